/*
 * Screen listing nearby Wi-Fi networks, with a toolbar switch for the radio. Startup asks the
 * presenter for the location permission, and the proxy's callbacks then load the list only when
 * Wi-Fi is on. The screen swaps among three panels (the list, a loading view and a no-connection
 * layout), and the show methods that change panels leave one of them visible. Turning Wi-Fi on, or
 * joining a secured network, posts delayed checks on the shared handler. showResult and back press
 * clear every pending callback, so a state report cancels those checks.
 */
package com.tools.wifi.analyse.ui.list.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.statusbar.util.StatusBarUtil;
import com.joker.api.Permissions4M;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.list.ListView;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.presenter.wifi.WifiListPresenter;
import com.tools.wifi.analyse.ui.list.adapter.WifiActionListener;
import com.tools.wifi.analyse.ui.list.adapter.WifiListAdapter;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.util.ListUtils;
import com.tools.wifi.analyse.util.LocationUtils;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.util.wifi.WifiUtil;
import com.tools.wifi.analyse.widget.LoadingView;
import com.tools.wifi.master.security.R;

import java.util.ArrayList;
import java.util.List;

public class WifiListActivity extends BaseActivity<WifiListPresenter> implements ListView, WifiActionListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_show_net_name)
    TextView mTvShowNetName;

    @BindView(R.id.tv_wifi_header_up)
    TextView mTvWifiHeaderUp;

    @BindView(R.id.tv_wifi_header_down)
    TextView mTvWifiHeaderDown;

    @BindView(R.id.ll_wifi_rate)
    LinearLayout mLlWifiRate;

    @BindView(R.id.rv_wifi_list)
    RecyclerView mRvWifiList;

    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;


    @BindView(R.id.ll_no_connection)
    LinearLayout llNoConnection;

    @BindView(R.id.btn_open_wifi)
    Button btnOpenWifi;


    /**
     * Backing list shared with the adapter; showWifiList refills it in place so the adapter keeps
     * the same reference.
     */
    private List<WifiWrapperBean> wifiList;

    private WifiListAdapter adapter;

    /**
     * Int extra read at startup; the value 11 makes back press open the main screen instead of the
     * default back behaviour.
     */
    private int notificationSource;

    /**
     * Looked up from the toolbar rather than bound by the binding class; setting it from
     * showResult also fires its change listener.
     */
    private SwitchCompat wifiSwitch;

    /**
     * A field rather than a local so the click listeners can dismiss it; each connectSecureWifi
     * call replaces it with a new dialog.
     */
    Dialog connectDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_list;
    }

    @Override
    protected void initViews() {
        initToolbar();
        initRecyclerView();
        // The result comes back through the proxy callbacks, and both the granted and denied paths
        // call loadWifiList.
        presenter.requestLocationPermission();
        AnalyticsTracker.getInstance(MyApplication.getInstance())
                .logEvent("WifiListActivity", "显示");

        // Defaults to 0 when the extra is absent, which keeps the normal back behaviour.
        notificationSource = getIntent().getIntExtra("long_dispaly_notication_cl", 0);

    }


    private void initToolbar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_blue_6BBBE9));
        ToolbarHelper.setupToolbar(getString(R.string.wifi_list), mToolbar, this);
        wifiSwitch = (SwitchCompat) mToolbar.findViewById(R.id.switch_wifi);
        // Set before the listener is attached, so this initial state neither opens Wi-Fi nor shows
        // the loading view.
        wifiSwitch.setChecked(WifiUtil.isWifiEnabled(this));
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //打开wifi
                    showConnecting(0);
                    WifiUtil.openWifi(WifiListActivity.this);

                    AnalyticsTracker.getInstance(WifiListActivity.this).logEvent("WifiListActivity", "打开wifi");
                    // After 8 seconds (8*1000 ms) the task shows the no-connection panel if the
                    // radio is still off; a showResult before then removes it.
                    handler.postDelayed(new NoConnectionCheckTask(WifiListActivity.this), 8*1000);
                } else {
                    //关闭wifi
                    showConnecting(1);
                    WifiUtil.closeWifi(WifiListActivity.this);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to the permission library so it can dispatch to this activity's proxy
        // callbacks.
        Permissions4M.onRequestPermissionsResult(WifiListActivity.this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            // ACCESS_FINE_LOCATION
            case 0:
                loadWifiList();
                break;
            default:
                break;
        }
    }

    private void loadWifiList() {

        // Does nothing while Wi-Fi is off; showResult(true) later reloads the list.
        if (WifiUtil.isWifiEnabled(this)) {
            showWifiList(presenter.getWifiList());
        }
    }

    public void onPermissionDenied(int requestCode) {
        switch (requestCode) {
            // ACCESS_FINE_LOCATION
            case 0:
                // Loading still goes ahead without the permission; whatever the presenter returns
                // is shown, and an empty result changes nothing.
                Log.e("WifiListActivity", "syncDenied: FINE_LOCATION");
                loadWifiList();
                break;
            default:
                break;
        }
    }

    public void onPermissionRationale(int requestCode) {
        switch (requestCode) {
            // Rationale is not handled for any code.
            default:
                break;
        }
    }

    private void initRecyclerView() {
        wifiList = new ArrayList<>();
        // The adapter receives this same list instance, so refilling it in place and calling
        // notifyDataSetChanged is enough to update it.
        adapter = new WifiListAdapter(activity, wifiList, this);
        mRvWifiList.setLayoutManager(new LinearLayoutManager(activity));
        mRvWifiList.setAdapter(adapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initData() {
        createComponent().inject(this);
    }

    @Override
    public void showWifiDetail(String upLacency, String downLacency) {
        // Both views become null once the binding is cleared, so late results are dropped.
        if (mTvWifiHeaderUp != null && mTvWifiHeaderDown != null) {

            mTvWifiHeaderUp.setText(upLacency);
            mTvWifiHeaderDown.setText(downLacency);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showWifiList(List<WifiWrapperBean> wifiList) {
        // An empty result, or Wi-Fi being off, leaves the current panels and list untouched.
        if (!ListUtils.isEmpty(wifiList) && WifiUtil.isWifiEnabled(this)) {
            // The list is only null if initRecyclerView has not run; in that case the adapter is
            // handed the new list.
            if (this.wifiList == null) {
                this.wifiList = new ArrayList<>();
                this.wifiList.addAll(wifiList);
                adapter.setItems(this.wifiList);
            } else {
                // Refilled in place rather than reassigned, so the adapter's reference stays
                // valid.
                this.wifiList.clear();
                this.wifiList.addAll(wifiList);
            }
            if (!ListUtils.isEmpty(this.wifiList)) {
                Log.e("WifiListActivity", "setWifiList");
                adapter.notifyDataSetChanged();
                mRvWifiList.setVisibility(View.VISIBLE);
                mLvLoading.setVisibility(View.GONE);
                llNoConnection.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showResult(final boolean result, final String netWorkName) {
        Log.e("WifiListActivity", "onWifiStateChange: " + result);
        // Drops any pending timeout or Wi-Fi-on check, because a fresh state report supersedes
        // them.
        handler.removeCallbacksAndMessages(null);
        if (result) {
            mRvWifiList.setVisibility(View.VISIBLE);
            mLvLoading.setVisibility(View.GONE);
            llNoConnection.setVisibility(View.GONE);
            if (wifiSwitch != null) {
                wifiSwitch.setChecked(true);
            }
            setNetName(netWorkName);
            if (adapter != null) {
                // The list is refreshed with the presenter's current results once connected.
                showWifiList(presenter.getWifiList());
            }
        } else {
            // The switch is set first: its listener shows the loading view, which the
            // no-connection panel then replaces.
            if (wifiSwitch != null) {
                wifiSwitch.setChecked(false);
            }
            showNoConnection();
        }
    }

    /**
     * Package-private so NoConnectionCheckTask can call it from the handler.
     */
    final void showNoConnection() {
        setNetName(getString(R.string.no_connection));
        mRvWifiList.setVisibility(View.GONE);
        mLvLoading.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
    }

    public void showConnecting(int state) {
        // State 1 (used while switching Wi-Fi off) labels the screen as not connected, and any
        // other value labels it as connecting; both show only the loading view.
        if (state == 1) {
            setNetName(getString(R.string.no_connection));
        } else {
            setNetName(getString(R.string.connecting));
        }
        mRvWifiList.setVisibility(View.GONE);
        mLvLoading.setVisibility(View.VISIBLE);
        llNoConnection.setVisibility(View.GONE);
    }

    public void setNetName(String name) {
        // The null check covers calls that arrive after the binding has cleared the view.
        if (mTvShowNetName != null) {
            mTvShowNetName.setText(name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 201 is handled, and resultCode is ignored; the list reloads only if
        // location services are now enabled.
        if (requestCode == 201) {
            if (LocationUtils.isLocationEnabled()) {
                loadWifiList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending checks so none of them touches the views after leaving.
        handler.removeCallbacksAndMessages(null);
        // opened from the notification: go back to the main screen
        if (notificationSource == 11) {
            MainActivity.start(WifiListActivity.this);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btn_open_wifi)
    public void onViewClicked() {
        // Acts only while Wi-Fi is off and mirrors the switch's on path with the same 8-second
        // check; the switch itself is updated later by showResult.
        if (!WifiUtil.isWifiEnabled(this)) {
            showConnecting(0);
            WifiUtil.openWifi(this);
            AnalyticsTracker.getInstance(this).logEvent("WifiListActivity", "打开wifi");
            handler.postDelayed(new NoConnectionCheckTask(this), 8*1000);
        }
    }

    @Override
    public void connectSecureWifi(final String ssid, final String security) {
        // A new dialog is built on every call.
        connectDialog = new Dialog(this, R.style.dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.connect_wifi_dialog, null);
        TextView tvSsid = (TextView) dialogView.findViewById(R.id.tv_ssid);
        final EditText etPassword = (EditText) dialogView.findViewById(R.id.et_password);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvConnect = (TextView) dialogView.findViewById(R.id.tv_connect);
        if (ssid != null) {
            tvSsid.setText(ssid);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectDialog.dismiss();
            }
        });
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(WifiListActivity.this).logEventWithLabel("WifiListActivity", "连接wifi弹框", "点击连接");
                showConnecting(0);
                // The password is trimmed, so leading or trailing spaces in a key are dropped.
                String password = etPassword.getText().toString().trim();
                // The cipher type is derived from the security string the adapter passed in.
                WifiUtil.connectToNetwork(WifiUtil.createConfiguration(ssid, password, WifiUtil.getCipherType(security)),
                        WifiListActivity.this);
                connectDialog.dismiss();
                // Starts the 10-second timeout check for this SSID after the connection request.
                connectWifi(ssid);
            }
        });
        connectDialog.setContentView(dialogView);
        // connectDialog was just assigned, so the null check always passes; isShowing guards
        // against showing it twice.
        if (connectDialog != null && !connectDialog.isShowing()) {
            connectDialog.show();
            AnalyticsTracker.getInstance(this).logEventWithLabel("WifiListActivity", "连接wifi弹框", "弹出");

        }
    }

    @Override
    public void connectWifi(String ssid) {
        Log.e("WifiListActivity", "onPendingCheck: " + ssid);
        // 10 seconds (10*1000 ms) later the task compares the current SSID with this one; a
        // showResult before then removes it.
        handler.postDelayed(new ConnectTimeoutTask(this, ssid), 10*1000);
    }

    /**
     * Created with the looper of the constructing thread, which is the main thread for an
     * activity; every delayed check is posted here.
     */
    Handler handler = new Handler();
}
