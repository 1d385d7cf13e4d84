/*
 * Keeps a process-wide stack of activities that are added and removed by the caller and can all be
 * finished at once.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;

import java.util.Stack;

// The application's stack of open activities.
public class ActManager {

    private static ActManager instance;
    private final Stack<Activity> activities = new Stack<>();

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static ActManager getAppManager() {
        if (instance == null) {
            instance = new ActManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Calls finish only on activities not already finishing, then empties the stack so no
     * reference to them is kept.
     */
    public void finishAllActivity() {
        for (Activity a : activities) {
            if (!a.isFinishing()) a.finish();
        }
        activities.clear();
    }
}
