/*
 * Builds the list of apps offered for closing. Running processes from ActivityManager are grouped
 * by package with their PSS memory summed. This app and system apps are then dropped, and each
 * entry starts checked unless its package is on the IgnoreListStore list. Packages keep the order
 * in which their first process appeared.
 */
package com.tools.wifi.analyse.util.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.util.IgnoreListStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProcessManager {

    /**
     * The installed, non-system apps with a running process, one entry per app with the memory of
     * all its processes. This app is left out; apps on the ignore list start unchecked.
     */
    public static List<ProcessInfo> getRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        Map<String, Long> memoryByPackage = new LinkedHashMap<>();
        if (processes != null && !processes.isEmpty()) {
            int[] pids = new int[processes.size()];
            for (int i = 0; i < pids.length; i++) {
                pids[i] = processes.get(i).pid;
            }
            // One call covers all pids in the same order, so memoryInfos[i] belongs to
            // processes.get(i).
            Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);
            for (int i = 0; i < pids.length; i++) {
                ActivityManager.RunningAppProcessInfo process = processes.get(i);
                // The first package of the process names its app. Without a package list, the
                // process name up to its first colon is used, so com.example:remote maps to
                // com.example.
                String packName = process.pkgList != null && process.pkgList.length > 0
                        ? process.pkgList[0] : process.processName.split(":")[0];
                // getTotalPss() is in KB
                long memory = memoryInfos != null && i < memoryInfos.length ? memoryInfos[i].getTotalPss() * 1024L : 0;
                Long sum = memoryByPackage.get(packName);
                // Processes of one package add up: processes of 10 MB and 5 MB give a single entry
                // of 15 MB.
                memoryByPackage.put(packName, sum == null ? memory : sum + memory);
            }
        }
        Set<String> ignored = new HashSet<>();
        // Only the package names of the stored ignore list are used here.
        for (ProcessInfo info : IgnoreListStore.loadIgnoreList(context, IgnoreListStore.ignoreListKey)) {
            ignored.add(info.getPackName());
        }
        List<ProcessInfo> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : memoryByPackage.entrySet()) {
            if (entry.getKey().equals(context.getPackageName())) {
                continue;
            }
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(entry.getKey(), 0);
                // System apps are left out even when they are running.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                ProcessInfo info = new ProcessInfo(entry.getKey(), pm.getApplicationLabel(appInfo).toString(),
                        entry.getValue(), pm.getApplicationIcon(appInfo));
                info.setChecked(!ignored.contains(entry.getKey()));
                list.add(info);
            } catch (PackageManager.NameNotFoundException e) {
                // a process of no installed app is not listed
            }
        }
        return list;
    }
}
