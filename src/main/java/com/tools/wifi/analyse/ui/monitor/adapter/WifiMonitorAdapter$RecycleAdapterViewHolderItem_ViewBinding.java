/*
 * Binds the four views of an app traffic row into its holder's fields and clears them again. The
 * constructor finds each view by id in the row's root view and stores it on the holder. Unbind
 * must be called at most once, because it nulls the target, so a second call throws.
 */
package com.tools.wifi.analyse.ui.monitor.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiMonitorAdapter$RecycleAdapterViewHolderItem_ViewBinding implements Unbinder {
    private WifiMonitorAdapter.RecycleAdapterViewHolderItem target;

    public WifiMonitorAdapter$RecycleAdapterViewHolderItem_ViewBinding(WifiMonitorAdapter.RecycleAdapterViewHolderItem target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the row layout must contain all four views.
        target.app_cion = Utils.findRequiredViewAsType(source, R.id.iv_monitor_item_app_icon, "field 'app_cion'", ImageView.class);
        target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
        target.todal_down = Utils.findRequiredViewAsType(source, R.id.total_down, "field 'todal_down'", TextView.class);
        target.btn_remove = Utils.findRequiredViewAsType(source, R.id.btn_wifi_remove, "field 'btn_remove'", Button.class);
    }

    public void unbind() {
        WifiMonitorAdapter.RecycleAdapterViewHolderItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind reach the exception above.
        this.target = null;
        target.app_cion = null;
        target.app_name = null;
        target.todal_down = null;
        target.btn_remove = null;
    }
}
