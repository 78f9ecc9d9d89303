/*
 * Feeds the analysis view with Wi-Fi status. Once a view is attached, it shows the current network
 * name and subscribes to three event types on the shared RxBus. These events update speeds and
 * per-app traffic, security messages, or the name again after a Wi-Fi switch. Each subscription is
 * registered through addDisposable, and events are delivered on the main thread so that the view
 * is only touched there.
 */
package com.tools.wifi.analyse.ui.presenter;

import android.text.TextUtils;
import android.text.format.Formatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.analyze.AnalyzeComponent;
import com.tools.wifi.analyse.contract.analyze.AnalyzeView;
import com.tools.wifi.analyse.event.ConnectionEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.event.SecurityEvent;
import com.tools.wifi.analyse.event.WifiSwitchEvent;
import com.tools.wifi.analyse.util.wifi.WifiUtil;
import com.tools.wifi.master.security.R;

public class WifiStatusPresenter extends BasePresenter<AnalyzeView> implements AnalyzeComponent {

    @Override
    public void setView(AnalyzeView view) {
        super.setView(view);
        subscribeToEvents();
    }

    public void subscribeToEvents() {
        showSsid();

        // observeOn moves the callbacks to the main thread because posts can come from service
        // threads; subscribeOn(io) only decides where the subscription itself is made.
        addDisposable(RxBus.getInstance().observeType(ConnectionEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConnectionEvent>() {
                    @Override
                    public void accept(ConnectionEvent event) {
                        // Formatter.formatFileSize turns each byte count into a size string with a
                        // unit such as kB or MB, and /S is appended. Upload is passed first and
                        // download second.
                        view.showDetail(Formatter.formatFileSize(view.getContext(), event.getUploadSpeed()) + "/S"
                                , Formatter.formatFileSize(view.getContext(), event.getDownloadSpeed()) + "/S");
                        view.showAppTraffic(event.getTrafficList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

        addDisposable(RxBus.getInstance().observeType(SecurityEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SecurityEvent>() {
                    @Override
                    public void accept(SecurityEvent event) {
                        view.showMessage(event.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));

        addDisposable(RxBus.getInstance().observeType(WifiSwitchEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WifiSwitchEvent>() {
                    @Override
                    public void accept(WifiSwitchEvent event) {
                        // refresh is called on the event before showSsid reads the connection info
                        // again.
                        event.refresh();
                        showSsid();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    /**
     * Shows the connected network's SSID through showMessage, or the no_connection string when
     * Wi-Fi is not connected. When Wi-Fi is connected but the SSID is null or empty, nothing is
     * shown.
     */
    final void showSsid() {
        if (WifiUtil.isWifiConnected(MyApplication.getInstance())) {
            String ssid = WifiUtil.getConnectionInfo(MyApplication.getInstance()).getSSID();
            if (!TextUtils.isEmpty(ssid)) {
                // Above length 2 the surrounding quotes are dropped, e.g. "\"Home\"" (6 chars)
                // becomes Home. Shorter or unquoted values are shown unchanged.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    // strip the surrounding quotes of the SSID
                    view.showMessage(ssid.substring(1, ssid.length() - 1));
                } else {
                    view.showMessage(ssid);
                }
            }
        } else {
            view.showMessage(view.getContext().getResources().getString(R.string.no_connection));
        }
    }
}
