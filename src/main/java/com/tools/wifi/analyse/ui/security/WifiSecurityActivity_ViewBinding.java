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
    private WifiSecurityActivity target;


    public WifiSecurityActivity_ViewBinding(WifiSecurityActivity wifisecurityactivity, View view)
    {
        target = wifisecurityactivity;
        wifisecurityactivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        wifisecurityactivity.mViewTipple = Utils.findRequiredViewAsType(view, R.id.view_tipple, "field 'mViewTipple'", RippleView.class);
        wifisecurityactivity.mViewWhiteCircle = Utils.findRequiredView(view, R.id.view_white_circle, "field 'mViewWhiteCircle'");
        wifisecurityactivity.mIvGreenCircle = Utils.findRequiredViewAsType(view, R.id.iv_green_circle, "field 'mIvGreenCircle'", ImageView.class);
        wifisecurityactivity.mFlHeaderLayout = Utils.findRequiredViewAsType(view, R.id.fl_header_layout, "field 'mFlHeaderLayout'", FrameLayout.class);
        wifisecurityactivity.mIvWifiSecurity = Utils.findRequiredViewAsType(view, R.id.iv_wifi_security, "field 'mIvWifiSecurity'", ImageView.class);
        wifisecurityactivity.mIvWifiDeviceNum = Utils.findRequiredViewAsType(view, R.id.iv_wifi_device_num, "field 'mIvWifiDeviceNum'", ImageView.class);
        wifisecurityactivity.mTvDevicesNum = Utils.findRequiredViewAsType(view, R.id.tv_devices_num, "field 'mTvDevicesNum'", TextView.class);
        wifisecurityactivity.mIvWifiSpeed = Utils.findRequiredViewAsType(view, R.id.iv_wifi_speed, "field 'mIvWifiSpeed'", ImageView.class);
        wifisecurityactivity.mTvWifiSpeed = Utils.findRequiredViewAsType(view, R.id.tv_wifi_speed, "field 'mTvWifiSpeed'", TextView.class);
        wifisecurityactivity.mRvScanItem = Utils.findRequiredViewAsType(view, R.id.rv_scan_item, "field 'mRvScanItem'", RecyclerView.class);
        wifisecurityactivity.mRlBottomList = Utils.findRequiredViewAsType(view, R.id.rl_bottom_list, "field 'mRlBottomList'", RelativeLayout.class);
        wifisecurityactivity.mViewBreathe = Utils.findRequiredViewAsType(view, R.id.view_breathe, "field 'mViewBreathe'", BreatheView.class);
        wifisecurityactivity.mLlScanItemLayout = Utils.findRequiredViewAsType(view, R.id.ll_scan_item_layout, "field 'mLlScanItemLayout'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        WifiSecurityActivity wifisecurityactivity = target;
        if (wifisecurityactivity == null) {
            return;
        }
        // target is cleared first, so a second unbind call returns early at the null check.
        target = null;
        // After this every view field in the activity is null. Animator listeners that are still
        // running would then reach null views.
        wifisecurityactivity.mToolbar = null;
        wifisecurityactivity.mViewTipple = null;
        wifisecurityactivity.mViewWhiteCircle = null;
        wifisecurityactivity.mIvGreenCircle = null;
        wifisecurityactivity.mFlHeaderLayout = null;
        wifisecurityactivity.mIvWifiSecurity = null;
        wifisecurityactivity.mIvWifiDeviceNum = null;
        wifisecurityactivity.mTvDevicesNum = null;
        wifisecurityactivity.mIvWifiSpeed = null;
        wifisecurityactivity.mTvWifiSpeed = null;
        wifisecurityactivity.mRvScanItem = null;
        wifisecurityactivity.mRlBottomList = null;
        wifisecurityactivity.mViewBreathe = null;
        wifisecurityactivity.mLlScanItemLayout = null;
    }
}
