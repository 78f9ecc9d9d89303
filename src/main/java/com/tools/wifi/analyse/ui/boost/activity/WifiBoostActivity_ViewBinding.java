/*
 * Looks up WifiBoostActivity's toolbar, header image, percent label, header layout, boost button,
 * recycler list and loading view in a source view and assigns them to the activity's fields. It
 * also routes boost button clicks to the activity's onViewClicked. unbind reverses this by
 * clearing the fields and detaching the click listener, and it may run only once per binding.
 */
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
 * Wires WifiBoostActivity's views and the boost button's click handler from the source view.
 */
public class WifiBoostActivity_ViewBinding implements Unbinder {
  private WifiBoostActivity target;

  /**
   * Kept so unbind can remove the click listener from the same button view it was set on.
   */
  private View boostButtonView;

  public WifiBoostActivity_ViewBinding(final WifiBoostActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw when an id is missing from source, so a layout lacking
    // any of these views fails here rather than later.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvWifiBoostHeader = Utils.findRequiredViewAsType(source, R.id.iv_wifi_boost_header, "field 'mIvWifiBoostHeader'", ImageView.class);
    target.mTvWifiBoostPercentValue = Utils.findRequiredViewAsType(source, R.id.tv_wifi_boost_percent_value, "field 'mTvWifiBoostPercentValue'", TextView.class);
    target.mRlWifiBoostHeader = Utils.findRequiredViewAsType(source, R.id.rl_wifi_boost_header, "field 'mRlWifiBoostHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_boost, "field 'mBtnBoost' and method 'onViewClicked'");
    target.mBtnBoost = Utils.castView(view, R.id.btn_boost, "field 'mBtnBoost'", Button.class);
    boostButtonView = view;
    // The debouncing listener drops clicks that land in quick succession, so one tap starts one
    // boost.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvWifiBoost = Utils.findRequiredViewAsType(source, R.id.rv_wifi_boost, "field 'mRvWifiBoost'", RecyclerView.class);
    target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
  }

  @Override
  public void unbind() {
    WifiBoostActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvWifiBoostHeader = null;
    target.mTvWifiBoostPercentValue = null;
    target.mRlWifiBoostHeader = null;
    target.mBtnBoost = null;
    target.mRvWifiBoost = null;
    target.mLvLoading = null;

    // Removing the listener stops the anonymous callback from holding on to the activity after
    // unbinding.
    boostButtonView.setOnClickListener(null);
    boostButtonView = null;
  }
}
