/*
 * Receives the screen broadcasts that ScreenOnService registers. On screen-on it may open
 * ScreenOnCleanActivity as a new task, then flags the owning service so a later slow-speed event
 * can show the low-speed window. The receiver keeps the service it was built with and writes that
 * service's package-private wifiLowerPending field directly.
 */
package com.tools.wifi.analyse.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelio.adsplugin.ads.AdManager;
import com.tools.wifi.analyse.common.AppState;
import com.tools.wifi.analyse.core.ProcessCleaner;
import com.tools.wifi.analyse.ads.AdConfig;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.ui.window.ScreenOnCleanActivity;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.PrefUtil;

/**
 * 全局监听 ACTION_SCREEN_ON ACTION_SCREEN_OFF ACTION_USER_PRESENT广播
 */
public class ScreenOnReceiver extends BroadcastReceiver {
    /**
     * This is the service that registered this receiver. It is the Context used to start the
     * activity and it holds the pending flag.
     */
    final ScreenOnService service;

    public ScreenOnReceiver(ScreenOnService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug("screenonservice//////");
        // Runs for every delivered broadcast, including screen-off and user-present, before the
        // action is checked.
        ProcessCleaner.clean();
        if (intent != null && intent.getAction() != null) {
            // Only ACTION_SCREEN_ON acts. The popup needs a non-VIP user, the app out of the
            // foreground and the config switch on. Both the memory-dialog time and the lock-clean
            // time must be at least their configured gaps in the past. Missing times read as 0, so
            // a first run passes both gaps.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // 启动锁屏清理界面
                if (!PrefUtil.getBoolean("vip", false)&&!AppState.inForeground && AdConfig.shouldShowUnlockDialog() && (System.currentTimeMillis() - PrefUtil.getLong("memory_dialog_showtime", Long.valueOf(0))) >= (AdConfig.getMemOverUnlockSepTime(context)) && (System.currentTimeMillis() - PrefUtil.getLong("lock_clean_time", Long.valueOf(0))) >= (AdConfig.getUnlockScreenSepTime(context))) {
                    // When the config enables it, a full ad is requested now if none is ready.
                    if (AdConfig.isScreenSpeedFullAdEnabled() && !AdManager.getInstance(context).isFullAdReady())
                        AdManager.getInstance(context).requestFullAd();
                    // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a Service
                    // context, not an Activity.
                    service.startActivity(new Intent(service, ScreenOnCleanActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    // Records how many times and when this popup was shown.
                    PrefUtil.putInt("unlock_dialog_showcount", PrefUtil.getInt("unlock_dialog_showcount", 0) + 1);
                    PrefUtil.putLong("unlock_dialog_showtime", Long.valueOf(System.currentTimeMillis()));

                    AnalyticsTracker.getInstance(service.getApplicationContext()).logEvent("pop", "total");
                }
                // Set on every screen-on, whether or not the popup opened. ScreenOnService reads
                // it before showing the low-speed window and clears it once that window is
                // scheduled.
                service.wifiLowerPending = true;
            }
        }
    }
}
