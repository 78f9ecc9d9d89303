package com.tools.wifi.analyse.ui.monitor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.master.security.R;

/**
 * These fields stay non-private so the generated binding class can assign them.
 */
public class WifiMonitorAdapter$RecycleAdapterViewHolderItem extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_monitor_item_app_icon)
    ImageView app_cion;
    @BindView(R.id.app_name)
    TextView app_name;
    @BindView(R.id.btn_wifi_remove)
    Button btn_remove;
    final WifiMonitorAdapter adapter;
    @BindView(R.id.total_down)
    TextView todal_down;

    public WifiMonitorAdapter$RecycleAdapterViewHolderItem(WifiMonitorAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Binds the annotated fields from itemView. A missing id fails here, not later in
        // onBindViewHolder.
        ButterKnife.bind(this, itemView);
    }
}
