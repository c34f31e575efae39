// Stand-in for com.blankj:utilcode's ActivityUtils: starts an activity from the application context.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public final class ActivityUtils {

    public static void startActivity(Class<? extends Activity> clz) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            // Unlike utilcode, this never starts from the current top activity.
            app.startActivity(new Intent(app, clz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
