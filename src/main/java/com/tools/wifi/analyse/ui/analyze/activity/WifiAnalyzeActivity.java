/*
 * Shows the per-app traffic list and the header up/down speeds, implementing AnalyzeView for the
 * WifiStatusPresenter injected in initData. initViews sets up the toolbar, creates an empty model
 * list shared with WifiAnalyzeListAdapter, and attaches the RecyclerView; for non-VIP users it
 * also starts a full-ad load. The view callbacks showDetail, showAppTraffic and showMessage write
 * into bound views, and each returns early when the view or adapter it needs is null.
 */
package com.tools.wifi.analyse.ui.analyze.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.analyze.AnalyzeView;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.ui.analyze.adapter.IntentActionListener;
import com.tools.wifi.analyse.ui.analyze.adapter.WifiAnalyzeListAdapter;
import com.tools.wifi.analyse.ui.presenter.WifiStatusPresenter;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.LoadingView;
import com.tools.wifi.master.security.R;

import java.util.ArrayList;
import java.util.List;

public class WifiAnalyzeActivity extends BaseActivity<WifiStatusPresenter> implements AnalyzeView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_show_net_name)
    TextView mTvShowNetName;
    @BindView(R.id.ll_top_wifi_info)
    LinearLayout mLlTopWifiInfo;
    @BindView(R.id.tv_wifi_header_up)
    TextView mTvWifiHeaderUp;
    @BindView(R.id.tv_wifi_header_down)
    TextView mTvWifiHeaderDown;
    @BindView(R.id.ll_wifi_rate)
    LinearLayout mLlWifiRate;
    @BindView(R.id.rv_analyze_list)
    RecyclerView mRvAnalyzeList;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    @BindView(R.id.adFl)
    FrameLayout frameLayoutAd;

    /**
     * Request code for activities opened from list items; onActivityResult only passes results on
     * to the superclass.
     */
    private final int requestCode = 100;

    private WifiAnalyzeListAdapter adapter;
    /**
     * This is the same list object the adapter was built with, so showAppTraffic refills it in
     * place and then calls refresh.
     */
    private List<AppTrafficModel> trafficModels;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_analyze;
    }

    @Override
    protected void initViews() {
        setupToolbar();
        trafficModels = new ArrayList<>();
        adapter = new WifiAnalyzeListAdapter(activity, trafficModels);
        setupRecyclerView();
        // For non-VIP users, a full ad load starts once each time this screen's views are set up.
        if (!PrefUtil.getBoolean("vip", false)) {
            AdManager.loadFullAd("WifiAnalyzeActivity");
        }
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("WifiAnalyzeActivity", "显示");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so a VIP change takes effect when the user returns to this
        // screen.
        if (PrefUtil.getBoolean("vip", false)) {
            frameLayoutAd.setVisibility(View.GONE);
        } else {
            AdManager.loadAdIntoLayout(frameLayoutAd, "WifiAnalyzeActivity", 1, true);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Injects this activity's dependencies through the component created by createComponent().
        createComponent().inject(this);
    }


    private void setupToolbar() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_blue_6BBBE9));

        ToolbarHelper.setupToolbar(getString(R.string.wifi_analyze), mToolbar, this);

    }

    private void setupRecyclerView() {
        mRvAnalyzeList.setLayoutManager(new LinearLayoutManager(activity));
        mRvAnalyzeList.setAdapter(adapter);
        // List items hand back an Intent, which is started for a result with request code 100.
        adapter.setActionListener(new IntentActionListener() {
            @Override
            public void onAction(Intent intent) {
                startActivityForResult(intent, requestCode);
            }
        });
    }


    @Override
    public void showDetail(String netSpeedUp, String netSpeedDown) {
        // These fields are nulled by the view binding's unbind, so calls arriving after that are
        // ignored.
        if (mTvWifiHeaderUp == null || mTvWifiHeaderDown == null) {
            return;
        }
        mTvWifiHeaderUp.setText(netSpeedUp);
        mTvWifiHeaderDown.setText(netSpeedDown);
    }

    @Override
    public void showAppTraffic(List<AppTrafficModel> models) {
        if (adapter == null) {
            return;
        }
        // The first data swaps the loading view for the list.
        mRvAnalyzeList.setVisibility(View.VISIBLE);
        mLvLoading.setVisibility(View.GONE);
        // Refilling the existing list keeps the adapter's reference valid; assigning a new list
        // would leave the adapter showing the old one.
        if (trafficModels == null) {
            trafficModels = models;
        } else {
            trafficModels.clear();
            trafficModels.addAll(models);
        }
        adapter.refresh();
    }

    @Override
    public void showMessage(String message) {
        if (mTvShowNetName != null) {
            // The message is written into the network-name text view.
            mTvShowNetName.setText(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
