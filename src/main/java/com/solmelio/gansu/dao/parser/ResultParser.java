/*
 * Builds version-update and splash results from static JSON text: each public method passes a
 * fresh result to parse, which stores the decoded object as data and sets the success flag from
 * it.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

import java.util.Map;

/** Static JSON carries no success flag: the object becomes data, and success is having one. */
public class ResultParser {

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, new VersionUpdateResult());
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, new SplashADResult());
    }

    private static <T extends CommonResponse> T parse(String json, T result) {
        try {
            // Gson returns null for null or empty text and throws for malformed text, leaving data
            // null either way; JSON numbers come out as Double.
            result.data = new Gson().fromJson(json, Map.class);
        } catch (JsonParseException e) {
            LogUtil.log("ResultParser " + e.getMessage());
        }
        result.set_success(result.data != null);
        return result;
    }
}
