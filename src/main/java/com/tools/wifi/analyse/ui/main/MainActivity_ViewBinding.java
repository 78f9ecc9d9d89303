/*
 * Fills MainActivity's view fields from its layout and sends clicks from eight views to one
 * handler, target.onViewClicked, which tells them apart by the View it receives. The constructor
 * looks up each view in the source tree by id and casts it to the field's type. For each clickable
 * view it also keeps a private reference, so unbind can detach the listener later. unbind clears
 * the activity's fields and listeners once; any later call returns early because target is nulled
 * first. The description strings given to Utils only name the field or method in the error raised
 * when a required view is missing or has the wrong type.
 */
package com.tools.wifi.analyse.ui.main;

import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.wifi.analyse.widget.WaveView;
import com.tools.wifi.master.security.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which marks this binding as
   * released.
   */
  private MainActivity target;

  /**
   * Each of these view fields holds a clickable view only so that unbind can remove its listener
   * without reading the activity's fields, which it has already cleared by then.
   */
  private View viewSpeedTest;

  private View viewWifiList;

  private View viewWifiAnalyze;

  private View viewDataMonitor;

  private View viewSignalStrength;

  private View viewHotSpot;

  private View viewHeaderCircle;

  /**
   * The spy-detect row has no matching field on the activity, so this is the only reference kept
   * to it.
   */
  private View viewSpyDetect;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an ActionMenuView. A
    // layout that lacks any of these ids therefore fails here, at bind time, instead of leaving a
    // null field.
    target.mActionMenuView = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'mActionMenuView'", ActionMenuView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvWifiDownRate = Utils.findRequiredViewAsType(source, R.id.tv_wifi_down_rate, "field 'mTvWifiDownRate'", TextView.class);
    target.mTvWifiUpRate = Utils.findRequiredViewAsType(source, R.id.tv_wifi_up_rate, "field 'mTvWifiUpRate'", TextView.class);
    target.mRlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'mRlCircle'", RelativeLayout.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    // For clickable views the lookup and the cast are split, so one View is stored both in the
    // activity field and in viewSpeedTest. The local view is reused for each clickable view in
    // turn.
    view = Utils.findRequiredView(source, R.id.ll_bottom_speed_test, "field 'mLlBottomSpeedTest' and method 'onViewClicked'");
    target.mLlBottomSpeedTest = Utils.castView(view, R.id.ll_bottom_speed_test, "field 'mLlBottomSpeedTest'", LinearLayout.class);
    viewSpeedTest = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap on a row is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_wifi_list, "field 'mLlBottomWifiList' and method 'onViewClicked'");
    target.mLlBottomWifiList = Utils.castView(view, R.id.ll_bottom_wifi_list, "field 'mLlBottomWifiList'", LinearLayout.class);
    viewWifiList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_wifi_analyze, "field 'mLlBottomWifiAnalyze' and method 'onViewClicked'");
    target.mLlBottomWifiAnalyze = Utils.castView(view, R.id.ll_bottom_wifi_analyze, "field 'mLlBottomWifiAnalyze'", LinearLayout.class);
    viewWifiAnalyze = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_monitor, "field 'mLlBottomDataMonitor' and method 'onViewClicked'");
    target.mLlBottomDataMonitor = Utils.castView(view, R.id.ll_data_monitor, "field 'mLlBottomDataMonitor'", LinearLayout.class);
    viewDataMonitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signal_strength, "field 'mLlBottomSignalStrength' and method 'onViewClicked'");
    target.mLlBottomSignalStrength = Utils.castView(view, R.id.ll_signal_strength, "field 'mLlBottomSignalStrength'", LinearLayout.class);
    viewSignalStrength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot_spot, "field 'mLlHotSpot' and method 'onViewClicked'");
    target.mLlHotSpot = Utils.castView(view, R.id.ll_hot_spot, "field 'mLlHotSpot'", LinearLayout.class);
    viewHotSpot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // waveView is only bound; it gets no click listener here.
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'waveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_circle, "field 'iv_header_circle' and method 'onViewClicked'");
    target.iv_header_circle = Utils.castView(view, R.id.iv_header_circle, "field 'iv_header_circle'", ImageView.class);
    viewHeaderCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is named in the description, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_bottom_spy_detect, "method 'onViewClicked'");
    viewSpyDetect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any other work, so a second unbind stops at
    // the check below.
    MainActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.mActionMenuView = null;
    target.mToolbar = null;
    target.mTvWifiDownRate = null;
    target.mTvWifiUpRate = null;
    target.mRlCircle = null;
    target.mTvWifiName = null;
    target.mLlBottomSpeedTest = null;
    target.mLlBottomWifiList = null;
    target.mLlBottomWifiAnalyze = null;
    target.mLlBottomDataMonitor = null;
    target.mLlBottomSignalStrength = null;
    target.mLlHotSpot = null;
    target.waveView = null;
    target.iv_header_circle = null;

    // Setting the listener to null drops the anonymous listener, which captured target, so these
    // views no longer reach the activity through it.
    viewSpeedTest.setOnClickListener(null);
    viewSpeedTest = null;
    viewWifiList.setOnClickListener(null);
    viewWifiList = null;
    viewWifiAnalyze.setOnClickListener(null);
    viewWifiAnalyze = null;
    viewDataMonitor.setOnClickListener(null);
    viewDataMonitor = null;
    viewSignalStrength.setOnClickListener(null);
    viewSignalStrength = null;
    viewHotSpot.setOnClickListener(null);
    viewHotSpot = null;
    viewHeaderCircle.setOnClickListener(null);
    viewHeaderCircle = null;
    viewSpyDetect.setOnClickListener(null);
    viewSpyDetect = null;
  }
}
