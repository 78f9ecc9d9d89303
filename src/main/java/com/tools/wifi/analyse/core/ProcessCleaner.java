/*
 * Kills the background processes of checked apps in one pass.
 */
package com.tools.wifi.analyse.core;

import android.app.ActivityManager;
import android.content.Context;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.util.process.ProcessManager;

public class ProcessCleaner {

    /**
     * Closes the background processes of the running apps, as a boost does, leaving out the apps
     * on the ignore list.
     */
    public static void clean() {
        Context context = MyApplication.getInstance();
        // The application context is used, so this works from services as well as screens.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ProcessInfo info : ProcessManager.getRunningProcesses(context)) {
            // Unchecked entries are passed over; the checked flag comes from ProcessManager's
            // list.
            if (info.isChecked()) {
                // killBackgroundProcesses works by package name and leaves foreground processes
                // alone.
                am.killBackgroundProcesses(info.getPackName());
            }
        }
    }
}
