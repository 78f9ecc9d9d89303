/*
 * Assigns the five view fields of a SpyResultAdapter.ViewHolder from its row view by id, and
 * clears them on unbind. A missing id or a view of the wrong type throws during the lookup, naming
 * the quoted field, so a row layout change shows up as soon as a holder is created.
 */
package com.tools.wifi.analyse.ui.spy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class SpyResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpyResultAdapter.ViewHolder target;

  public SpyResultAdapter$ViewHolder_ViewBinding(SpyResultAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'ivDeviceType'", ImageView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
  }

  @Override
  public void unbind() {
    SpyResultAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceType = null;
    target.tvDeviceType = null;
    target.tvDeviceName = null;
    target.tvIp = null;
    target.tvMac = null;
  }
}
