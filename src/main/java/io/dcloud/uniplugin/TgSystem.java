package io.dcloud.uniplugin;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * System helpers for MeaAppModule.
 */
public class TgSystem {
    /** Moves the app's own task to the front. */
    public static void setTopApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
        if (!tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        }
    }
}
