package com.tools.wifi.analyse.ui.security.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.master.security.R;

/**
 * Holds the three row views. ButterKnife.bind fills them from itemView, so the row layout must
 * contain all three ids.
 */
public class ScanItenRecyclerAdapter$CommonViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_scan_name)
    TextView mTvScanName;
    @BindView(R.id.pb_scaning)
    ProgressBar mPbScaning;
    @BindView(R.id.iv_scan_finish)
    ImageView mIvScanFinish;

    public ScanItenRecyclerAdapter$CommonViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
