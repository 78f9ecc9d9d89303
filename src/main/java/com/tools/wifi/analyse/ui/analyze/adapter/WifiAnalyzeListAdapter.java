/*
 * Shows one row per app with its icon, label and current download and upload rates, plus a button
 * that is active only while the app has traffic. A click on that button builds an app-details
 * settings Intent for the app, zeroes that app's rates in the shared items list, and passes the
 * Intent to the registered IntentActionListener; the adapter itself starts nothing. The zeroed
 * rates show up only after the host redraws rows, for example through refresh().
 */
package com.tools.wifi.analyse.ui.analyze.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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

public class WifiAnalyzeListAdapter extends ListAdapter<AppTrafficModel> {

    /**
     * Taken from the constructor's context and used to load each row's icon and label.
     */
    private PackageManager packageManager;

    /**
     * Set through setActionListener; while it is null, a click still zeroes the rates but the
     * Intent is dropped.
     */
    IntentActionListener actionListener;

    public WifiAnalyzeListAdapter(Context context, List<AppTrafficModel> items) {
        super(context, items);
        packageManager = context.getPackageManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wifi_analyze_list, parent, false);
        return new WifiItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppTrafficModel item = items.get(position);
        WifiItemViewHolder wifiItemViewHolder = (WifiItemViewHolder) holder;
        wifiItemViewHolder.mIvAnalyzeItemAppIcon.setImageDrawable(item.getAppInfo().loadIcon(packageManager));

        final String packageName = item.getAppInfo().packageName.toString();
        wifiItemViewHolder.mTvAnalyzeItemAppName.setText(packageManager.getApplicationLabel(item.getAppInfo()));
        // formatFileSize turns the byte count into a readable size, and the " /s" suffix marks it
        // as a per-second rate.
        wifiItemViewHolder.mTvAnalyzeItemDownloadRate.setText(android.text.format.Formatter.formatFileSize(context, item.getDownload()) + " /s");
        wifiItemViewHolder.mTvAnalyzeItemUploadRate.setText(android.text.format.Formatter.formatFileSize(context, item.getUpload()) + " /s");

        // The package name rides on the button as its tag, so the click handler reads it from the
        // clicked view.
        wifiItemViewHolder.mBtnWifiRemove.setTag(packageName);
        // Both rates must be 0 to disable: download 0 and upload 0 gives a grey disabled button,
        // while download 0 and upload 512 gives a green active one.
        if (item.getDownload() == 0 && item.getUpload() == 0) {
            wifiItemViewHolder.mBtnWifiRemove.setEnabled(false);
            wifiItemViewHolder.mBtnWifiRemove.setBackground(context.getResources().getDrawable(R.drawable.bg_wifi_button_grey));
        } else {
            wifiItemViewHolder.mBtnWifiRemove.setEnabled(true);
            wifiItemViewHolder.mBtnWifiRemove.setBackground(context.getResources().getDrawable(R.drawable.bg_wifi_button_green));
            wifiItemViewHolder.mBtnWifiRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The "package" scheme with the package name as its part builds the URI that
                    // the app-details action expects.
                    intent.setData(Uri.fromParts("package", v.getTag().toString(), null));

                    // Every entry with a matching package name is zeroed, so after a redraw its
                    // button turns grey and disabled.
                    for (int i = 0; i < items.size(); ++i) {
                        if (items.get(i).getAppInfo().packageName.equals(v.getTag().toString())) {
                            items.get(i).setUpload(0);
                            items.get(i).setDownload(0);
                        }
                    }

                    if (actionListener != null)
                        actionListener.onAction(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class WifiItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_analyze_item_app_icon)
        ImageView mIvAnalyzeItemAppIcon;
        @BindView(R.id.tv_analyze_item_app_name)
        TextView mTvAnalyzeItemAppName;
        @BindView(R.id.tv_analyze_item_download_rate)
        TextView mTvAnalyzeItemDownloadRate;
        @BindView(R.id.tv_analyze_item_upload_rate)
        TextView mTvAnalyzeItemUploadRate;
        @BindView(R.id.btn_wifi_remove)
        Button mBtnWifiRemove;

        WifiItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setActionListener(IntentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Redraws every row from the items list, after the caller has changed it in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
