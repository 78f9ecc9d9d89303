/*
 * Binds WelcomeActivity's four views: the constructor looks up each id in source and assigns the
 * matching field, and unbind sets the fields back to null. ButterKnife's findRequiredViewAsType
 * throws if an id is missing or the view has the wrong type, so the layout must contain all four.
 */
package com.tools.wifi.analyse.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mFlBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFlBg'", FrameLayout.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind finds target already cleared and returns without doing anything.
    if (target == null) {
      return;
    }
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.mIvLogo = null;
    target.mFlBg = null;
    target.mTvAppName = null;
    target.mTvDetail = null;
  }

}
