/*
 * Wires a WifiListAdapter title row holder to its views: the constructor finds the title text,
 * parent layout and ad container by id in the inflated row and stores them in the holder's fields,
 * and unbind clears those fields again, so it may run only once per binding.
 */
package com.tools.wifi.analyse.ui.list.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiListAdapter$TitleItemViewHolder_ViewBinding implements Unbinder {
  private WifiListAdapter.TitleItemViewHolder target;

  public WifiListAdapter$TitleItemViewHolder_ViewBinding(WifiListAdapter.TitleItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the row lacks the id or the view
    // has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'llParent'", LinearLayout.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WifiListAdapter.TitleItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.llParent = null;
    target.flAd = null;
  }
}
