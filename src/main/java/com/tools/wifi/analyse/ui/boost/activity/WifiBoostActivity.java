/*
 * First screen of the boost flow: lists processes, animates a boost percentage, and on the boost
 * button passes both to BoostingActivity. initViews shows a loading view, then asks the presenter
 * for the process list and memory usage. showProcesses and showProgress are the BoostView
 * callbacks that fill the list and the percentage. processList is one instance shared with the
 * adapter, so it is refilled in place rather than replaced.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.boost.BoostView;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.presenter.boost.ProcessListPresenter;
import com.tools.wifi.analyse.ui.boost.adapter.WifiBoostListAdapter;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.LoadingView;
import com.tools.wifi.master.security.R;

import java.util.ArrayList;
import java.util.List;

public class WifiBoostActivity extends BaseActivity<ProcessListPresenter> implements BoostView {

    @BindView(R.id.iv_wifi_boost_header)
    ImageView mIvWifiBoostHeader;
    @BindView(R.id.tv_wifi_boost_percent_value)
    TextView mTvWifiBoostPercentValue;
    @BindView(R.id.rl_wifi_boost_header)
    RelativeLayout mRlWifiBoostHeader;
    @BindView(R.id.rv_wifi_boost)
    RecyclerView mRvWifiBoost;
    @BindView(R.id.btn_boost)
    Button mBtnBoost;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Holds the same list object as processList, so changes to that list reach the rows after a
     * notify.
     */
    private WifiBoostListAdapter adapter;
    private ArrayList<ProcessInfo> processList;
    /**
     * Last percentage from showProgress, 0 until it arrives; it is what BoostingActivity receives.
     */
    private int boostPercent;
    private int notificationSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_boost;
    }

    private void setupHeader() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_blue_6BBBE9));
        ToolbarHelper.setupToolbar(getString(R.string.boost), mToolbar, this);
    }

    @Override
    protected void initViews() {
        setupHeader();
        // Preloading starts here, two screens before BoostingActivity checks whether a full and a
        // native ad are ready.
        AdManager.preloadFullAd();
        AdManager.preloadNativeAd();
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("WifiBoostActivity","显示");
        processList = new ArrayList<>();
        adapter = new WifiBoostListAdapter(activity, processList);
        mRvWifiBoost.setLayoutManager(new LinearLayoutManager(activity));
        mRvWifiBoost.setAdapter(adapter);
        // The list stays hidden behind the loading view until showProcesses swaps them.
        mRvWifiBoost.setVisibility(View.GONE);
        mLvLoading.setVisibility(View.VISIBLE);
        presenter.loadProcessList();

        presenter.updateMemoryUsage();
        notificationSource = getIntent().getIntExtra("long_dispaly_notication_cl",0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        createComponent().inject(this);
    }


    @OnClick(R.id.btn_boost)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_boost:
                // processList is set in initViews, so a click before showProcesses sends an empty
                // list, and the finish screen then reports 0 closed apps.
                if (processList != null) {
                    AnalyticsTracker.getInstance(MyApplication.getInstance()).logEventWithLabel("WifiBoostActivity", "点击", "BOOST按钮");
                    Intent intent = new Intent(this, BoostingActivity.class);
                    intent.putParcelableArrayListExtra("INTENT_BOOST_LIST", processList);
                    intent.putExtra("INTENT_BOOST_PERCENT_VALUE", boostPercent);
                    intent.putExtra("long_dispaly_notication_cl",notificationSource);
                    startActivity(intent);
                    // Finishing here means back from the boosting screen does not return to this
                    // list.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProcesses(List<ProcessInfo> list) {
        // Clearing and refilling keeps the adapter's list reference; assigning a new list would
        // leave the adapter showing the old one.
        processList.clear();
        processList.addAll(list);
        adapter.notifyDataSetChanged();
        mRvWifiBoost.setVisibility(View.VISIBLE);
        mLvLoading.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(int percent) {
        // Stored before the animation so that a click mid-animation still sends the full value.
        boostPercent = percent;
        ValueAnimator va = ValueAnimator.ofInt(0, percent);
        // Duration scales with the value, 3000 ms for 100: percent 40 gives 1200 ms and percent 0
        // gives 0 ms.
        int duration = (int) (3000 * percent / 100.0);
        va.setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the current whole number, counting up from 0 to percent.
                mTvWifiBoostPercentValue.setText(animation.getAnimatedValue().toString());
            }
        });
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.start();
    }

    @Override
    public void onBackPressed() {
        // Source 11 sends back to MainActivity instead of the default handling, as on the later
        // boost screens.
        if (notificationSource == 11) {
            MainActivity.start(this);
        } else {
            super.onBackPressed();
        }
    }
}
