/*
 * Returns one fixed relative path to the site JSON, never null.
 */
package com.solmelio.gansu.dao.config;

public class SiteHelper {
    public static String getSiteJsonPath() {
        return "json/config/site.sitejson";
    }
}
