/*
 * Shows scanned networks in a RecyclerView as a list of WifiWrapperBean items, where each item is
 * either a section title or a network row, chosen by the item's type. Title rows show the section
 * name and, for the password-required section, an ad for users without the "vip" flag. Network
 * rows show the name, a signal level icon and a key or connected icon. A tap connects directly
 * when a saved or open configuration is enough, and otherwise hands the network to the
 * WifiActionListener given at construction. The items list, the context and the listener are
 * shared by every bound row.
 */
package com.tools.wifi.analyse.ui.list.adapter;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.base.ListAdapter;
import com.tools.wifi.analyse.model.bean.list.WifiBean;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.wifi.WifiCipherType;
import com.tools.wifi.analyse.util.wifi.WifiUtil;
import com.tools.wifi.master.security.R;

import java.util.List;

public class WifiListAdapter extends ListAdapter<WifiWrapperBean> {

    /**
     * Called back from row taps: connectWifi after a saved configuration has been used, and
     * connectSecureWifi for a secured network that has no saved configuration.
     */
    WifiActionListener listener;

    public WifiListAdapter(Context context, List<WifiWrapperBean> items, WifiActionListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper's type is also the view type: 1 for a title and 0 for a network, matching
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // 1: section title, 0: wifi entry
        if (viewType == 1) {
            vh = new TitleItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_list_title, parent, false));
        } else if (viewType == 0) {
            vh = new WifiItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_list, parent, false));
        }
        // Any view type other than 0 or 1 yields null here.
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Title rows take their text from the wrapper; the ad container is filled only for the
        // password-required section.
        if (viewHolder instanceof TitleItemViewHolder) {
            ((TitleItemViewHolder) viewHolder).mTvTitle.setText(items.get(position).getTitle());

            //add ad
            if (items.get(position).getTitle().equals(context.getResources().getString(R.string.password_required))) {
                // Users with the "vip" preference set get no ad in this section.
                if (!PrefUtil.getBoolean("vip", false)) {
                    AdManager.loadAdIntoLayout(((TitleItemViewHolder) viewHolder).flAd, "wifilist", 1, true);
                }
            } else {
                // A recycled holder may still hold the ad of the section it showed before.
                ((TitleItemViewHolder) viewHolder).flAd.removeAllViews();
            }
        } else if (viewHolder instanceof WifiItemViewHolder) {
            // Rows whose bean or name is null keep whatever a previous bind left in the holder.
            final WifiBean wifiBean = items.get(position).getWifiBean();
            WifiItemViewHolder holder = (WifiItemViewHolder) viewHolder;
            if (wifiBean != null) {
                if (wifiBean.getWifiName() != null) {
                    holder.mTvWifiName.setText(wifiBean.getWifiName());
                    // The connected network gets the ok icon and no click listener, so a recycled
                    // holder drops the listener of the row it showed before.
                    if (WifiUtil.toQuotedSsid(wifiBean.getWifiName()).equals(
                            WifiUtil.getConnectionInfo(context).getSSID())) {
                        holder.mIvWifiState.setImageResource(R.mipmap.wifi_list_connect_ok);
                        holder.rlRoot.setOnClickListener(null);
                    } else {
                        // Black key: no saved configuration and a cipher other than open, so a
                        // password is needed. Blue key: a saved configuration exists or the
                        // network is open; for example, an open network with no saved entry still
                        // gets the blue key.
                        if (WifiUtil.getSavedConfiguration(wifiBean.getWifiName(), context) == null
                                && !WifiCipherType.WIFICIPHER_NOPASS.equals(
                                WifiUtil.getCipherType(wifiBean.getCapabilities()))) {
                            holder.mIvWifiState.setImageResource(R.mipmap.wifi_list_key_black);
                        } else {
                            holder.mIvWifiState.setImageResource(R.mipmap.wifi_list_key_blue);
                        }
                        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (wifiBean != null) {
                                    AnalyticsTracker.getInstance(context).logEvent("WifiListActivity", "点击条目连接wifi");
                                    // The saved configuration is looked up again when the row is
                                    // tapped rather than reused from bind, so a network saved
                                    // after the row was bound still connects directly.
                                    final WifiConfiguration wifiConfig = WifiUtil.getSavedConfiguration(
                                            wifiBean.getWifiName(), context);
                                    if (wifiConfig != null) {
                                        WifiUtil.connectToNetwork(wifiConfig, context);
                                        // When the listener is the list activity, it shows its
                                        // connecting view before connectWifi is called.
                                        if (listener instanceof WifiListActivity) {
                                            ((WifiListActivity) listener).showConnecting(0);
                                        }
                                        listener.connectWifi(wifiBean.getWifiName());
                                    } else {
                                        if (listener != null) {
                                            // An open network without a saved entry gets a new
                                            // configuration with an empty password and is
                                            // connected here, with no listener call. A secured
                                            // network goes to connectSecureWifi along with its
                                            // capabilities string.
                                            if (WifiCipherType.WIFICIPHER_NOPASS.equals(
                                                    WifiUtil.getCipherType(wifiBean.getCapabilities()))) {
                                                WifiUtil.connectToNetwork(WifiUtil.createConfiguration(wifiBean.getWifiName(), "",
                                                        WifiCipherType.WIFICIPHER_NOPASS), context);
                                            } else {
                                                listener.connectSecureWifi(
                                                        wifiBean.getWifiName(), wifiBean.getCapabilities());
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // Level strings map to icons: "1" to wifi_list_state_4, "2" to
                    // wifi_list_state_3, and both "3" and "4" to wifi_list_state_1. Any other
                    // string leaves the icon as it was.
                    switch (wifiBean.getLevel()) {
                        case "1":
                            holder.mIvWifiIcon.setImageResource(R.mipmap.wifi_list_state_4);
                            break;
                        case "2":
                            holder.mIvWifiIcon.setImageResource(R.mipmap.wifi_list_state_3);
                            break;
                        case "3":
                        case "4":
                            holder.mIvWifiIcon.setImageResource(R.mipmap.wifi_list_state_1);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items == null ? 0 : items.size();
    }

    static class TitleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.parent)
        LinearLayout llParent;
        @BindView(R.id.fl_ad)
        FrameLayout flAd;

        public TitleItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for network rows; rlRoot is the tap target, and its click listener is replaced on
     * every bind.
     */
    static class WifiItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_wifi_icon)
        ImageView mIvWifiIcon;
        @BindView(R.id.tv_wifi_name)
        TextView mTvWifiName;
        @BindView(R.id.iv_wifi_state)
        ImageView mIvWifiState;
        @BindView(R.id.rl_item_root)
        RelativeLayout rlRoot;

        WifiItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
