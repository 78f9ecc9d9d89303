/*
 * Fills a boost list row holder's icon, process name, checkbox and size fields from the row view,
 * and nulls them again on unbind. Each lookup throws if its id is missing from the row layout, and
 * unbind throws if called twice.
 */
package com.tools.wifi.analyse.ui.boost.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiBoostListAdapter$BoostItemViewHolder_ViewBinding implements Unbinder {
  private WifiBoostListAdapter.BoostItemViewHolder target;

  public WifiBoostListAdapter$BoostItemViewHolder_ViewBinding(WifiBoostListAdapter.BoostItemViewHolder target, View source) {
    this.target = target;

    target.mIvProcessIcon = Utils.findRequiredViewAsType(source, R.id.iv_process_icon, "field 'mIvProcessIcon'", ImageView.class);
    target.mTvItemProcessName = Utils.findRequiredViewAsType(source, R.id.tv_item_process_name, "field 'mTvItemProcessName'", TextView.class);
    target.mCbProcess = Utils.findRequiredViewAsType(source, R.id.cb_process, "field 'mCbProcess'", CheckBox.class);
    target.mTvItemProcessSize = Utils.findRequiredViewAsType(source, R.id.tv_item_process_size, "field 'mTvItemProcessSize'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiBoostListAdapter.BoostItemViewHolder target = this.target;
    // Clearing target before nulling the fields is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvProcessIcon = null;
    target.mTvItemProcessName = null;
    target.mCbProcess = null;
    target.mTvItemProcessSize = null;
  }
}
