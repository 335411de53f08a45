/*
 * Stores the id in the inherited map under the key id, so getId reads whatever that entry holds.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {
    public String getId() {
        return getMap().get("id");
    }

    public void setId(String id) {
        getMap().put("id", id);
    }
}
