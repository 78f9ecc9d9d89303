/*
 * Shows per-app traffic as a list with one header row followed by one row per AppTrafficModel.
 * getItemViewType marks position 0 as type 0. onCreateViewHolder turns that type into a title
 * holder and any other type into an app row holder. onBindViewHolder fills the header with a fixed
 * string and fills each app row from the list entry one position before it. Icon and label come
 * from the PackageManager captured at construction, and the download total is shown through
 * Formatter.
 */
package com.tools.wifi.analyse.ui.monitor.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.analyse.base.ListAdapter;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.master.security.R;

import java.util.List;

public class WifiMonitorAdapter extends ListAdapter<AppTrafficModel> {

    private PackageManager packageManager;
    public WifiMonitorAdapter(Context context, List<AppTrafficModel> items) {
        super(context, items);
        // Kept for the icon and label lookups done on every bind.
        packageManager = context.getPackageManager();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            // Type 0 only comes from position 0, so there is exactly one header when the list is
            // non-null.
            View view = LayoutInflater.from(context).inflate(R.layout.monitor_title_adapter, null);
            viewHolder = new RecycleAdapterViewHolderTitle(this, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.monitor_item_adapter, null);
            viewHolder = new RecycleAdapterViewHolderItem(this, view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecycleAdapterViewHolderTitle) {
            RecycleAdapterViewHolderTitle titleHolder = (RecycleAdapterViewHolderTitle) holder;
            // The header text is the same on every bind and depends on no list data.
            titleHolder.title_head.setText(context.getResources().getString(R.string.daily_rank));
        } else if (holder instanceof RecycleAdapterViewHolderItem) {
            // Row 0 is the title, so the app at adapter position n is list entry n - 1.
            AppTrafficModel trafficModel = items.get(position - 1);
            RecycleAdapterViewHolderItem recycleAdapterViewHolder = (RecycleAdapterViewHolderItem) holder;
            // Both the icon and the label are resolved from the entry's ApplicationInfo each time
            // the row is bound, not cached on the holder.
            recycleAdapterViewHolder.app_cion.setImageDrawable(trafficModel.getAppInfo().loadIcon(packageManager));
            recycleAdapterViewHolder.app_name.setText(packageManager.getApplicationLabel(trafficModel.getAppInfo()));
            // formatFileSize turns the raw byte total into a locale-formatted size string with a
            // unit, for example 2048 bytes becomes a value in kB.
            recycleAdapterViewHolder.todal_down.setText(Formatter.formatFileSize(context,trafficModel.getTotalDownload()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows at all, not even the title; otherwise the title comes first.
        return items == null ? 0 : items.size() + 1;
    }

    // The first row is the title header, all others are app rows.
    @Override
    public int getItemViewType(int position) {
        // These values must match the viewType test in onCreateViewHolder, where any nonzero type
        // builds an app row.
        if(position  == 0){
            return 0;
        }else{
            return 1;
        }
    }


    /**
     * Holder for the header row. ButterKnife.bind fills title_head through the matching
     * _ViewBinding class.
     */
    public static class RecycleAdapterViewHolderTitle extends RecyclerView.ViewHolder {
        @BindView(R.id.title_head)
        TextView title_head;
        final WifiMonitorAdapter adapter;

        public RecycleAdapterViewHolderTitle(WifiMonitorAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class RecycleAdapterViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_monitor_item_app_icon)
        ImageView app_cion;
        @BindView(R.id.app_name)
        TextView app_name;
        @BindView(R.id.btn_wifi_remove)
        Button btn_remove;
        final WifiMonitorAdapter adapter;
        @BindView(R.id.total_down)
        TextView todal_down;

        public RecycleAdapterViewHolderItem(WifiMonitorAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
