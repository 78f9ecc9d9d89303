/*
 * Binds NewWifiActivity's views: the constructor finds four views in the source root, stores them
 * in the activity's fields and sends clicks on clean_up and iv_close to onViewClick with the
 * clicked view. unbind later clears those fields and both listeners.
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

public class NewWifiActivity_ViewBinding implements Unbinder {
  private NewWifiActivity target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View cleanUpView;

  private View closeView;

  public NewWifiActivity_ViewBinding(final NewWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field and method text if the id is missing, so a
    // layout without clean_up fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.clean_up, "field 'clean_up' and method 'onViewClick'");
    target.clean_up = Utils.castView(view, R.id.clean_up, "field 'clean_up'", TextView.class);
    cleanUpView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one.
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.adFl = Utils.findRequiredViewAsType(source, R.id.adFl, "field 'adFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewWifiActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clean_up = null;
    target.iv_close = null;
    target.title = null;
    target.adFl = null;

    cleanUpView.setOnClickListener(null);
    cleanUpView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
