package com.tools.wifi.analyse.ui.boost.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.wifi.analyse.widget.LoadingView;
import com.tools.wifi.master.security.R;

/**
 * Wires WifiBoostActivity's views and click handlers from the source view. The toolbar and boost
 * button are also kept in fields alongside the target.
 */
public class WifiBoostActivity_ViewBinding implements Unbinder {
  private WifiBoostActivity target;

  private View toolbarView;

  private View boostButtonView;

  public WifiBoostActivity_ViewBinding(final WifiBoostActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar and btn_boost both send clicks to the same onViewClicked. The handler has to
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onViewClicked'");
    target.mToolbar = Utils.b(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    toolbarView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWifiBoostHeader = Utils.a(source, R.id.iv_wifi_boost_header, "field 'mIvWifiBoostHeader'", ImageView.class);
    target.mTvWifiBoostPercentValue = Utils.a(source, R.id.tv_wifi_boost_percent_value, "field 'mTvWifiBoostPercentValue'", TextView.class);
    target.mRlWifiBoostHeader = Utils.a(source, R.id.rl_wifi_boost_header, "field 'mRlWifiBoostHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_boost, "field 'mBtnBoost' and method 'onViewClicked'");
    target.mBtnBoost = Utils.b(view, R.id.btn_boost, "field 'mBtnBoost'", Button.class);
    boostButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvWifiBoost = Utils.a(source, R.id.rv_wifi_boost, "field 'mRvWifiBoost'", RecyclerView.class);
    target.mLvLoading = Utils.a(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
  }

}
