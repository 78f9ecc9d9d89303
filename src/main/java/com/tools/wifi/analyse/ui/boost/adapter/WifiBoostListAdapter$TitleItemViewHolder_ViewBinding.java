/*
 * Assigns the list title row's text view from its row view and clears it on unbind, which throws
 * if the binding was already cleared.
 */
package com.tools.wifi.analyse.ui.boost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiBoostListAdapter$TitleItemViewHolder_ViewBinding implements Unbinder {
  private WifiBoostListAdapter.TitleItemViewHolder target;

  public WifiBoostListAdapter$TitleItemViewHolder_ViewBinding(WifiBoostListAdapter.TitleItemViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiBoostListAdapter.TitleItemViewHolder target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
