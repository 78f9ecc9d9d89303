/*
 * Samples device-wide and per-app traffic every 3 seconds on one background thread and posts each
 * sample to the RxBus as a ConnectionEvent. The first run lists installed apps that request
 * INTERNET and stores their byte counters as a baseline. Later runs turn counter differences into
 * per-app rates. updateSpeeds then sorts the list and computes device rates from the static
 * last-total counters. Each run reschedules itself before posting, so the loop lasts until
 * onDestroy shuts the executor down and starts the service again.
 */
package com.tools.wifi.analyse.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.Formatter;

import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.event.ConnectionEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.ServiceCompat;
import com.tools.wifi.analyse.util.traffic.UidTrafficReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WifiDataService extends Service {

    /**
     * Built on the first run and updated in place on later runs, always from the scheduler thread.
     */
    List<AppTrafficModel> appTraffics = new ArrayList<>();
    private UidTrafficReader uidTraffic = new UidTrafficReader();


    public WifiDataService() {
        // Resets the static baselines, so the first computed rate covers only the short gap up to
        // the first run, divided by 3, and comes out near zero.
        lastTotalRxBytes = TrafficStats.getTotalRxBytes();
        lastTotalTxBytes = TrafficStats.getTotalTxBytes();
        firstRun = true;
    }

    /**
     * These are static, so the baselines carry across service instances in the same process;
     * calculateRxSpeed and calculateTxSpeed advance them.
     */
    private static long lastTotalRxBytes = TrafficStats.getTotalRxBytes();
    private static long lastTotalTxBytes = TrafficStats.getTotalTxBytes();
    long downloadSpeed;
    long uploadSpeed;
    boolean firstRun = true;
    /**
     * This is both the divisor for every rate and the delay between runs, so rates assume runs are
     * exactly this far apart.
     */
    int intervalSeconds = 3;
    ScheduledExecutorService scheduler;
    Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceCompat.init(this);
        LogUtil.debug("WifiDataService.onCreate");
        // Every sample runs on this single thread, so the list and the speed fields are changed by
        // one thread only.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.execute(updateTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debug("WifiDataService.onStartCommand");
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("WifiDataService.onDestroy");
        // Drops the queued sample too: run late, it would move the static baselines under the
        // instance started below, and that one's next rates would lose the traffic in between.
        scheduler.shutdownNow();
        // Starting a new instance from onDestroy restarts sampling; the new instance resets the
        // static baselines in its constructor.
        Intent intent = new Intent(this, WifiDataService.class);
        startService(intent);
    }


    Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // The first run only records baselines, so every app rate starts at 0. Real per-app
            // rates begin with the second run, 3 seconds later.
            if (firstRun) {
                loadInstalledApps();
                firstRun = false;
            } else {
                updateAppTraffic();
            }
            LogUtil.debug("WifiDataService.run------------------>");
            updateSpeeds();
            // The next run is queued before posting, so an exception from post does not stop the
            // loop. An exception earlier in run does stop it, since nothing is queued.
            scheduler.schedule(updateTask, intervalSeconds, TimeUnit.SECONDS);
            RxBus.getInstance().post(new ConnectionEvent(downloadSpeed, uploadSpeed, appTraffics));
        }
    };

    final void updateSpeeds() {
        // Orders entries by download plus upload rate, largest first. For example, apps whose
        // rates sum to 500 and 2,000 put the 2,000 app at index 0.
        Collections.sort(appTraffics, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareModels((AppTrafficModel) o1, (AppTrafficModel) o2);
            }

            public int compareModels(AppTrafficModel lhs, AppTrafficModel rhs) {
                return ((Long) (rhs.getDownload() + rhs.getUpload())).compareTo(lhs
                        .getDownload() + lhs.getUpload());
            }
        });

        // The static totals are passed as the previous counters and advanced inside each call, so
        // the result is bytes since the previous run divided by 3. For example, 30,000 bytes
        // received gives 10,000 B/s.
        downloadSpeed = calculateRxSpeed(lastTotalRxBytes, intervalSeconds);
        uploadSpeed = calculateTxSpeed(lastTotalTxBytes, intervalSeconds);
        // Index 0 gets the device-wide speeds and takes the place of that entry's own per-app
        // rate. With no app found there is no entry 0, and the device-wide speeds still go out.
        if (!appTraffics.isEmpty()) {
            appTraffics.get(0).setDownload(downloadSpeed);
            appTraffics.get(0).setUpload(uploadSpeed);
        }

        LogUtil.debug("---------------打印数据---------");
        LogUtil.debug("---------------下行速度---------" + downloadSpeed + "......."
                + Formatter.formatFileSize(this, downloadSpeed) + "/S");
        LogUtil.debug("---------------上行速度---------"
                + Formatter.formatFileSize(this, uploadSpeed) + "/S");
    }

    final void updateAppTraffic() {
        // Each app's rate is the change in its counter over the interval, and the new counter then
        // becomes its baseline. For example, totals of 90,000 then 96,000 give (96,000 − 90,000) /
        // 3 = 2,000 B/s.
        for (int i = 0; i < appTraffics.size(); i++) {
            AppTrafficModel model = appTraffics.get(i);
            int uid = model.getAppInfo().uid;

            long download = uidTraffic.getRxBytes(uid);
            long upload = uidTraffic.getTxBytes(uid);
            if (model.getAppInfo().packageName
                    .equals(appTraffics.get(i).getAppInfo().packageName)) {
                AppTrafficModel atm = appTraffics.get(i);
                appTraffics.get(i).setDownload((download - atm.getTotalDownload())
                        / intervalSeconds);
                appTraffics.get(i).setTotalDownload(download);
                appTraffics.get(i).setUpload((upload - atm.getTotalUpLoad()) / intervalSeconds);
                appTraffics.get(i).setTotalUpLoad(upload);
            }
        }
    }

    final void loadInstalledApps() {
        PackageManager pm = getPackageManager();
        // GET_PERMISSIONS fills requestedPermissions, which the filter below needs.
        // GET_UNINSTALLED_PACKAGES also includes packages removed with their data kept.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS | PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : packageInfos) {
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // Packages that request no permissions cannot hold INTERNET and are skipped.
            if (requestedPermissions == null || requestedPermissions.length <= 0) {
                continue;
            }
            for (String requestedPermission : requestedPermissions) {
                // One model is built per matching entry, so a package that listed INTERNET twice
                // would be added twice.
                if (Manifest.permission.INTERNET.equals(requestedPermission)) {
                    AppTrafficModel model = new AppTrafficModel();
                    int uid = packageInfo.applicationInfo.uid;
                    long download = uidTraffic.getRxBytes(uid);
                    long upload = uidTraffic.getTxBytes(uid);

                    model.setAppInfo(packageInfo.applicationInfo);
                    model.setTotalDownload(download);
                    model.setDownload(0);
                    model.setTotalUpLoad(upload);
                    model.setUpload(0);
                    // This app's own package is left out of the list.
                    if (!packageInfo.packageName.equals(getPackageName()))
                        appTraffics.add(model);
                }
            }
        }
    }

    /**
     * Reads the device-wide receive counter and moves the static baseline to it. It returns the
     * difference from the given previous total divided by the interval, with truncation: 29,999
     * bytes over 3 s gives 9,999.
     */
    public static long calculateRxSpeed(long lastTotalRxBytes, int intervalSeconds) {
        long offset = TrafficStats.getTotalRxBytes() - lastTotalRxBytes;
        WifiDataService.lastTotalRxBytes = TrafficStats.getTotalRxBytes();
        return offset / intervalSeconds;
    }

    /**
     * Same as calculateRxSpeed, but for the device-wide transmit counter.
     */
    public static long calculateTxSpeed(long lastTotalTxBytes, int intervalSeconds) {
        long offset = TrafficStats.getTotalTxBytes() - lastTotalTxBytes;
        WifiDataService.lastTotalTxBytes = TrafficStats.getTotalTxBytes();
        return offset / intervalSeconds;
    }

}
