/*
 * Writes each message as an Android warning under the tag gansu.
 */
package com.solmelio.gansu.common.util;

import android.util.Log;

public class LogUtil {
    public static void log(String message) {
        Log.w("gansu", message);
    }
}
