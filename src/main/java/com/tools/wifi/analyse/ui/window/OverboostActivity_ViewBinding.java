/*
 * Finds clean_up, iv_close and adFl in the source root, writes them into OverboostActivity's
 * fields, and routes both button clicks to onViewClick with the clicked view so that method can
 * switch on its id. unbind nulls the fields and detaches both listeners.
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

public class OverboostActivity_ViewBinding implements Unbinder {
  private OverboostActivity target;

  private View cleanUpView;

  private View closeView;

  public OverboostActivity_ViewBinding(final OverboostActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws during binding, with the quoted field text
    // in the message.
    view = Utils.findRequiredView(source, R.id.clean_up, "field 'clean_up' and method 'onViewClick'");
    target.clean_up = Utils.castView(view, R.id.clean_up, "field 'clean_up'", TextView.class);
    cleanUpView = view;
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
  }

  @Override
  public void unbind() {
    OverboostActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clean_up = null;
    target.iv_close = null;
    target.adFl = null;

    // Removing the listeners drops their captured references to the activity.
    cleanUpView.setOnClickListener(null);
    cleanUpView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
