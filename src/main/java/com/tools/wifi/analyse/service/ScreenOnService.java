/*
 * Keeps a sticky background service running. It registers ScreenOnReceiver for screen on, off and
 * user-present broadcasts and handles ConnectionEvent posts from the RxBus on the main thread. A
 * screen-on sets wifiLowerPending. A later event with download speed under 10 KiB/s can then, if
 * the preference and config checks pass, schedule WifiLowerActivity five seconds later and clear
 * the flag. The receiver and the subscription are both created in onCreate and released in
 * onDestroy.
 */
package com.tools.wifi.analyse.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.welvelio.adsplugin.ads.AdManager;
import com.tools.wifi.analyse.ads.AdConfig;
import com.tools.wifi.analyse.common.AppState;
import com.tools.wifi.analyse.core.ProcessCleaner;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.event.ConnectionEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.ui.window.WifiLowerActivity;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.ServiceCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ScreenOnService extends Service {
    private ScreenOnReceiver screenReceiver;
    protected CompositeDisposable disposables;
    /**
     * ScreenOnReceiver sets this on screen-on and showWifiLower clears it, so at most one
     * low-speed window is scheduled per screen-on.
     */
    boolean wifiLowerPending = false;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceCompat.init(this);
        screenReceiver = new ScreenOnReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on/off broadcasts reach only receivers registered at runtime, so registration
        // happens here rather than in the manifest.
        this.registerReceiver(screenReceiver, filter);
        subscribeEvents();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-registers the receiver and subscription.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver must be unregistered here; one still registered when the service is
        // destroyed is reported as leaked.
        unregisterReceiver(screenReceiver);
        unsubscribeEvents();
    }

    private void subscribeEvents() {
        // Created lazily so a repeated call reuses the same container.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Results are observed on the main thread, which is where showWifiLower creates its
        // Handler, so that Handler gets the main Looper.
        disposables.add(RxBus.getInstance().observeType(ConnectionEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConnectionEvent>() {
                    @Override
                    public void accept(ConnectionEvent connection) {
                        LogUtil.debug("screenonservice=======");
                        // Download speed is in bytes per second and the division truncates. For
                        // example, 10,239 B/s gives 9 and counts as slow, while 10,240 B/s gives
                        // 10 and does not.
                        if (connection.getDownloadSpeed() / 1024 < 10) {
                            LogUtil.debug("screenonservice=======2");
                            ProcessCleaner.clean();
                            // The window needs a non-VIP user, a screen-on since the last window,
                            // a Wifiloweractivity count below 2, the config switch on, and the
                            // configured gap since WifiloweractivityTime. Missing preferences read
                            // as 0.
                            if (!PrefUtil.getBoolean("vip", false) && wifiLowerPending && PrefUtil.getInt("Wifiloweractivity", 0) < 2 && AdConfig.isWifiLowerActEnabled() && (System.currentTimeMillis() - PrefUtil.getLong("WifiloweractivityTime", Long.valueOf(0))) >= (AdConfig.getWifiLowerWindowStep(MyApplication.getInstance())))
                                showWifiLower(connection.getUploadSpeed(), connection.getDownloadSpeed());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored. After an error the stream terminates, so no further
                    // events arrive until the service is recreated.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    protected void unsubscribeEvents() {
        if (disposables != null) {
            // clear() disposes the subscriptions but leaves the container usable, so
            // subscribeEvents could add to it again.
            disposables.clear();
        }
    }


    /**
     * up and down are boxed Longs, so the extras are stored as long values.
     */
    final void showWifiLower(Long up, Long down) {
        final Intent intent = new Intent(this, WifiLowerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("up", up);
        intent.putExtra("down", down);
        if (AdConfig.isTooLowWifiSpeedFullAdEnabled() && !AdManager.getInstance(getApplicationContext()).isFullAdReady())
            AdManager.getInstance(getApplicationContext()).requestFullAd();
        // The foreground check runs when the delay fires, not when it is posted, so the window is
        // skipped if the app came to the foreground during the 5 s wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AppState.inForeground)
                    startActivity(intent);
            }
        }, 5000);
        // Cleared immediately, before the delayed start runs, so events arriving during the 5 s
        // wait cannot schedule another window.
        wifiLowerPending = false;
    }
}
