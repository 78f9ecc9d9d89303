/*
 * Wires a WifiListAdapter network row holder to its views: the constructor finds the signal icon,
 * name text, state icon and root layout by id in the row and stores them in the holder, and unbind
 * sets them to null so the holder stops referencing the row's views.
 */
package com.tools.wifi.analyse.ui.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiListAdapter$WifiItemViewHolder_ViewBinding implements Unbinder {
  private WifiListAdapter.WifiItemViewHolder target;

  public WifiListAdapter$WifiItemViewHolder_ViewBinding(WifiListAdapter.WifiItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the row lacks the id or the view
    // has another type.
    target.mIvWifiIcon = Utils.findRequiredViewAsType(source, R.id.iv_wifi_icon, "field 'mIvWifiIcon'", ImageView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mIvWifiState = Utils.findRequiredViewAsType(source, R.id.iv_wifi_state, "field 'mIvWifiState'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_item_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WifiListAdapter.WifiItemViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first one already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWifiIcon = null;
    target.mTvWifiName = null;
    target.mIvWifiState = null;
    target.rlRoot = null;
  }
}
