/*
 * Connects WifiSecurityActivity's bound view fields to the views in a given source view, using
 * ButterKnife's Unbinder contract. The constructor looks up each field by its R.id and assigns it,
 * and unbind later nulls them all so the activity no longer holds its views.
 */
package com.tools.wifi.analyse.ui.security;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.analyse.widget.BreatheView;
import com.tools.wifi.analyse.widget.RippleView;
import com.tools.wifi.master.security.R;

public class WifiSecurityActivity_ViewBinding
    implements Unbinder
{
    /**
     * Activity whose fields are filled; it is set to null by unbind, which marks this binding as
     * released.
     */
    private WifiSecurityActivity target;


    /**
     * Each lookup fails, naming the field in its message, if the id is missing from source or the
     * view has the wrong type. mViewWhiteCircle is a plain View, so it needs no type check.
     */
    public WifiSecurityActivity_ViewBinding(WifiSecurityActivity target, View source)
    {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewTipple = Utils.findRequiredViewAsType(source, R.id.view_tipple, "field 'mViewTipple'", RippleView.class);
        target.mViewWhiteCircle = Utils.findRequiredView(source, R.id.view_white_circle, "field 'mViewWhiteCircle'");
        target.mIvGreenCircle = Utils.findRequiredViewAsType(source, R.id.iv_green_circle, "field 'mIvGreenCircle'", ImageView.class);
        target.mFlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.fl_header_layout, "field 'mFlHeaderLayout'", FrameLayout.class);
        target.mIvWifiSecurity = Utils.findRequiredViewAsType(source, R.id.iv_wifi_security, "field 'mIvWifiSecurity'", ImageView.class);
        target.mIvWifiDeviceNum = Utils.findRequiredViewAsType(source, R.id.iv_wifi_device_num, "field 'mIvWifiDeviceNum'", ImageView.class);
        target.mTvDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'mTvDevicesNum'", TextView.class);
        target.mIvWifiSpeed = Utils.findRequiredViewAsType(source, R.id.iv_wifi_speed, "field 'mIvWifiSpeed'", ImageView.class);
        target.mTvWifiSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speed, "field 'mTvWifiSpeed'", TextView.class);
        target.mRvScanItem = Utils.findRequiredViewAsType(source, R.id.rv_scan_item, "field 'mRvScanItem'", RecyclerView.class);
        target.mRlBottomList = Utils.findRequiredViewAsType(source, R.id.rl_bottom_list, "field 'mRlBottomList'", RelativeLayout.class);
        target.mViewBreathe = Utils.findRequiredViewAsType(source, R.id.view_breathe, "field 'mViewBreathe'", BreatheView.class);
        target.mLlScanItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_scan_item_layout, "field 'mLlScanItemLayout'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        WifiSecurityActivity target = this.target;
        // A second unbind call finds target already null and returns without doing anything.
        if (target == null) {
            return;
        }
        // The target is cleared before the fields, so the binding drops its own reference first
        // and then the activity's references to each view.
        this.target = null;
        target.mToolbar = null;
        target.mViewTipple = null;
        target.mViewWhiteCircle = null;
        target.mIvGreenCircle = null;
        target.mFlHeaderLayout = null;
        target.mIvWifiSecurity = null;
        target.mIvWifiDeviceNum = null;
        target.mTvDevicesNum = null;
        target.mIvWifiSpeed = null;
        target.mTvWifiSpeed = null;
        target.mRvScanItem = null;
        target.mRlBottomList = null;
        target.mViewBreathe = null;
        target.mLlScanItemLayout = null;
    }
}
