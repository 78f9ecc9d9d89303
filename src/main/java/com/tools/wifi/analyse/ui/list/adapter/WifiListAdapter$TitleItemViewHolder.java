package com.tools.wifi.analyse.ui.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.master.security.R;

/**
 * Holder for a section title row with an ad container. ButterKnife fills these fields, so they
 * must not be private.
 */
class WifiListAdapter$TitleItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.parent)
    LinearLayout linearLayoutP;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;

    public WifiListAdapter$TitleItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
