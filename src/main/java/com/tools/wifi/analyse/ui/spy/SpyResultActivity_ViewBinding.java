/*
 * Assigns each annotated view field of SpyResultActivity from the views found by id under the
 * given root, and sets them back to null on unbind. Each lookup throws if the id is absent or the
 * view has another type, and the quoted field name appears in that error message.
 */
package com.tools.wifi.analyse.ui.spy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class SpyResultActivity_ViewBinding implements Unbinder {
  private SpyResultActivity target;

  public SpyResultActivity_ViewBinding(SpyResultActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCurrentSsid = Utils.findRequiredViewAsType(source, R.id.tv_current_ssid, "field 'tvCurrentSsid'", TextView.class);
    target.tvDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'tvDevicesNum'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.flNative = Utils.findRequiredViewAsType(source, R.id.fl_native, "field 'flNative'", FrameLayout.class);
    target.rvScanResult = Utils.findRequiredViewAsType(source, R.id.rv_scan_result, "field 'rvScanResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpyResultActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind call hits this check
    // and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.toolbar = null;
    target.tvCurrentSsid = null;
    target.tvDevicesNum = null;
    target.tvText = null;
    target.flNative = null;
    target.rvScanResult = null;
  }
}
