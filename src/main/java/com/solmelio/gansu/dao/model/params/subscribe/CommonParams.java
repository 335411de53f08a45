package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.HashMap;
import java.util.Map;

/** Callers put the portal's fields into the map. */
public class CommonParams {
    /**
     * Final and has no setter, so callers fill it through getMap and cannot replace it.
     */
    private final Map<String, String> map = new HashMap<>();

    public Map<String, String> getMap() {
        return map;
    }
}
