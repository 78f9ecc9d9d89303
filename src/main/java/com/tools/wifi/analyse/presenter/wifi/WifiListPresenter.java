/*
 * Drives the Wi-Fi list screen by turning bus events and scan results into view calls. setView
 * subscribes to four event types: connection speeds, a new network list, a security result and
 * Wi-Fi on/off. Each handler runs on the main thread and updates the view. getWifiList builds the
 * list from the current scan results, and the wifi-state event handler builds it from the event's
 * list. Both go through buildWifiWrapperList, which splits networks into a connected/available
 * section and a password-required section, each with a header row. updateConnectionStatus reads
 * the current SSID, strips its quotes and reports it.
 */
package com.tools.wifi.analyse.presenter.wifi;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.joker.api.Permissions4M;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.list.ListComponent;
import com.tools.wifi.analyse.contract.list.ListView;
import com.tools.wifi.analyse.event.ConnectionEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.event.SecurityEvent;
import com.tools.wifi.analyse.event.WifiStateEvent;
import com.tools.wifi.analyse.event.WifiSwitchEvent;
import com.tools.wifi.analyse.model.bean.list.WifiBean;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.util.ListUtils;
import com.tools.wifi.analyse.util.LocationUtils;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.ToastUtils;
import com.tools.wifi.analyse.util.wifi.WifiCipherType;
import com.tools.wifi.analyse.util.wifi.WifiUtil;
import com.tools.wifi.master.security.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiListPresenter extends BasePresenter<ListView> implements ListComponent {

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * getWifiList and buildWifiWrapperList each use a local list or parameter of the same name,
     * not this field.
     */
    List<WifiBean> wifiBeans = new ArrayList<>();

    public WifiListPresenter() {
    }

    @Override
    public void setView(ListView view) {
        // The view is set before subscribing because every event handler calls into view. Each
        // call to setView adds a further set of subscriptions.
        super.setView(view);
        subscribeWifiEvents();
    }

    public void subscribeWifiEvents() {
        // The Disposable returned for Wi-Fi change observation is tracked alongside the bus
        // subscriptions.
        addDisposable(WifiUtil.observeWifiChanges(MyApplication.getInstance()));
        addDisposable(RxBus.getInstance()
                .observeType(ConnectionEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConnectionEvent>() {
                    @Override
                    public void accept(ConnectionEvent connectionEvent) {
                        // Upload speed comes first, then download speed. Each is formatted as a
                        // byte size with "/S" appended.
                        view.showWifiDetail(Formatter.formatFileSize(view.getContext(), connectionEvent.getUploadSpeed()) + "/S", Formatter.formatFileSize(view.getContext(), connectionEvent.getDownloadSpeed()) + "/S");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
        addDisposable(RxBus.getInstance()
                .observeType(WifiStateEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WifiStateEvent>() {

                    @Override
                    public void accept(WifiStateEvent wifiStateEvent) {
                        // This list goes through the same grouping as getWifiList but is not
                        // sorted first, so rows keep the event's order within each section.
                        view.showWifiList(buildWifiWrapperList(wifiStateEvent.getWifiBeans()));
                        LogUtil.debug("接受到WifiState事件---->");
                        LogUtil.debug("WifiState事件 wifi list---->" + wifiStateEvent.getWifiBeans());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
        addDisposable(RxBus.getInstance()
                .observeType(SecurityEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SecurityEvent>() {

                    @Override
                    public void accept(SecurityEvent securityEvent) {
                        // Every security event is reported as a positive result for the network
                        // named in the event.
                        view.showResult(true, securityEvent.getWifiName());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
        addDisposable(RxBus.getInstance()
                .observeType(WifiSwitchEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WifiSwitchEvent>() {

                    @Override
                    public void accept(WifiSwitchEvent wifiSwitchEvent) {
                        int wifiState = wifiSwitchEvent.getWifiState();
                        Log.e("WifiListPresenter", "wifiState:" + wifiState);
                        // Only enabled and disabled update the status. Any other value is logged
                        // and ignored.
                        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                            updateConnectionStatus(true);
                        } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                            updateConnectionStatus(false);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void requestLocationPermission() {
        Permissions4M.get(view.getActivity()).requestSync();
    }

    public List<WifiWrapperBean> getWifiList() {
        List<ScanResult> scanResults = WifiUtil.getScanResults(WifiUtil.getWifiManager(MyApplication.getInstance()));
        LogUtil.debug("scanResults>>>>" + scanResults);
        List<WifiBean> wifiBeans = new ArrayList<>();
        wifiBeans.clear();
        // An empty scan produces no rows. If location services are off, a toast is shown and
        // location settings open with request code 201. Otherwise a new scan is started. Either
        // way the returned list is empty.
        if (ListUtils.isEmpty(scanResults)) {
            if (!LocationUtils.isLocationEnabled()) {
                ToastUtils.show(view.getContext(), view.getContext().getString(R.string.open_location_service_toast));
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                view.getActivity().startActivityForResult(intent, 201);
            } else {
                WifiUtil.startScan();
            }
        } else {
            for (int i = 0; i < scanResults.size(); i++) {
                WifiBean wifiBean = new WifiBean();
                wifiBean.setWifiName(scanResults.get(i).SSID);
                // Every scanned network starts with the same fixed state string. Connected status
                // is decided later by comparing SSIDs.
                wifiBean.setState("未连接");
                wifiBean.setCapabilities(scanResults.get(i).capabilities);
                // The raw RSSI is converted by calculateSignalLevel and stored as text.
                wifiBean.setLevel("" + WifiUtil.calculateSignalLevel(scanResults.get(i).level));
                Log.e("WifiListPresenter", "wifiBean: " + wifiBean);
                // Duplicate removal depends on WifiBean.equals, so repeated SSIDs are merged only
                // as far as that equality treats them as equal.
                if (!wifiBeans.contains(wifiBean)) {
                    wifiBeans.add(wifiBean);
                }

            }
        }
        // The order comes from WifiBean's own Comparable implementation.
        Collections.sort(wifiBeans);
        LogUtil.debug("********数据********");
        LogUtil.debug("设置Wifi State List " + wifiBeans);
        return buildWifiWrapperList(wifiBeans);
    }

    private List<WifiWrapperBean> buildWifiWrapperList(List<WifiBean> wifiBeans) {
        List<WifiWrapperBean> wrapperBeans = new ArrayList<>();
        if (!ListUtils.isEmpty(wifiBeans)) {
            List<WifiBean> availableWifis = new ArrayList<>();
            List<WifiBean> requiredLoginWifis = new ArrayList<>();
            WifiBean connectedWifi = null;
            WifiBean targetWifi;

            for (WifiBean wifiBean : wifiBeans) {
                // Android reports a UTF-8 SSID wrapped in double quotes, so the bean's name is
                // quoted before comparing. Connection info is fetched again for each bean. If
                // several beans match, the last one becomes connectedWifi.
                if (WifiUtil.toQuotedSsid(wifiBean.getWifiName()).equals(WifiUtil.getConnectionInfo(MyApplication.getInstance()).getSSID())) {
                    connectedWifi = wifiBean;
                } else {
                    // A network counts as available when it has a saved configuration or needs no
                    // password; anything else requires login.
                    if (WifiUtil.getSavedConfiguration(wifiBean.getWifiName(), MyApplication.getInstance()) != null || WifiCipherType.WIFICIPHER_NOPASS.equals(WifiUtil.getCipherType(wifiBean.getCapabilities()))) {
                        availableWifis.add(wifiBean);
                    } else {
                        requiredLoginWifis.add(wifiBean);
                    }
                }
            }

            // type 1 marks a section header, type 0 a network row
            if (!availableWifis.isEmpty() || connectedWifi != null) {
                // The header row carries connectedWifi, which is null when only saved or open
                // networks exist. For example, connected A, saved B and locked C and D give:
                // available header (A), A, B, password header, C, D.
                targetWifi = connectedWifi;
                wrapperBeans.add(new WifiWrapperBean(1, view.getContext().getResources().getString(R.string.available_wi_fi), targetWifi));
            }

            if (connectedWifi != null) {
                targetWifi = connectedWifi;
                wrapperBeans.add(new WifiWrapperBean(0, view.getContext().getResources().getString(R.string.available_wi_fi), targetWifi));
            }

            for (WifiBean wifiBean : availableWifis) {
                targetWifi = wifiBean;
                wrapperBeans.add(new WifiWrapperBean(0, view.getContext().getResources().getString(R.string.available_wi_fi), targetWifi));
            }

            if (!requiredLoginWifis.isEmpty()) {
                // The password-required header carries no network.
                wrapperBeans.add(new WifiWrapperBean(1, view.getContext().getResources().getString(R.string.password_required), null));
            }

            for (WifiBean wifiBean : requiredLoginWifis) {
                // Each row carries its section title as well as its network.
                wrapperBeans.add(new WifiWrapperBean(0, view.getContext().getResources().getString(R.string.password_required), wifiBean));
            }
        }
        return wrapperBeans;
    }

    private void updateConnectionStatus(boolean connected) {

        if (connected) {
            WifiInfo wifiInfo = WifiUtil.getConnectionInfo(MyApplication.getInstance());
            // The SSID is read fresh from the current connection, not taken from the event.
            String name = wifiInfo.getSSID();
            if (!TextUtils.isEmpty(name)) {
                // Quotes are stripped from the SSID, so "\"Home\"" becomes "Home". A name of two
                // characters or fewer, or one not in quotes, is shown unchanged. An empty name shows
                // nothing.
                if (name.length() > 2 && name.startsWith("\"") && name.endsWith("\"")) {
                    String networkName = name.substring(1, name.length() - 1);
                    view.showResult(true, networkName);
                } else {
                    view.showResult(true, name);
                }
            }
        } else {
            // When disconnected, the view gets a negative result and a null name.
            view.showResult(false,null);
        }
    }
}
