/*
 * Connects WifiLowerMessageActivity to its layout. The constructor looks up each required view in
 * source, stores it in the activity's fields, and sends clicks on clean_up and iv_close to
 * onViewClick through debouncing listeners. unbind undoes this once, clearing the fields and
 * detaching both listeners.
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

public class WifiLowerMessageActivity_ViewBinding implements Unbinder {
  private WifiLowerMessageActivity target;

  /**
   * Kept so unbind can still detach the click listeners after the activity's fields are cleared.
   */
  private View cleanUpView;
  private View closeView;

  public WifiLowerMessageActivity_ViewBinding(WifiLowerMessageActivity target, View source) {
    this.target = target;

  	// findRequiredView throws if the id is missing from source, so a layout without this view
  	// fails at bind time rather than later.
  	View cleanUpClick = Utils.findRequiredView(source, R.id.clean_up, "field 'clean_up' and method 'onViewClick'");
    target.clean_up = Utils.castView(cleanUpClick, R.id.clean_up, "field 'clean_up'", TextView.class);
    cleanUpView = cleanUpClick;
    cleanUpClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
	  }
    });

  	View closeClick = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClick'");
    target.iv_close = Utils.castView(closeClick, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = closeClick;
    closeClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
	  }
    });

    target.adFl = Utils.findRequiredViewAsType(source, R.id.adFl, "field 'adFl'", FrameLayout.class);
    target.speed_up = Utils.findRequiredViewAsType(source, R.id.speed_up, "field 'speed_up'", TextView.class);
    target.speed_down = Utils.findRequiredViewAsType(source, R.id.speed_down, "field 'speed_down'", TextView.class);
  }

  public void unbind() {
    WifiLowerMessageActivity target = this.target;
    // A second call throws instead of passing quietly, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clean_up = null;
    target.iv_close = null;
    target.adFl = null;

    cleanUpView.setOnClickListener(null);
    cleanUpView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
