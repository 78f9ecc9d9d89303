/*
 * Turns each IP_MAC entry in the shared DeviceInfoList singleton into a row showing a type icon, a
 * type label, the device name in parentheses, the IP and the MAC. getItemCount and
 * onBindViewHolder both read the list at call time, so the rows match whatever the list holds when
 * the RecyclerView binds them. Each row's view fields are filled by ButterKnife in the ViewHolder
 * constructor before any bind call.
 */
package com.tools.wifi.analyse.ui.spy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.util.spy.IP_MAC;
import com.tools.wifi.master.security.R;

public class SpyResultAdapter extends RecyclerView.Adapter<SpyResultAdapter.ViewHolder> {

  private LayoutInflater inflater;
  /**
   * This is the singleton instance that SpyScanActivity fills, not a copy.
   */
  private DeviceInfoList deviceList = DeviceInfoList.getInstance();

  SpyResultAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_spy_result, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    IP_MAC device = deviceList.get(position);
    // mType selects the icon and label: 1 to 4 are the scanned device kinds, and 5 is the entry
    // SpyScanActivity creates for this phone.
    switch (device.mType) {
      case 1:
        holder.ivDeviceType.setImageResource(R.mipmap.icon_android);
        holder.tvDeviceName.setText("(" + device.mDeviceName + ")");
        holder.tvDeviceType.setText(
            MyApplication.getInstance().getResources().getString(R.string.Android_Devices));
        break;
      case 2:
        holder.ivDeviceType.setImageResource(R.mipmap.icon_apple);
        holder.tvDeviceName.setText("(" + device.mDeviceName + ")");
        holder.tvDeviceType.setText(
            MyApplication.getInstance().getResources().getString(R.string.Apple));
        break;
      case 3:
        holder.ivDeviceType.setImageResource(R.mipmap.icon_windows);
        holder.tvDeviceType.setText(
            MyApplication.getInstance().getResources().getString(R.string.Windows_PC));
        holder.tvDeviceName.setText("(" + device.mDeviceName + ")");
        break;
      case 4:
        holder.ivDeviceType.setImageResource(R.mipmap.icon_unknown);
        holder.tvDeviceType.setText(
            MyApplication.getInstance().getResources().getString(R.string.unknown_first_upper));
        holder.tvDeviceName.setText("(" + device.mDeviceName + ")");
        break;
      case 5:
        holder.ivDeviceType.setImageResource(R.mipmap.icon_my_device);
        holder.tvDeviceType.setText(
            MyApplication.getInstance().getResources().getString(R.string.my_device));
        // For this phone's own entry the name text is blanked. The visibility check below still
        // runs against mDeviceName.
        holder.tvDeviceName.setText("");
        break;
      default:
        break;
    }
    // The name is hidden when it is empty, null, or equal to the app's R.string.unknown text. Both
    // branches set visibility explicitly because holders are recycled; without that, a GONE set
    // for an earlier row would carry over.
    if (TextUtils.isEmpty(device.mDeviceName) || MyApplication.getInstance()
        .getResources()
        .getString(R.string.unknown)
        .equals(device.mDeviceName)) {
      holder.tvDeviceName.setVisibility(View.GONE);
    } else {
      holder.tvDeviceName.setVisibility(View.VISIBLE);
    }
    // String concatenation turns a null mMac into the text "MAC:null".
    holder.tvMac.setText("MAC:" + device.mMac);
    holder.tvIp.setText(device.mIp);
  }

  @Override
  public int getItemCount() {
    return deviceList.size();
  }

  /**
   * The fields stay null until ButterKnife.bind runs in the constructor.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_device_type)
    ImageView ivDeviceType;
    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_mac)
    TextView tvMac;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
