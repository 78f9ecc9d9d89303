/*
 * Binds the five views of WifiScanFinishActivity by id when constructed and sets them back to null
 * on unbind. No listeners are attached, so unbind only clears fields. It throws on a second call
 * because the first call nulls the target reference.
 */
package com.tools.wifi.analyse.ui.security;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class WifiScanFinishActivity_ViewBinding implements Unbinder {
    private WifiScanFinishActivity target;

    public WifiScanFinishActivity_ViewBinding(WifiScanFinishActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the layout lacks the id or the view has a
        // different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvWifiRate = Utils.findRequiredViewAsType(source, R.id.tv_wifi_rate, "field 'mTvWifiRate'", TextView.class);
        target.mTvDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'mTvDevicesNum'", TextView.class);
        target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mRlTopBar'", RelativeLayout.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    }

    public void unbind() {
        WifiScanFinishActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind fail at the check
        // above.
        this.target = null;
        target.mToolbar = null;
        target.mTvWifiRate = null;
        target.mTvDevicesNum = null;
        target.mRlTopBar = null;
        target.mFlAd = null;
    }
}
