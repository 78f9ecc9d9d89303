/*
 * Result screen after a Wi-Fi security scan, showing a rate text and the number of sharing devices
 * passed in by the caller. initViews reads the intent extras, sets the toolbar and status bar
 * colour, starts loading a full-screen ad and logs a display event, then fills the two text views.
 * On every resume, mFlAd gets a recommend slot when the vip preference is set and a big native ad
 * otherwise. Back goes to MainActivity when the long_dispaly_notication_cl extra equals 11.
 */
package com.tools.wifi.analyse.ui.security;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.master.security.R;

public class WifiScanFinishActivity extends SimpleBaseActivity {

    private int devicesNum;
    private double wifiRate;
    private String wifiRateText;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_wifi_rate)
    TextView mTvWifiRate;
    @BindView(R.id.tv_devices_num)
    TextView mTvDevicesNum;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mRlTopBar;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    private int notificationFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_scan_finish;
    }

    @Override
    protected void initViews() {
        // Must run before the setText calls below, which read wifiRateText and devicesNum.
        readIntentExtras();
        initToolbar();

        AdManager.loadFullAd("WifiScanFinishActivity");
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("WifiScanFinishActivity", "显示");


        mTvWifiRate.setText(wifiRateText);
        // The count is inserted as a string into the s_devices_sharing format, so a missing extra
        // shows 0.
        mTvDevicesNum.setText(String.format(activity.getResources().getString(R.string.s_devices_sharing), String.valueOf(devicesNum)));
        // Defaults to 0 when absent, which keeps normal back handling.
        notificationFlag = getIntent().getIntExtra("long_dispaly_notication_cl", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only the first, so the ad area is filled again whenever the
        // screen returns to the foreground.
        if (PrefUtil.getBoolean("vip", false)) {
            AdManager.showRecommendSlot(this, "WifiScanFinishActivity", mFlAd, true);
        } else {
            AdManager.loadBigNativeOrRecommend(this, mFlAd, "WifiScanFinishActivity", true);
        }
    }

    private void initToolbar() {
        ToolbarHelper.setupToolbar(getString(R.string.wi_fi_security), mToolbar, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_blue_6BBBE9));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        devicesNum = intent.getIntExtra("intent_data_devices_num", 0);
        wifiRate = intent.getDoubleExtra("intent_data_wifi_rate_value", 0);
        // Null when the extra is absent, in which case the rate view shows empty text.
        wifiRateText = intent.getStringExtra("intent_data_wifi_rate_string");
    }

    @Override
    public void onBackPressed() {
        if (notificationFlag == 11) {
            MainActivity.start(this);
        } else {
            super.onBackPressed();
        }
    }

}
