/*
 * Binds WifiMonitorActivity's five views: the constructor finds each id in source and casts it to
 * the field's type, and unbind nulls those fields. ButterKnife's findRequiredViewAsType throws
 * when a view is missing or of the wrong class, so the layout must provide toolbar,
 * action_menu_view, list, title_day and title_month.
 */
package com.tools.wifi.analyse.ui.monitor;

import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiMonitorActivity_ViewBinding implements Unbinder {
  private WifiMonitorActivity target;

  public WifiMonitorActivity_ViewBinding(WifiMonitorActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mActionMenuView = Utils.findRequiredViewAsType(source, R.id.action_menu_view, "field 'mActionMenuView'", ActionMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.title_day = Utils.findRequiredViewAsType(source, R.id.title_day, "field 'title_day'", TextView.class);
    target.title_month = Utils.findRequiredViewAsType(source, R.id.title_month, "field 'title_month'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiMonitorActivity target = this.target;
    // Calling unbind again is a no-op because target was already set to null.
    if (target == null) {
      return;
    }
    // Dropping the reference first releases the activity even though the field clearing follows.
    this.target = null;

    target.mToolbar = null;
    target.mActionMenuView = null;
    target.recyclerView = null;
    target.title_day = null;
    target.title_month = null;
  }

}
