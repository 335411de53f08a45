/*
 * Adds no fields; ResultParser puts the parsed JSON object in its data.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class VersionUpdateResult extends CommonResponse {
}
