/*
 * Connects the tip image and the root layout of UsageSettingTipActivity to its single
 * onViewClicked handler, which tells them apart by view id, and detaches both listeners in unbind.
 */
package com.tools.wifi.analyse.ui.usage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class UsageSettingTipActivity_ViewBinding implements Unbinder {
  private UsageSettingTipActivity target;

  /**
   * Both views are kept so unbind can remove their listeners; unbind throws if it is called a
   * second time.
   */
  private View viewTip;

  private View viewRoot;

  public UsageSettingTipActivity_ViewBinding(final UsageSettingTipActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_tip, "method 'onViewClicked'");
    viewTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the handler can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_root, "method 'onViewClicked'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UsageSettingTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTip.setOnClickListener(null);
    viewTip = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
