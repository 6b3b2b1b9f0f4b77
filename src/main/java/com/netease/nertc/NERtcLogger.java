/*
 * Static wrappers that pass a tag and message unchanged to android.util.Log at info, warning or
 * error level.
 */
package com.netease.nertc;

import android.util.Log;

/**
 * The plugin's log, written through android.util.Log.
 */
public class NERtcLogger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
