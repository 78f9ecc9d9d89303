/*
 * Butter Knife binding for HotSpotActivity. The constructor looks up each required view by id in
 * source, casts it, and stores it in the activity's field. Clicks on the password switch and the
 * open button go to onViewClicked through debouncing listeners. unbind reverses all of this by
 * nulling the fields and removing both listeners, and it may run only once.
 */
package com.tools.wifi.analyse.ui.hotspot;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.wifi.analyse.widget.WaveView;
import com.tools.wifi.master.security.R;

public class HotSpotActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HotSpotActivity target;

  /**
   * The switch and button views are kept here as well as in the activity, so unbind can still
   * remove their listeners after nulling the activity's fields.
   */
  private View openHotspotView;

  private View switchPasswordView;

  public HotSpotActivity_ViewBinding(final HotSpotActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHotSpotName = Utils.findRequiredViewAsType(source, R.id.et_hotspot_name, "field 'mHotSpotName'", EditText.class);
    target.mHotSpotPassWord = Utils.findRequiredViewAsType(source, R.id.et_hotspot_password, "field 'mHotSpotPassWord'", EditText.class);
    // Found as a plain View first because the same view needs both the cast field and a click
    // listener; the description names both in the error for a missing view.
    view = Utils.findRequiredView(source, R.id.switch_password, "field 'mSwitchPassWord' and method 'onViewClicked'");
    target.mSwitchPassWord = Utils.castView(view, R.id.switch_password, "field 'mSwitchPassWord'", SwitchCompat.class);
    switchPasswordView = view;
    // Quick repeated clicks are filtered, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_hotspot, "field 'mHotSpotOpen' and method 'onViewClicked'");
    target.mHotSpotOpen = Utils.castView(view, R.id.btn_open_hotspot, "field 'mHotSpotOpen'", Button.class);
    openHotspotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mWaveViewHotSpot = Utils.findRequiredViewAsType(source, R.id.wave_view_hotspot, "field 'mWaveViewHotSpot'", WaveView.class);
    target.mTvConnectedDevices = Utils.findRequiredViewAsType(source, R.id.tv_connected_devices, "field 'mTvConnectedDevices'", TextView.class);
    target.mEtPwdLine = Utils.findRequiredView(source, R.id.et_password_line, "field 'mEtPwdLine'");
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HotSpotActivity target = this.target;
    // A second unbind throws instead of working on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mHotSpotName = null;
    target.mHotSpotPassWord = null;
    target.mSwitchPassWord = null;
    target.mHotSpotOpen = null;
    target.mWaveViewHotSpot = null;
    target.mTvConnectedDevices = null;
    target.mEtPwdLine = null;
    target.fl_ad = null;

    switchPasswordView.setOnClickListener(null);
    switchPasswordView = null;
    openHotspotView.setOnClickListener(null);
    openHotspotView = null;
  }
}
