/*
 * Popup shown for a new Wi-Fi connection: it names the network from the "wifi_name" extra, fires
 * the connect ad trigger, fills an ad slot on each resume and offers two exits, a button that
 * opens WifiSecurityActivity and a close icon. AppState.isWindowShowing stays true from initViews
 * until onDestroy.
 */
package com.tools.wifi.analyse.ui.window;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tools.wifi.analyse.common.AppState;
import com.tools.wifi.analyse.ads.AdConfig;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.master.security.R;

public class NewWifiActivity extends SimpleBaseActivity {


    @BindView(R.id.clean_up)
    TextView clean_up;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.adFl)
    FrameLayout adFl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_wifi;
    }

    @Override
    protected void initViews() {
        AnalyticsTracker.getInstance(this).logEvent("NewWifiActivity", "进入");
        AdConfig.triggerConnectNewWifiAd(this);
        String wifiName = getIntent().getStringExtra("wifi_name");
        // getStringExtra returns null when the extra is absent, and that null is what gets passed
        // into the wifi_connect_to format.
        title.setText(String.format(getResources().getString(R.string.wifi_connect_to), wifiName));
        // Shared flag that each popup in this package sets on creation; onDestroy clears it.
        AppState.isWindowShowing = true;
    }

    @OnClick({R.id.clean_up, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.clean_up:
                AnalyticsTracker.getInstance(this).logEvent("NewWifiActivity", "cleanUp点击");
                Intent intent = new Intent(this, WifiSecurityActivity.class);
                // Key and value are passed through unchanged for WifiSecurityActivity to read.
                intent.putExtra("long_dispaly_notication_cl", 11);
                startActivity(intent);
                // Finishing right after the start keeps this popup from staying behind the opened
                // screen.
                finish();
                break;
            case R.id.iv_close:
                finish();
                // finish only schedules teardown, so this event is still logged.
                AnalyticsTracker.getInstance(this).logEvent("NewWifiActivity", "close点击");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while this popup is shown
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first show.
        AdManager.loadAdIntoLayout(adFl, "NewWifiActivity", 0, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.isWindowShowing = false;
    }

}
