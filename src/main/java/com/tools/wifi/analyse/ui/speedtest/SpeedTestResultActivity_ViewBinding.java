/*
 * Wires the header speed, ping, download and upload labels, the native ad container and the
 * toolbar of SpeedTestResultActivity to their views, and drops those references in unbind.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class SpeedTestResultActivity_ViewBinding implements Unbinder {

    private SpeedTestResultActivity target;

    public SpeedTestResultActivity_ViewBinding(SpeedTestResultActivity target, View source) {
        this.target = target;
        // The string argument names the field in the exception thrown when the id is missing or
        // the view has a different type.
        target.tvHeadSpeed =  Utils.findRequiredViewAsType(source, R.id.tv_head_speed, "field 'tvHeadSpeed'", TextView.class);
        target.tvPingDelay =  Utils.findRequiredViewAsType(source, R.id.tv_ping_delay, "field 'tvPingDelay'", TextView.class);
        target.tvDownloadNum =  Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'tvDownloadNum'", TextView.class);
        target.tvUploadNum =  Utils.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'tvUploadNum'", TextView.class);
        target.adNative =  Utils.findRequiredViewAsType(source, R.id.ad_native, "field 'adNative'", FrameLayout.class);
        target.toolbar =  Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // Copying and nulling the target first means a repeated unbind finds null and skips
        // clearing the fields.
        SpeedTestResultActivity target = this.target;
        this.target = null;
        if (target != null) {
            // After unbind, the activity's view fields are null, so its code must not touch them
            // afterwards.
            target.tvHeadSpeed = null;
            target.tvPingDelay = null;
            target.tvDownloadNum = null;
            target.tvUploadNum = null;
            target.adNative = null;
            target.toolbar = null;
        }
    }
}
