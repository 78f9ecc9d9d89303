/*
 * Shows the result of a device scan: the SSID of the current Wi-Fi connection, the number of
 * entries in the shared DeviceInfoList singleton, and a RecyclerView of those entries drawn by
 * SpyResultAdapter. This screen only reads the list; SpyScanActivity fills it before starting this
 * screen. initViews sets up the status bar, toolbar, full-screen ad and list. onResume reloads the
 * native ad slot each time the screen comes to the front.
 */
package com.tools.wifi.analyse.ui.spy;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.presenter.item.ItemPresenter;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.util.wifi.WifiUtil;
import com.tools.wifi.analyse.contract.monitor.MonitorView;
import com.tools.wifi.master.security.R;

public class SpyResultActivity extends BaseActivity<ItemPresenter> implements MonitorView {

    @BindView(R.id.fl_native)
    FrameLayout flNative;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rv_scan_result)
    RecyclerView rvScanResult;
    @BindView(R.id.tv_devices_num)
    TextView tvDevicesNum;
    @BindView(R.id.tv_current_ssid)
    TextView tvCurrentSsid;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_result;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setColor(this, activity.getResources().getColor(R.color.color_blue_6BBBE9));
        ToolbarHelper.setupToolbar(getString(R.string.spy_scan_title), toolbar, this);
        AdManager.loadFullAd("SpyResultActivity");

        showCurrentSsid();
        // The count is concatenated with "" so that setText receives a String; setText(int) would
        // treat the number as a string resource id. When reached from SpyScanActivity the count
        // includes this phone's own entry.
        tvDevicesNum.setText(DeviceInfoList.getInstance().size() + "");
        rvScanResult.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads DeviceInfoList directly, so the count above and the rows reflect the
        // same list at this moment. Nothing here notifies the adapter of later changes to the
        // list.
        SpyResultAdapter adapter = new SpyResultAdapter(this);
        rvScanResult.setAdapter(adapter);
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("spy结果页", "出现");
    }

    private void showCurrentSsid() {
        WifiInfo wifiInfo = WifiUtil.getConnectionInfo(MyApplication.getInstance());
        String ssid = wifiInfo.getSSID();
        // When the SSID is null or empty, tvCurrentSsid keeps the text it has from the layout.
        if (!TextUtils.isEmpty(ssid)) {
            // Strip the surrounding quotes from the SSID
            if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                // For example "\"HomeNet\"" becomes HomeNet. A value of exactly two quote
                // characters fails the length check and is shown unchanged.
                String newSsid = ssid.substring(1, ssid.length() - 1);
                tvCurrentSsid.setText(newSsid);
            } else {
                tvCurrentSsid.setText(ssid);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the native ad is reloaded after the
        // user returns to this screen.
        AdManager.loadAdIntoLayout(flNative, "SpyResultActivity", 1, false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        createComponent().inject(this);
    }
}
