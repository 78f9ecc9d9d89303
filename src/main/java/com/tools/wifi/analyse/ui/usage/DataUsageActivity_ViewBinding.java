/*
 * Binds DataUsageActivity's view fields to views in the source layout, connects the enable-monitor
 * button to onViewClicked, and undoes all of it in unbind. The constructor must run before the
 * activity touches those fields. unbind clears them and may run only once.
 */
package com.tools.wifi.analyse.ui.usage;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class DataUsageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second call is detected.
   */
  private DataUsageActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewEnableMonitor;

  public DataUsageActivity_ViewBinding(final DataUsageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is absent or the view has a different
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTotalUsageDaily = Utils.findRequiredViewAsType(source, R.id.tv_total_usage_daily, "field 'tvTotalUsageDaily'", TextView.class);
    target.tvTotalUsageUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_usage_unit, "field 'tvTotalUsageUnit'", TextView.class);
    target.tvTotalUsageMonthly = Utils.findRequiredViewAsType(source, R.id.tv_total_usage_monthly, "field 'tvTotalUsageMonthly'", TextView.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    target.rlDataUsage = Utils.findRequiredViewAsType(source, R.id.rl_data_usage, "field 'rlDataUsage'", RecyclerView.class);
    target.tvRlTitle = Utils.findRequiredViewAsType(source, R.id.tv_rl_title, "field 'tvRlTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_enable_monitor, "method 'onViewClicked'");
    viewEnableMonitor = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so a burst
    // of taps does not start the permission request repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DataUsageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTotalUsageDaily = null;
    target.tvTotalUsageUnit = null;
    target.tvTotalUsageMonthly = null;
    target.clEmpty = null;
    target.rlDataUsage = null;
    target.tvRlTitle = null;

    viewEnableMonitor.setOnClickListener(null);
    viewEnableMonitor = null;
  }
}
