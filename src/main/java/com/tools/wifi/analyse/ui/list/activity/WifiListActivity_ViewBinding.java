/*
 * Binds the activity's layout views to its fields and wires the open-Wi-Fi button to
 * onViewClicked; unbind reverses this. The constructor looks up each view by id and fails if a
 * required one is absent or of the wrong type, so the layout must contain all of them. Unbind may
 * run only once, since a second call throws. After unbind every bound field is null, which is why
 * some activity methods null-check their views.
 */
package com.tools.wifi.analyse.ui.list.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.wifi.analyse.widget.LoadingView;
import com.tools.wifi.master.security.R;

public class WifiListActivity_ViewBinding implements Unbinder {
    private WifiListActivity target;

    /**
     * Kept so unbind can detach the click listener from the button.
     */
    private View viewOpenWifi;

    public WifiListActivity_ViewBinding(final WifiListActivity target, View source) {
        this.target = target;

        View view;
        // The string names the field in the error raised when the view is missing or of the wrong
        // type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvShowNetName = Utils.findRequiredViewAsType(source, R.id.tv_show_net_name, "field 'mTvShowNetName'", TextView.class);
        target.mTvWifiHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_up, "field 'mTvWifiHeaderUp'", TextView.class);
        target.mTvWifiHeaderDown = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_down, "field 'mTvWifiHeaderDown'", TextView.class);
        target.mLlWifiRate = Utils.findRequiredViewAsType(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'", LinearLayout.class);
        target.mRvWifiList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'mRvWifiList'", RecyclerView.class);
        target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
        target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.ll_no_connection, "field 'llNoConnection'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_open_wifi, "field 'btnOpenWifi' and method 'onViewClicked'");
        target.btnOpenWifi = Utils.castView(view, R.id.btn_open_wifi, "field 'btnOpenWifi'", Button.class);
        viewOpenWifi = view;
        // Butter Knife's debouncing listener drops rapid repeat taps before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WifiListActivity target = this.target;
        // Clearing the target first makes any second unbind throw rather than null the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvShowNetName = null;
        target.mTvWifiHeaderUp = null;
        target.mTvWifiHeaderDown = null;
        target.mLlWifiRate = null;
        target.mRvWifiList = null;
        target.mLvLoading = null;
        target.llNoConnection = null;
        target.btnOpenWifi = null;

        // Removing the listener stops a late tap from reaching the unbound activity.
        viewOpenWifi.setOnClickListener(null);
        viewOpenWifi = null;

    }
}
