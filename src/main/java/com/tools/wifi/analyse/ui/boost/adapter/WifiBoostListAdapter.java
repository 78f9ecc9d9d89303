/*
 * Shows running processes in a RecyclerView whose first row is a fixed title and whose remaining
 * rows each show one ProcessInfo, so adapter positions are item indices shifted by one. Process
 * rows show the app icon, a name cut to 16 characters, a formatted memory size and a checkbox.
 * Tapping the checkbox flips the checked flag stored on the ProcessInfo in items, so the state
 * survives row recycling.
 */
package com.tools.wifi.analyse.ui.boost.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.analyse.base.ListAdapter;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.util.FileUtils;
import com.tools.wifi.master.security.R;

import java.util.List;

public class WifiBoostListAdapter extends ListAdapter<ProcessInfo> {

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_BOOST = 0;

    public WifiBoostListAdapter(Context context, List<ProcessInfo> items) {
        super(context, items);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the title, and every other position is a process row.
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_BOOST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only the two types returned by getItemViewType reach here.
        if (viewType == TYPE_TITLE) {
            viewHolder = new TitleItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_boost_title, parent, false));
        } else if (viewType == TYPE_BOOST) {
            viewHolder = new BoostItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_boost_process, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The title row needs no per-position data, so nothing is bound for it.
        if (holder instanceof TitleItemViewHolder) {

        } else if (holder instanceof BoostItemViewHolder) {
            final BoostItemViewHolder boostItemViewHolder = (BoostItemViewHolder) holder;
            // Adapter position p maps to items[p - 1]: with 3 items the count is 4, and position 1
            // shows items[0] while position 3 shows items[2].
            if (position - 1 < items.size()) {
                final ProcessInfo info = items.get(position - 1);
                boostItemViewHolder.mIvProcessIcon.setImageDrawable(info.getAppIcon());
                String processName = info.getAppName();
                // A 20-character name is shown as its first 16 characters, and names of 16 or
                // fewer are left whole.
                if (processName.length() > 16) {
                    processName = info.getAppName().substring(0,16);
                }
                boostItemViewHolder.mTvItemProcessName.setText(processName);
                boostItemViewHolder.mTvItemProcessSize.setText(FileUtils.formatSize(info.getMemSize()));
                // Rows are recycled, so the checkbox is always set from the model and never left
                // over from a previous item.
                if (info.isChecked()) {
                    boostItemViewHolder.mCbProcess.setChecked(true);
                } else {
                    boostItemViewHolder.mCbProcess.setChecked(false);
                }
                boostItemViewHolder.mCbProcess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model flag, not the checkbox's own toggle, decides the new state,
                        // and both the box and the flag are set to match.
                        if (info.isChecked()) {
                            boostItemViewHolder.mCbProcess.setChecked(false);
                            info.setChecked(false);
                        } else {
                            boostItemViewHolder.mCbProcess.setChecked(true);
                            info.setChecked(true);
                        }
                        // Rebinding the row redraws it from the updated flag.
                        notifyItemChanged(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the title row at position 0.
        return items.size() + 1;
    }


    static class TitleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        TitleItemViewHolder(View view) {
            super(view);
            // Binding fills the @BindView fields through the generated ViewBinding class for this
            // holder.
            ButterKnife.bind(this, itemView);
        }
    }

    static class BoostItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_process_icon)
        ImageView mIvProcessIcon;
        @BindView(R.id.tv_item_process_name)
        TextView mTvItemProcessName;
        @BindView(R.id.cb_process)
        CheckBox mCbProcess;
        @BindView(R.id.tv_item_process_size)
        TextView mTvItemProcessSize;

        BoostItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
