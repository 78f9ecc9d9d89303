/*
 * Shows one row per AppTrafficModel, with the app's icon and label from the PackageManager and its
 * total download formatted by FileUtils.formatSize. The items list and the inflater come from
 * ListAdapter. Rows are filled from that list at bind time, so changes to it appear after the
 * usual notify calls.
 */
package com.tools.wifi.analyse.ui.usage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.wifi.analyse.base.ListAdapter;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.util.FileUtils;
import com.tools.wifi.master.security.R;

import java.util.List;

/**
 * Lists the apps of this month's Wi-Fi usage, each with its icon, name and download. The list is
 * shared with DataUsageActivity, which refills it in place.
 */
public class DataUsageAdapter extends ListAdapter<AppTrafficModel> {

    /**
     * Taken once in the constructor and used on every bind to load icons and labels.
     */
    private PackageManager packageManager;

    public DataUsageAdapter(Context context, List<AppTrafficModel> items) {
        super(context, items);
        packageManager = context.getPackageManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new UsageViewHolder(inflater.inflate(R.layout.item_data_usage, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppTrafficModel model = items.get(position);
        UsageViewHolder usageHolder = (UsageViewHolder) holder;
        // The icon and label are loaded again on each bind, on the calling thread, with no cache
        // here.
        usageHolder.icon.setImageDrawable(model.getAppInfo().loadIcon(packageManager));
        usageHolder.name.setText(packageManager.getApplicationLabel(model.getAppInfo()));
        usageHolder.download.setText(FileUtils.formatSize(model.getTotalDownload()));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the three views once per row, so binding does not search the layout again.
     */
    static class UsageViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView download;

        UsageViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_usage_app_icon);
            name = (TextView) itemView.findViewById(R.id.tv_usage_app_name);
            download = (TextView) itemView.findViewById(R.id.tv_usage_download);
        }
    }
}
