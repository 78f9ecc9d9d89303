/*
 * Binds the boosting screen's toolbar and BoostingView from its content view and clears both on
 * unbind. A missing id fails with an error naming the quoted field, and nulling target first makes
 * repeated unbind calls return early.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.analyse.widget.boost.BoostingView;
import com.tools.wifi.master.security.R;

public class BoostingActivity_ViewBinding implements Unbinder {
    private BoostingActivity target;

    public BoostingActivity_ViewBinding(BoostingActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewBoostview = Utils.findRequiredViewAsType(source, R.id.view_boostview, "field 'mViewBoostview'", BoostingView.class);
    }

    @Override
    public void unbind() {
        BoostingActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.mToolbar = null;
        target.mViewBoostview = null;
    }
}
