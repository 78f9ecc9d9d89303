/*
 * Attaches the header row's title TextView to its holder and detaches it on unbind. The
 * constructor requires R.id.title_head to exist in the given view. Unbind nulls both the stored
 * target and the field, and throws if it is called a second time.
 */
package com.tools.wifi.analyse.ui.monitor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiMonitorAdapter$RecycleAdapterViewHolderTitle_ViewBinding implements Unbinder {
    private WifiMonitorAdapter.RecycleAdapterViewHolderTitle target;

    public WifiMonitorAdapter$RecycleAdapterViewHolderTitle_ViewBinding(WifiMonitorAdapter.RecycleAdapterViewHolderTitle target, View source) {
        this.target = target;
        target.title_head = Utils.findRequiredViewAsType(source, R.id.title_head, "field 'title_head'", TextView.class);
    }

    public void unbind() {
        WifiMonitorAdapter.RecycleAdapterViewHolderTitle target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the field is what lets the check above detect a second call.
        this.target = null;
        target.title_head = null;
    }
}
