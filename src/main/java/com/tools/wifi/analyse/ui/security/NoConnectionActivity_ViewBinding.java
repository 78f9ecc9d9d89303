/*
 * Connects NoConnectionActivity's three view fields and its button click handler, and undoes both
 * on unbind. The button is found once, cast to Button for the field and kept in
 * chooseOtherWifiView, so unbind can remove its listener later.
 */
package com.tools.wifi.analyse.ui.security;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class NoConnectionActivity_ViewBinding implements Unbinder {
    private NoConnectionActivity target;
    private View chooseOtherWifiView;

    public NoConnectionActivity_ViewBinding(final NoConnectionActivity target, View source) {
        this.target = target;
        target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mRlTopBar'", RelativeLayout.class);
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        View buttonView = Utils.findRequiredView(source, R.id.btn_choose_other_wifi, "field 'mBtnChooseOtherWifi' and method 'onViewClicked'");
        target.mBtnChooseOtherWifi = Utils.castView(buttonView, R.id.btn_choose_other_wifi, "field 'mBtnChooseOtherWifi'", Button.class);
        this.chooseOtherWifiView = buttonView;
        // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a
        // fast double tap calls onViewClicked once.
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    public void unbind() {
        NoConnectionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind hit the exception above instead of touching
        // cleared fields.
        this.target = null;
        target.mRlTopBar = null;
        target.mBtnChooseOtherWifi = null;
        target.mToolbar = null;
        // Removing the listener drops the anonymous class's reference to the activity.
        this.chooseOtherWifiView.setOnClickListener(null);
        this.chooseOtherWifiView = null;
    }
}
