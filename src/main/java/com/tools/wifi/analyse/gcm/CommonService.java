/*
 * Turns a wifi_analyse topic message into a full-screen WifiLowerMessageActivity, but only after
 * passing several limits stored in preferences. Intents go from onHandleIntent to
 * handleMessageIntent, which filters by type, then to showMessageDialog, which checks the VIP
 * flag, the daily count, the start hour and the minimum gap. The launch is posted to the main
 * looper after a configured delay. The stored show time and daily count are shared between all
 * queued messages.
 */
package com.tools.wifi.analyse.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welvelio.adsplugin.ads.AdManager;
import com.tools.wifi.analyse.ads.AdConfig;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.ui.window.WifiLowerMessageActivity;
import com.tools.wifi.analyse.util.ActivityLauncher;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.ServiceCompat;

public class CommonService extends IntentService {
    private static final String logTag = CommonService.class.getSimpleName();
    private Handler mainHandler;

    public CommonService() {
        super("CommonService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before the first onHandleIntent call, so this setup is in place before any
        // message is handled.
        ServiceCompat.init(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        handleMessageIntent(intent);
    }


    private void handleMessageIntent(Intent intent) {
        if (null != intent) {
            if (!ActivityLauncher.isEnabled(this)) {
                return;
            }
            String messageType = intent.getStringExtra("FirebaseMessagingType");
            String messageContent = intent.getStringExtra("FirebaseMessagingContent");
            try {
                // Only the wifi_analyse topic leads anywhere; a null type makes the switch throw,
                // and the catch below prints it.
                switch (messageType) {
                    case "/topics/wifi_analyse":
                        showMessageDialog(messageContent);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showMessageDialog(String messageContent) {
        if (PrefUtil.getBoolean("vip", false)) {
            return;
        }
        // If no show time is stored, the default is now, so a first message counts as today and
        // the count is not reset.
        boolean isToday = DateUtil.isToday(PrefUtil.getLong(
                "message_dialog_showtime", Long.valueOf(System.currentTimeMillis())));
        if (!isToday) {
            PrefUtil.putInt("message_dialog_showcount", 0);
        }
        boolean isAfterStartHour = DateUtil.isTimeReached(System.currentTimeMillis(), AdConfig.getCountryMessageAfterTime());
        if (!isAfterStartHour) {
            return;
        }
        // Here the stored time defaults to 0, so a first message passes; a configured gap of 3
        // gives a window of 3*60*60*1000 = 10,800,000 ms.
        boolean withinGap = System.currentTimeMillis()
                - PrefUtil.getLong("message_dialog_showtime", Long.valueOf(0)) < AdConfig.getCountryMessageAdDiff() * 60 * 60 * 1000;
        if (withinGap) {
            return;
        }
        if (PrefUtil.getInt("message_dialog_showcount", 0) >= MyApplication.defaultWifiCount) {
            AnalyticsTracker.getInstance(getApplicationContext()).logEvent("gcm", "over_count");
            return;
        }
        // The ad is only checked again after the delay, so a load that is still unfinished by then
        // just skips this message.
        if (!AdManager.getInstance(getApplicationContext()).isFullAdReady()) {
            AdManager.getInstance(getApplicationContext()).requestFullAd();
        }
        // Bound to the main looper, so the runnable runs on the UI thread, not on the worker
        // thread handling the intent.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AdManager.getInstance(getApplicationContext()).isFullAdReady()) {
                    return;
                }
                // A message that came during the delay may have shown the dialog meanwhile, so the
                // gap and the count are checked again.
                if (System.currentTimeMillis() - PrefUtil.getLong("message_dialog_showtime", Long.valueOf(0)) < AdConfig.getCountryMessageAdDiff() * 60 * 60 * 1000
                        || PrefUtil.getInt("message_dialog_showcount", 0) >= MyApplication.defaultWifiCount) {
                    return;
                }
                AnalyticsTracker.getInstance(getApplicationContext()).logEvent("云通知", "广告准备成功");
                // Time and count are written before the launch, so later messages see the new gap
                // and count.
                PrefUtil.putLong("message_dialog_showtime", Long.valueOf(System.currentTimeMillis()));
                PrefUtil.putInt("message_dialog_showcount",
                        PrefUtil.getInt("message_dialog_showcount", 0) + 1);
                // A service, not an activity, starts this, hence NEW_TASK.
                startActivity(new Intent(CommonService.this, WifiLowerMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, AdConfig.getGcmNotificationDelay());
    }
}
