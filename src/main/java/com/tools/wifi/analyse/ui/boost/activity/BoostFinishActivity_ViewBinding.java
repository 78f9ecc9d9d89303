/*
 * Binds the finish screen's toolbar, two stat texts, top layout and ad container from its content
 * view, and clears them on unbind.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class BoostFinishActivity_ViewBinding implements Unbinder {
    private BoostFinishActivity target;

    public BoostFinishActivity_ViewBinding(BoostFinishActivity target, View source) {
        this.target = target;
        // Each required lookup casts to the field type and fails with an error naming the quoted
        // field when the id is not in the view tree.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvBoostPercentValue = Utils.findRequiredViewAsType(source, R.id.tv_boost_percent_value, "field 'mTvBoostPercentValue'", TextView.class);
        target.mTvClosedAppsCount = Utils.findRequiredViewAsType(source, R.id.tv_closed_apps_count, "field 'mTvClosedAppsCount'", TextView.class);
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BoostFinishActivity target = this.target;
        if (target == null) {
            return;
        }
        // Nulling target first makes any later unbind stop at the null check.
        this.target = null;
        target.mToolbar = null;
        target.mTvBoostPercentValue = null;
        target.mTvClosedAppsCount = null;
        target.mLlTop = null;
        target.mFlAd = null;
    }
}
