/*
 * RecyclerView adapter that shows a list of ScanItemBean entries, each row giving the item's name
 * and either a progress bar or a finished icon. Every position reports the same view type, and
 * onCreateViewHolder inflates a row only for that type. onBindViewHolder reads the bean at the
 * position from the items list held by ListAdapter.
 */
package com.tools.wifi.analyse.ui.security.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.analyse.base.ListAdapter;
import com.tools.wifi.analyse.model.bean.security.ScanItemBean;
import com.tools.wifi.master.security.R;

import java.util.List;

public class ScanItenRecyclerAdapter extends ListAdapter<ScanItemBean> {

    public ScanItenRecyclerAdapter(Context context, List<ScanItemBean> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the one handled below.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // the only view type this adapter reports
            case 953:
                View v = LayoutInflater.from(context).inflate(R.layout.item_wifi_scan_item_recycler, parent, false);
                holder = new CommonViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewHolder) {
            CommonViewHolder viewHolder = (CommonViewHolder) holder;
            viewHolder.mTvScanName.setText(items.get(position).getName());

            // Exactly one of the two indicators is visible: a finished item hides the progress bar
            // and shows the icon, and an unfinished one does the reverse. Both branches set both
            // views because RecyclerView reuses rows, and a reused row may still carry another
            // item's state.
            if (items.get(position).isScanFinish()) {
                viewHolder.mPbScaning.setVisibility(View.GONE);
                viewHolder.mIvScanFinish.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mPbScaning.setVisibility(View.VISIBLE);
                viewHolder.mIvScanFinish.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        return 953;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_scan_name)
        TextView mTvScanName;
        @BindView(R.id.pb_scaning)
        ProgressBar mPbScaning;
        @BindView(R.id.iv_scan_finish)
        ImageView mIvScanFinish;

        public CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
