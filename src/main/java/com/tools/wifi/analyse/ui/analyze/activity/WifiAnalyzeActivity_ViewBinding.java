/*
 * Binds the views of WifiAnalyzeActivity's layout to its fields and clears them again, as
 * ButterKnife's Unbinder interface expects. The constructor looks up each id in the given source
 * view and casts it to the field's type. unbind nulls the same fields and throws if it is called a
 * second time.
 */
package com.tools.wifi.analyse.ui.analyze.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.analyse.widget.LoadingView;
import com.tools.wifi.master.security.R;

public class WifiAnalyzeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private WifiAnalyzeActivity target;

    public WifiAnalyzeActivity_ViewBinding(WifiAnalyzeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // class; the quoted field name goes into that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvShowNetName = Utils.findRequiredViewAsType(source, R.id.tv_show_net_name, "field 'mTvShowNetName'", TextView.class);
        target.mLlTopWifiInfo = Utils.findRequiredViewAsType(source, R.id.ll_top_wifi_info, "field 'mLlTopWifiInfo'",
                LinearLayout.class);
        target.mTvWifiHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_up, "field 'mTvWifiHeaderUp'",
                TextView.class);
        target.mTvWifiHeaderDown = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_down, "field 'mTvWifiHeaderDown'",
                TextView.class);
        target.mLlWifiRate = Utils.findRequiredViewAsType(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'",
                LinearLayout.class);
        target.mRvAnalyzeList = Utils.findRequiredViewAsType(source, R.id.rv_analyze_list, "field 'mRvAnalyzeList'",
                RecyclerView.class);
        target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'",
                LoadingView.class);
        target.frameLayoutAd = Utils.findRequiredViewAsType(source, R.id.adFl, "field 'frameLayoutAd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WifiAnalyzeActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer holds the activity after unbinding.
        this.target = null;

        // Once these are null, the null checks in showDetail and showMessage make late calls do
        // nothing.
        target.mToolbar = null;
        target.mTvShowNetName = null;
        target.mLlTopWifiInfo = null;
        target.mTvWifiHeaderUp = null;
        target.mTvWifiHeaderDown = null;
        target.mLlWifiRate = null;
        target.mRvAnalyzeList = null;
        target.mLvLoading = null;
        target.frameLayoutAd = null;
    }
}
