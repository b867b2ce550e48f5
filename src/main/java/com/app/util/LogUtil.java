/*
 * Writes messages to Log.e under one fixed tag while the static enabled flag is true.
 */
package com.app.util;

import android.util.Log;

public class LogUtil {
    public static boolean enabled = true;
    public static void log(String msg) {
        if (enabled) {
            Log.e("my_xkzt", msg);
        }
    }
}
