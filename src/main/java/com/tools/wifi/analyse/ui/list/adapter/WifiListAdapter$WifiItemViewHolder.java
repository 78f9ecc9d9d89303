package com.tools.wifi.analyse.ui.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.master.security.R;

/**
 * Holder for one Wi-Fi row. ButterKnife fills these fields, so they must not be private.
 */
class WifiListAdapter$WifiItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_wifi_icon)
    ImageView mIvWifiIcon;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.iv_wifi_state)
    ImageView mIvWifiState;
    @BindView(R.id.rl_item_root)
    RelativeLayout rlRoot;

    WifiListAdapter$WifiItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
