/*
 * Popup for slow Wi-Fi: initViews fires the too-low-speed ad trigger, bumps a show counter and
 * timestamp in PrefUtil, and shows the up and down numbers passed in the launch intent. clean_up
 * opens WifiBoostActivity, iv_close finishes and back does nothing. AppState.isWindowShowing is
 * true from initViews until onDestroy.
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
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.master.security.R;

public class WifiLowerActivity extends SimpleBaseActivity {

    @BindView(R.id.clean_up)
    TextView clean_up;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.adFl)
    FrameLayout adFl;
    @BindView(R.id.speed_up)
    TextView speed_up;
    @BindView(R.id.speed_down)
    TextView speed_down;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_lower;
    }

    @Override
    protected void initViews() {
        AdConfig.triggerTooLowWifiSpeedAd(this);

        // A missing count reads as 0, so the first show stores 1; the time written beside it is in
        // wall-clock milliseconds.
        PrefUtil.putInt("Wifiloweractivity", PrefUtil.getInt("Wifiloweractivity", 0) + 1);
        PrefUtil.putLong("WifiloweractivityTime", System.currentTimeMillis());
        // Absent extras default to 1, and the values are shown as bare numbers with no unit or
        // scaling, e.g. a down of 350 displays "350".
        Long up = getIntent().getLongExtra("up", 1L);
        Long down = getIntent().getLongExtra("down", 1L);
        speed_down.setText(String.valueOf(down));
        speed_up.setText(String.valueOf(up));

        AnalyticsTracker.getInstance(this).logEvent("WifiLowerActivity", "进入");
        AppState.isWindowShowing = true;
    }

    @OnClick({R.id.clean_up, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.clean_up:
                AnalyticsTracker.getInstance(this).logEvent("WifiLowerActivity", "cleanUp点击");
                Intent intent = new Intent(this, WifiBoostActivity.class);
                intent.putExtra("long_dispaly_notication_cl", 11);
                startActivity(intent);
                // Finishing after the start keeps the popup from staying under WifiBoostActivity.
                finish();
                break;
            case R.id.iv_close:
                // finish only schedules teardown, so the log call still runs.
                finish();
                AnalyticsTracker.getInstance(this).logEvent("WifiLowerActivity", "close点击");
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
        // Called on every resume, not only on the first show.
        AdManager.loadAdIntoLayout(adFl, "WifiLowerActivity", 0, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.isWindowShowing = false;
    }
}
