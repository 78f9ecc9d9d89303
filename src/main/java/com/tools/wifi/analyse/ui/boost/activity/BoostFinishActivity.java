/*
 * Final screen of the boost flow: shows the boost percentage and closed-app count passed in the
 * Intent, loads ads, and on back may open the main screen instead. initViews must read the extras
 * before bindStats, which formats them into the two text views.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.util.DensityUtil;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.master.security.R;

public class BoostFinishActivity extends SimpleBaseActivity {

    @BindView(R.id.tv_boost_percent_value)
    TextView mTvBoostPercentValue;
    @BindView(R.id.tv_closed_apps_count)
    TextView mTvClosedAppsCount;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Both default to 0 when the starting Intent lacks the extras.
     */
    private int closedAppsCount = 0;
    private int boostPercent = 0;
    /**
     * Forwarded from the earlier boost screens; the value 11 changes what back does.
     */
    private int notificationSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_finish;
    }

    @Override
    protected void initViews() {
        readIntentExtras();
        setupToolbar();
        bindStats();
        AdManager.loadFullAd("BoostFinishActivity");
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("BoostFinishActivity","显示");
        notificationSource = getIntent().getIntExtra("long_dispaly_notication_cl",0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the "vip" preference picks the recommendation slot, and otherwise
        // a large native ad or a recommendation is loaded into mFlAd.
        if(PrefUtil.getBoolean("vip",false))
            AdManager.showRecommendSlot(this, "BoostFinishActivity", mFlAd,true);
        else
            AdManager.loadBigNativeOrRecommend(this,mFlAd,"BoostFinishActivity",true);
    }
    private void readIntentExtras(){
        if(getIntent()==null) {
            closedAppsCount = 0;
            boostPercent = 0;
        }
        closedAppsCount =getIntent().getIntExtra("INTENT_BOOST_LIST_COUNT",0);
        boostPercent = getIntent().getIntExtra("INTENT_BOOST_PERCENT_VALUE",0);
    }

    private void setupToolbar(){
        ToolbarHelper.setupToolbar(getString(R.string.boost), mToolbar, this);
        // The elevation dimension comes in pixels and is converted to dp before being applied.
        ToolbarHelper.setElevation(activity, mToolbar, DensityUtil.pxToDp(activity, getResources().getDimensionPixelSize(R.dimen.top_layout_elevation_value)));
    }

    private void bindStats(){
        try {
            // For boostPercent 37 the string argument is "37%"; closedAppsCount 4 goes in as "4".
            mTvBoostPercentValue.setText(String.format(getResources().getString(R.string.network_boosted_by_percent), String.valueOf(boostPercent)+"%"));
            mTvClosedAppsCount.setText(String.format(getResources().getString(R.string.s_connected_apps_have_been_closed), String.valueOf(closedAppsCount)));
        } catch (Exception e) {
           // A format failure is only printed, and any text view not yet set keeps its earlier
           // text.
           e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with source 11, back starts MainActivity instead of the default back
        // handling.
        if (notificationSource == 11) {
            MainActivity.start(this);
        } else {
            super.onBackPressed();
        }
    }
}
