/*
 * Fires the mem-over-70 ad trigger on creation and again for each intent delivered to the running
 * instance, and fills an ad slot on every resume. clean_up hands off to WifiBoostActivity,
 * iv_close just finishes and back does nothing. onDestroy clears isWindowShowing and
 * overboostShown but leaves currentWindowType as set.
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

/**
 * Popup for high memory use. It counts and timestamps each creation and sets
 * AppState.currentWindowType, isWindowShowing and overboostShown.
 */
public class OverboostActivity extends SimpleBaseActivity {

    @BindView(R.id.clean_up)
    TextView clean_up;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.adFl)
    FrameLayout adFl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_overboost;
    }

    @Override
    protected void initViews() {
        // Calling onNewIntent with the launch intent runs the ad trigger for the first show
        // through the same path later intents take.
        onNewIntent(getIntent());
        // Read-modify-write: a missing count reads as 0, so the first show stores 1, and a stored
        // 3 becomes 4.
        PrefUtil.putInt("overboostactivity_count", PrefUtil.getInt("overboostactivity_count", 0) + 1);
        // Stored as wall-clock milliseconds; boxing through Long.valueOf does not change the
        // value.
        PrefUtil.putLong("memory_dialog_showtime", Long.valueOf(System.currentTimeMillis()));
        AppState.currentWindowType = AppState.overboostWindowType;
        AppState.isWindowShowing = true;
        AppState.overboostShown = true;
        AnalyticsTracker.getInstance(this).logEvent("OverboostActivity", "进入");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called here, so getIntent keeps returning the launch intent after a new
        // one arrives.
        super.onNewIntent(intent);
        AdConfig.triggerMemOver70Ad(this);
    }

    @OnClick({R.id.clean_up, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.clean_up:
                AnalyticsTracker.getInstance(this).logEvent("OverboostActivity", "cleanUp点击");
                Intent intent = new Intent(this, WifiBoostActivity.class);
                intent.putExtra("long_dispaly_notication_cl", 11);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_close:
                // finish only schedules teardown, so the event below is still logged.
                finish();
                AnalyticsTracker.getInstance(this).logEvent("OverboostActivity", "close点击");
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
        AdManager.loadAdIntoLayout(adFl,"OverboostActivity", 0, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.isWindowShowing = false;
        AppState.overboostShown = false;
    }
}
