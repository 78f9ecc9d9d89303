/*
 * Binds the toolbar, the strength scan view and the ad container of SignalStrengthActivity by id,
 * and clears them on unbind.
 */
package com.tools.wifi.analyse.ui.signal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.analyse.widget.StrengthScanView;
import com.tools.wifi.master.security.R;

public class SignalStrengthActivity_ViewBinding implements Unbinder {

    private SignalStrengthActivity target;

    public SignalStrengthActivity_ViewBinding(SignalStrengthActivity target, View source) {
        this.target = target;
        // A missing id or a wrong view type throws, with the quoted field name in the message.
        target.toolbar =  Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scanView =  Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", StrengthScanView.class);
        target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes a second unbind do
        // nothing.
        SignalStrengthActivity target = this.target;
        this.target = null;
        if (target != null) {
            target.toolbar = null;
            target.scanView = null;
            target.flAd = null;
        }
    }
}
