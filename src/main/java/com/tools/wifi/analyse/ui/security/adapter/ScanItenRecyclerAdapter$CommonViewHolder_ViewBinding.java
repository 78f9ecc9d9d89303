/*
 * Connects the three views of a scan row to the fields of ScanItenRecyclerAdapter.CommonViewHolder
 * and releases them again. The constructor looks up each view by id in the row's root view, and
 * unbind clears the references.
 */
package com.tools.wifi.analyse.ui.security.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.wifi.master.security.R;

public class ScanItenRecyclerAdapter$CommonViewHolder_ViewBinding implements Unbinder {

    private ScanItenRecyclerAdapter.CommonViewHolder target;

    /**
     * Each lookup throws an exception naming the field when the id is missing or the view has
     * another type.
     */
    public ScanItenRecyclerAdapter$CommonViewHolder_ViewBinding(ScanItenRecyclerAdapter.CommonViewHolder target, View source) {
        this.target = target;
        target.mTvScanName =  Utils.findRequiredViewAsType(source, R.id.tv_scan_name, "field 'mTvScanName'", TextView.class);
        target.mPbScaning =  Utils.findRequiredViewAsType(source, R.id.pb_scaning, "field 'mPbScaning'", ProgressBar.class);
        target.mIvScanFinish =  Utils.findRequiredViewAsType(source, R.id.iv_scan_finish, "field 'mIvScanFinish'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScanItenRecyclerAdapter.CommonViewHolder target = this.target;
        this.target = null;
        if (target != null) {
            target.mTvScanName = null;
            target.mPbScaning = null;
            target.mIvScanFinish = null;
        }
    }
}
