/*
 * Polls memory use from a foreground service. At 70 percent or more, it either opens
 * OverboostActivity or posts a notification. onCreate starts checkTask, which calls
 * ProcessCleaner.clean on every run and reposts itself after AppState.checkInterval. The
 * preferences overboostactivity_count, memory_dialog_showtime and vip, together with AppState
 * fields, decide which path each run takes.
 */
package com.tools.wifi.analyse.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.welvelio.adsplugin.ads.AdManager;
import com.tools.wifi.analyse.ads.AdConfig;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.common.AppState;
import com.tools.wifi.analyse.core.ProcessCleaner;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.window.OverboostActivity;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.ServiceCompat;
import com.tools.wifi.master.security.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemeryService extends Service {

    /**
     * The handler binds to the looper of the thread that builds the service, which for an Android
     * service is the main thread. So checkTask and the delayed launches run there.
     */
    Handler handler = new Handler(Looper.myLooper());
    Notification notification = null;
    NotificationManager notificationManager = null;

    private final int notifyId = 100;
    private final String clickAction = "rom_click_action";

    public MemeryService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        handler.post(checkTask);
        ServiceCompat.startForegroundCompat(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            int percent = getMemoryPercent(MemeryService.this);
            ProcessCleaner.clean();
            // checkInterval is reset to defaultInterval only at 70 percent or more; below that,
            // the interval keeps whatever value AppState last held.
            if (percent >= 70) {
                AppState.checkInterval = AppState.defaultInterval;
                // The default here is the current time, so with no stored show time the day counts
                // as today and the count is not reset.
                if (!DateUtil.isToday(PrefUtil.get("memory_dialog_showtime", System.currentTimeMillis()))) {
                    PrefUtil.put("overboostactivity_count", 0);
                }
                // A count below the daily cap, for a non-vip user, leads to the activity. Reaching
                // the cap, or being vip, falls through to the notification instead.
                if (PrefUtil.get("overboostactivity_count", 0) < MyApplication.defaultMemoryCount && !PrefUtil.get("vip", false)) {
                    if (!PrefUtil.get("vip", false) && !AppState.overboostShown) {
                        AnalyticsTracker.getInstance(getApplicationContext())
                                .logEvent("内存清理activity", "展示弹窗");
                        final Intent intent = new Intent(MemeryService.this, OverboostActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // With the full-screen ad enabled, an ad is requested if none is ready.
                        // The launch then waits for the configured delay, so the request has that
                        // long before the activity starts.
                        if (AdConfig.isMemOver70FullAdEnabled()){
                            if(!AdManager.getInstance(getApplicationContext()).isFullAdReady()){
                                AdManager.getInstance(getApplicationContext()).requestFullAd();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(intent);
                                }
                            }, AdConfig.getGcmNotificationDelay());
                        }else{
                            startActivity(intent);
                        }

                    }
                } else {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(MemeryService.this, ServiceCompat.CHANNEL_ID);
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    String contentTxt = String.format(MemeryService.this.getString(R.string.rom_notification_content), percent + "%");

                    RemoteViews remoteViews = new RemoteViews(MemeryService.this.getPackageName(), R.layout.rom_notification_layout);
                    remoteViews.setTextViewText(R.id.content, contentTxt);
                    builder.setContent(remoteViews);

                    builder.setAutoCancel(true);
                    builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    builder.setSubText("");
                    builder.setContentTitle("wifi security");
                    builder.setContentText("wifi security");
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                    Intent intent = new Intent(MemeryService.this, WifiBoostActivity.class);

                    intent.putExtra("long_dispaly_notication_cl", 11);
                    // Request code 10 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extras each time.
                    builder.setContentIntent(PendingIntent.getActivity(MemeryService.this, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT));

                    notification = builder.build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(notifyId, notification);
                }

            }
            // Removing pending copies first keeps at most one checkTask queued on the handler.
            handler.removeCallbacks(checkTask);
            handler.postDelayed(checkTask, AppState.checkInterval);

        }
    };

    /**
     * Returns used memory as a whole percent of MemTotal. MemTotal is in KB, and availMem in bytes
     * is divided by 1024 to match. Example: MemTotal 4000000 and availMem 1200000000 bytes give
     * 1171875 KB available and 2828125 used, which is 70.7, truncated to 70.
     */
    public int getMemoryPercent(Context context) {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        long usedMemory = 0;
        long total = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 2048);
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            // Cutting from "MemTotal:" and stripping all non-digits leaves only the number;
            // "MemTotal: 3858812 kB" becomes 3858812.
            firstLine = firstLine.substring(firstLine.indexOf("MemTotal:"));

            bufferedReader.close();
            total = Integer
                    .parseInt(firstLine.replaceAll("\\D+", ""));
            usedMemory = (total - getAvailMemory(context) / 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException, total is still 0, and 0f / 0f is NaN. Casting NaN to int gives 0,
        // so a read failure reports 0 percent and never takes the 70 percent branch.
        return (int) ((float) usedMemory / (float) total * 100);
    }

    private long getAvailMemory(Context context) {// 获取android当前可用内存大小
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

}
