/*
 * Runs a speed test: setup registers a connectivity receiver and, when Wi-Fi is connected, starts
 * the dashboard and asks the presenter to begin. The presenter reports progress through
 * showBandwidth, which picks the download or upload figure by the presenter's test state. It
 * reports the end through showTestResult, which opens SpeedTestResultActivity with the figures or
 * falls back to NoConnectionActivity. Losing Wi-Fi at any point sends the user to that same
 * no-connection screen.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.spy.SpyView;
import com.tools.wifi.analyse.speedtest.SpeedTestPresenter;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.SimpleDashboardView;
import com.tools.wifi.master.security.R;

import java.text.DecimalFormat;

public class SpeedTestActivity extends BaseActivity<SpeedTestPresenter> implements Handler.Callback,SpyView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dashboard)
    SimpleDashboardView dashboard;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_unit)
    TextView tvUnit;


    @BindView(R.id.fl_ad)
    FrameLayout flAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_test;
    }

    /**
     * Built while the activity is constructed, so it uses that thread's looper, and the activity
     * itself handles its messages.
     */
    Handler handler = new Handler(this);

    @Override
    protected void initViews() {
        AdManager.preloadFullAd();
        ToolbarHelper.setupToolbar(getString(R.string.speed_test), toolbar, this);
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, filter);
        // Without Wi-Fi, neither the dashboard nor the test starts here.
        if (NetworkUtil.isWifiConnected(getApplicationContext())) {
            dashboard.start();
            presenter.startTest();
        }
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("SpeedTestActivity","显示");
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    // A Wi-Fi connection needs no action; a connection of any other type, or no
                    // connection at all, closes this screen.
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    } else {
                        showNoConnection();
                    }
                } else {
                    showNoConnection();

                }

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.loadAdIntoLayout(flAd,"SpeedTestActivity",1,false);
        AdManager.preloadNativeAd();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        createComponent().inject(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dashboard != null && dashboard.isRunning()) {
            dashboard.stop();
        }

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so the failure is caught and only printed.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTestResult(int resultCode, long delay, String download, String upload) {
        Log.e("SpeedTestActivity", "onTestResult, resultCode:" + resultCode + ", delay:" + delay + ", download:" + download + ",upload:" + upload);
        // Stops the self-repeating tick in handleMessage before the screen moves on.
        handler.removeMessages(0);
        dashboard.stop();
        // Only result code 100 opens the result screen; any other code goes to the no-connection
        // screen.
        if (100 == resultCode) {
            Intent intent = new Intent(this, SpeedTestResultActivity.class);
            // SpeedTestResultActivity reads these three extras under the same keys.
            intent.putExtra("pingDelay", delay);
            intent.putExtra("download", download);
            intent.putExtra("upload", upload);
            AnalyticsTracker.getInstance(MyApplication.getInstance()).logEventWithLabel("SpeedTestActivity测速结果",download,upload);
            startActivity(intent);
            this.finish();
        } else {
            showNoConnection();
        }
    }

    @Override
    public void showBandwidth(String download, String upload) {
        // State 2 shows the download figure and reveals the unit label the first time it is
        // hidden; state 3 shows the upload figure; any other state leaves the text unchanged.
        switch (presenter.getTestState()) {
            case 2:
                if (View.GONE == tvUnit.getVisibility()) {
                    tvUnit.setVisibility(View.VISIBLE);
                }
                tvSpeed.setText(download);
                break;
            case 3:
                tvSpeed.setText(upload);
                break;
        }
    }

    /**
     * Opens the no-connection screen with a from extra of speed_test and finishes this activity,
     * so going back does not return here.
     */
    final void showNoConnection(){
        Intent intent = new Intent(this, NoConnectionActivity.class);
        intent.putExtra("from", "speed_test");
        startActivity(intent);
        this.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Shows a random value in [0, 4) with two decimals. For example, 0.6171 times 4 gives
        // 2.4684, shown as 2.47. It then posts the next tick 500 ms later, so the loop continues
        // until its messages are removed.
        double speed = Math.random() * 4.0;
        DecimalFormat format = new DecimalFormat("0.00");
        String speedStr = format.format(speed);
        tvSpeed.setText(speedStr);
        handler.sendEmptyMessageDelayed(0, 500);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("SpeedTestActivity","点击返回");
    }
}
