/*
 * Assigns seven views from the source root into ScreenOnCleanActivity's fields and wires the close
 * icon to onViewClicked, which takes no view argument. No other view gets a listener. unbind nulls
 * all seven fields and detaches that one listener.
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

public class ScreenOnCleanActivity_ViewBinding implements Unbinder {
  private ScreenOnCleanActivity target;

  /**
   * The only view given a listener, kept so unbind can clear it.
   */
  private View unlockCloseView;

  public ScreenOnCleanActivity_ViewBinding(final ScreenOnCleanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class, so a
    // layout change surfaces at bind time.
    target.mIvRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'mIvRotate'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mTvPointOne = Utils.findRequiredViewAsType(source, R.id.tv_point_one, "field 'mTvPointOne'", TextView.class);
    target.mTvPointTwo = Utils.findRequiredViewAsType(source, R.id.tv_point_two, "field 'mTvPointTwo'", TextView.class);
    target.mTvPointThere = Utils.findRequiredViewAsType(source, R.id.tv_point_there, "field 'mTvPointThere'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_unlock_close, "field 'mIvUnlockClose' and method 'onViewClicked'");
    target.mIvUnlockClose = Utils.castView(view, R.id.iv_unlock_close, "field 'mIvUnlockClose'", ImageView.class);
    unlockCloseView = view;
    // Debounced: a click that arrives before the main thread re-enables clicks after the previous
    // one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenOnCleanActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRotate = null;
    target.mTvTitle = null;
    target.mFlAd = null;
    target.mTvPointOne = null;
    target.mTvPointTwo = null;
    target.mTvPointThere = null;
    target.mIvUnlockClose = null;

    unlockCloseView.setOnClickListener(null);
    unlockCloseView = null;
  }
}
