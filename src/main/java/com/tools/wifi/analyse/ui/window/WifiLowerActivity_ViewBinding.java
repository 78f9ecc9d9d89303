/*
 * Finds five views in the source root, stores them in WifiLowerActivity's fields, and routes
 * clicks on clean_up and iv_close to onViewClick with the clicked view. speed_up and speed_down
 * get no listener. unbind clears all five fields and both listeners.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiLowerActivity_ViewBinding implements Unbinder {
  private WifiLowerActivity target;

  /**
   * Held only so unbind can detach the listener set on this view.
   */
  private View cleanUpView;

  private View closeView;

  public WifiLowerActivity_ViewBinding(final WifiLowerActivity target, View source) {
    this.target = target;

    View view;
    // A missing clean_up id throws here with the quoted field and method text, so the error
    // appears at bind time.
    view = Utils.findRequiredView(source, R.id.clean_up, "field 'clean_up' and method 'onViewClick'");
    target.clean_up = Utils.castView(view, R.id.clean_up, "field 'clean_up'", TextView.class);
    cleanUpView = view;
    // Both listeners call the same onViewClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.adFl = Utils.findRequiredViewAsType(source, R.id.adFl, "field 'adFl'", FrameLayout.class);
    target.speed_up = Utils.findRequiredViewAsType(source, R.id.speed_up, "field 'speed_up'", TextView.class);
    target.speed_down = Utils.findRequiredViewAsType(source, R.id.speed_down, "field 'speed_down'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiLowerActivity target = this.target;
    // Throws on a second unbind, as target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clean_up = null;
    target.iv_close = null;
    target.adFl = null;
    target.speed_up = null;
    target.speed_down = null;

    cleanUpView.setOnClickListener(null);
    cleanUpView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
