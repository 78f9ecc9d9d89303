/*
 * Attaches SpeedTestActivity's toolbar, dashboard, speed and unit labels and ad container to their
 * views by id, and detaches them on unbind.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.analyse.widget.SimpleDashboardView;
import com.tools.wifi.master.security.R;

public class SpeedTestActivity_ViewBinding implements Unbinder {
    private SpeedTestActivity target;

    public SpeedTestActivity_ViewBinding(SpeedTestActivity target, View source) {
        this.target = target;
        // Each required lookup throws when the id is absent from the layout or the view is not the
        // requested class, and the error names the field.
        target.toolbar =  Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.dashboard =  Utils.findRequiredViewAsType(source, R.id.dashboard, "field 'dashboard'", SimpleDashboardView.class);
        target.tvSpeed =  Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvUnit =  Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before its fields, so calling unbind twice has no further effect.
        SpeedTestActivity target = this.target;
        this.target = null;
        if (target != null) {
            target.toolbar = null;
            target.dashboard = null;
            target.tvSpeed = null;
            target.tvUnit = null;
            target.flAd = null;
        }
    }
}
