/*
 * Keeps a foreground notification that shows the current upload and download speed plus three
 * shortcut buttons. onCreate registers two Wi-Fi receivers. Each onStartCommand rebuilds the whole
 * notification from the intent's up and down extras and posts it through startForeground with id
 * 1100. Repeated starts therefore replace one notification instead of adding more. onDestroy
 * unregisters the receivers.
 */
package com.tools.wifi.analyse.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.receiver.WifiRssiReceiver;
import com.tools.wifi.analyse.receiver.WifiStateReceiver;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.util.ServiceCompat;
import com.tools.wifi.master.security.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NotifiService extends Service {
    public NotifiService() {
    }
    WifiStateReceiver wifiStateReceiver;
    WifiRssiReceiver rssiReceiver;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceCompat.startForegroundCompat(this);

        // The state receiver also gets scan results; the RSSI receiver gets only signal, network
        // and Wi-Fi state changes.
        wifiStateReceiver = new WifiStateReceiver();
        rssiReceiver = new WifiRssiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiStateReceiver,intentFilter);

        IntentFilter rssiFilter = new IntentFilter();
        rssiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        rssiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        rssiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(rssiReceiver,rssiFilter);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        updateNotification(intent);
        // If the system kills the service, it redelivers the last intent, so the notification is
        // rebuilt with the last known speeds.
        return START_REDELIVER_INTENT;
    }

    private void updateNotification(Intent intent) {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notifi_remote_view);
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this, ServiceCompat.CHANNEL_ID);

        Intent boostIntent = new Intent(this, WifiBoostActivity.class);
        boostIntent.putExtra("long_dispaly_notication_cl", 11);
        // All three PendingIntents use request code 0, but they target different activities, so
        // they don't match each other. FLAG_CANCEL_CURRENT replaces each one on every update.
        PendingIntent boostPendingIntent = PendingIntent.getActivity(this, 0, boostIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.boost_rl, boostPendingIntent);

        Intent securityIntent = new Intent(this, WifiSecurityActivity.class);
        PendingIntent securityPendingIntent = PendingIntent.getActivity(this, 0, securityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.security_rl, securityPendingIntent);

        Intent wifiListIntent = new Intent(this, WifiListActivity.class);
        wifiListIntent.putExtra("long_dispaly_notication_cl", 11);
        PendingIntent wifiListPendingIntent = PendingIntent.getActivity(this, 0, wifiListIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.wifi_list_rl, wifiListPendingIntent);

        Bitmap bt = BitmapFactory.decodeResource(getResources(), R.mipmap.wifi_noti_icon);
        // Speeds arrive as the long extras up and down, in bytes per second; a missing extra
        // counts as 0.
        long f_up = intent.getLongExtra("up",0L);
        long f_down = intent.getLongExtra("down",0l);
        long f_totalSpeed = f_up + f_down;
        // The small icon is chosen by resource name from the summed speed. getIdentifier returns 0
        // when no resource has that name.
        int icon_notifi = R.mipmap.wkb000;  //初始状态
        // The icon names take ASCII digits and a dot, whatever the device's locale.
        DecimalFormat decimalFormat = new DecimalFormat("000", DecimalFormatSymbols.getInstance(Locale.US));
        DecimalFormat decimalFormat_ = new DecimalFormat("000.0", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数，
        // Under 1024 bytes per second, the zero-speed icon is kept.
        if (f_totalSpeed < 1024) {
            icon_notifi = R.mipmap.wkb000;
        } else {
            try {
                if (f_totalSpeed < (1024 * 1024)) {
                    // Whole KB, truncated: 5000 bytes per second gives 4, then "004", then wkb004.
                    long i_KBicon = f_totalSpeed / 1024;
                    //格式化
                    String str_KBicon = decimalFormat.format(i_KBicon);
                    icon_notifi = getResources().getIdentifier("wkb" + str_KBicon, "mipmap", getPackageName());
                } else if (f_totalSpeed < 1024 * 1024 * 1024) {
                    // Whole MB, truncated: 25 MB per second gives 25, formatted as "025".
                    long i_MBicon = f_totalSpeed / (1024 * 1024);
                    String str_MBicon = decimalFormat.format(i_MBicon);
                    // Below 10 MB the icon name carries one decimal; from 10 MB upward only the
                    // whole part is used.
                    if (i_MBicon < 10) {
                        // Cut to one decimal: 3.57 MB/s gives 3.5, then "003.5", then wmb003_5.
                        double i_MBicon_ = (f_totalSpeed * 10 / (1024 * 1024)) / 10.0;
                        String str_MBicon_ = decimalFormat_.format(i_MBicon_);
                        //取到整数与小数
                        String str_MBiconInt = "001";
                        String str_MBiconDecimal = "0";
                        if (str_MBicon_ != null) {
                            // The "000.0" pattern always prints one decimal digit after a dot, so
                            // the split always yields two parts.
                            String[] strs = str_MBicon_.split("\\.");   //按小数点拆分成整数和小数两部分
                            str_MBiconInt = strs[0];
                            str_MBiconDecimal = strs[1];
                        }
                        icon_notifi = getResources().getIdentifier("wmb" + str_MBiconInt + "_" + str_MBiconDecimal, "mipmap", getPackageName());
                    } else {
                        // Example: 25 MB gives wmb025. Anything above 200 switches to wmb200plus,
                        // while exactly 200 keeps wmb200.
                        icon_notifi = getResources().getIdentifier("wmb" + str_MBicon, "mipmap", getPackageName());
                        if (i_MBicon > 200) {
                            icon_notifi = getResources().getIdentifier("wmb200plus", "mipmap", getPackageName());
                        }
                    }
                }
            } catch(Exception e) {
                // Any failure while choosing the icon is logged to analytics with its message.
                // icon_notifi then keeps its earlier value, which is wkb000 unless it was already
                // replaced.
                AnalyticsTracker.getInstance(this).logEvent("NotifiSerice", "noti_small_icon_number:" + e.getMessage());
                e.printStackTrace();
            }
        }

        // Formatter.formatFileSize picks the unit for each direction, so 1536 bytes reads as about
        // 1.5 kB followed by /S.
        String upSpeedStr = Formatter.formatFileSize(this, f_up) + "/S";
        String downSpeedStr = Formatter.formatFileSize(this, f_down) + "/S";
        views.setTextViewText(R.id.up_tv, upSpeedStr);
        views.setTextViewText(R.id.down_tv, downSpeedStr);

        // setAutoCancel(false), together with the flags set below, keeps a tap from dismissing the
        // notification.
        builder.setPriority(NotificationCompat.PRIORITY_MAX).setSmallIcon(icon_notifi).setSubText("").setTicker("", views).setContent(views).setContentTitle(getResources().getString(R.string.app_name)).setAutoCancel(false).setContentText(getResources().getString(R.string.app_name)).setLargeIcon(bt);

        try{
            Notification notification = null;
            if (builder != null) {
                notification = builder.build();
            }

            notification.flags |= Notification.FLAG_NO_CLEAR;
            // This plain assignment resets whatever build() set. After these four lines the flags
            // are ONGOING_EVENT, NO_CLEAR and FOREGROUND_SERVICE.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;

            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            startForeground(1100,notification);
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try block ensures a failing unregister, such as for a receiver that was never
        // registered, does not stop onDestroy.
        try {
            unregisterReceiver(wifiStateReceiver);
            unregisterReceiver(rssiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
