package com.tools.wifi.analyse.ui.monitor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.master.security.R;

/**
 * Holder for the single header row at position 0. ButterKnife fills title_head, so it must stay
 * non-private.
 */
public class WifiMonitorAdapter$RecycleAdapterViewHolderTitle extends RecyclerView.ViewHolder {
    @BindView(R.id.title_head)
    TextView title_head;
    final WifiMonitorAdapter adapter;

    public WifiMonitorAdapter$RecycleAdapterViewHolderTitle(WifiMonitorAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
