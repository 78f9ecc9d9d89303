/*
 * Drives the home screen: once a view is attached it shows the current Wi-Fi name and relays
 * speed, message and network-switch events from the shared RxBus to that view. It also fetches two
 * server lists that pick per-country values: the URL list chooses MyApplication.fileUrl, and the
 * count list, loaded separately through loadGcmCount, chooses the three default counts. Both first
 * take the server default and then let an entry whose country code matches the device locale
 * replace it. Every subscription made here is passed to addDisposable from BasePresenter.
 */
package com.tools.wifi.analyse.presenter.main;

import android.Manifest;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.joker.api.Permissions4M;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.speedtest.SpeedTestComponent;
import com.tools.wifi.analyse.contract.speedtest.SpeedTestView;
import com.tools.wifi.analyse.event.ConnectionEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.event.SecurityEvent;
import com.tools.wifi.analyse.event.WifiSwitchEvent;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.model.bean.GcmCountBean;
import com.tools.wifi.analyse.model.bean.GcmCountBean.MemoryListBean;
import com.tools.wifi.analyse.model.bean.GcmCountBean.UnlockListBean;
import com.tools.wifi.analyse.model.bean.GcmCountBean.WifiListBean;
import com.tools.wifi.analyse.model.bean.UrlListBean;
import com.tools.wifi.analyse.model.bean.UrlListBean.UrlBean;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.RxSchedulers;
import com.tools.wifi.analyse.util.wifi.WifiUtil;
import com.tools.wifi.master.security.R;

import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Presenter for the home screen. It forwards bus events to the view and copies
 * server-provided URL and count defaults into MyApplication statics.
 */
public class MainPresenter extends BasePresenter<SpeedTestView> implements SpeedTestComponent {
	private DataManager dataManager;
	public static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};


	public MainPresenter(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	/**
	 * Subscribes only after super.setView has stored the view, because updateSsid and every event
	 * consumer below call methods on view.
	 */
	@Override
	public void setView(SpeedTestView view) {
		super.setView(view);
		subscribeEvents();
	}

	/**
	 * Shows the SSID at once and then subscribes. Bus events are observed on the main thread
	 * because their consumers touch the view. The URL list is fetched and parsed on an io thread,
	 * since it only writes MyApplication.fileUrl.
	 */
	public void subscribeEvents() {
		updateSsid();
		addDisposable(RxBus.getInstance()
				.observeType(ConnectionEvent.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ConnectionEvent>() {
					@Override
					public void accept(ConnectionEvent event) {
						view.showSpeed(event.getUploadSpeed(), event.getDownloadSpeed());
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
					}
				}));
		addDisposable(RxBus.getInstance()
				.observeType(SecurityEvent.class)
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
		addDisposable(RxBus.getInstance()
				.observeType(WifiSwitchEvent.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<WifiSwitchEvent>() {
					@Override
					public void accept(WifiSwitchEvent event) {
						// event.refresh() runs before updateSsid rereads the connection, and the
						// name found is then shown.
						event.refresh();
						updateSsid();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
					}
				}));
		addDisposable(dataManager.getUrlList()
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new Consumer<ResponseBody>() {
					@Override
					public void accept(ResponseBody response) {
						try {
							Gson gson = new Gson();
							// response.string() reads the whole body. A parse failure, a null bean
							// or a read error goes to the catch below, which prints it and logs it
							// to Crashlytics.
							UrlListBean urlListBean = gson.fromJson(response.string(), UrlListBean.class);
							String defaultUrl = urlListBean.getDefualt_url();
							List<UrlBean> urlBeen = urlListBean.getUrl_list();
							// An empty or missing default keeps the current fileUrl; a non-empty
							// one replaces it before the per-country check runs.
							if (!TextUtils.isEmpty(defaultUrl)) {
								MyApplication.fileUrl = defaultUrl;
							}
							if (urlBeen == null || urlBeen.isEmpty()) {
								return;
							}
							// The locale country is upper-cased before the comparison. For
							// example, locale country "de" becomes "DE", and the first entry whose
							// country_code is exactly "DE" replaces the default. If no entry
							// matches, the default set above stays.
							String localCountry = Locale.getDefault().getCountry().toUpperCase();
							for (UrlBean itemUrl : urlBeen) {
								if (localCountry.equals(itemUrl.getCountry_code())) {
									MyApplication.fileUrl = itemUrl.getUrl();
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Crashlytics.logException(e);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						throwable.printStackTrace();
					}
				}));
	}

	/**
	 * Shows the connected Wi-Fi name, or the no_connection string when Wi-Fi is not connected; an
	 * empty SSID shows nothing at all.
	 */
	final void updateSsid() {
		if (WifiUtil.isWifiConnected(MyApplication.getInstance())) {
			String wifiSsid = WifiUtil.getConnectionInfo(MyApplication.getInstance()).getSSID();
			if (!TextUtils.isEmpty(wifiSsid)) {
				// WifiInfo.getSSID wraps UTF-8 names in double quotes, so "\"Home\"" becomes Home.
				// Values of two characters or fewer, or not in quotes, are shown unchanged.
				if (wifiSsid.length() > 2 && wifiSsid.startsWith("\"") && wifiSsid.endsWith("\"")) {
					// strip the surrounding quotes
					wifiSsid = wifiSsid.substring(1, wifiSsid.length() - 1);
					view.showMessage(wifiSsid);
				} else {
					view.showMessage(wifiSsid);
				}
			}
		} else {
			view.showMessage(view.getContext().getResources().getString(R.string.no_connection));
		}
	}

	/**
	 * Copies the three server default counts into MyApplication, then lets applyCountryCounts
	 * replace each one with the entry for the device's country. A null result changes nothing, and
	 * a failure is only logged and printed.
	 */
	public void loadGcmCount() {
		addDisposable(dataManager.getGcmCountList()
				.compose(RxSchedulers.<GcmCountBean>ioToMain())
				.subscribe(new Consumer<GcmCountBean>() {
					@Override
					public void accept(GcmCountBean resultModel) {
						if (resultModel != null) {
							MyApplication.defaultWifiCount = resultModel.getDefualt_wifi_count();
							MyApplication.defaultUnlockCount = resultModel.getDefualt_unlock_count();
							MyApplication.defaultMemoryCount = resultModel.getDefualt_memory_count();
							List<WifiListBean> wifi_list = resultModel.getWifi_list();
							List<UnlockListBean> unlock_list = resultModel.getUnlock_list();
							List<MemoryListBean> memory_list = resultModel.getMemory_list();
							applyCountryCounts(wifi_list, unlock_list, memory_list);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						LogUtil.error("=============解析失败");
						throwable.printStackTrace();
					}
				}));
	}

	public void requestLocationPermission() {
		Permissions4M.get(view.getActivity())
				.requestSync();
	}

	/**
	 * Each of the three lists is searched on its own, so a country may replace the wifi count but
	 * not the others. A null list, or one with no matching code, keeps the default set just
	 * before, and only the first matching entry is used. Example: with locale country "FR" and a
	 * wifi list of ("US", 10), ("FR", 4), ("FR", 7), defaultWifiCount becomes 4.
	 */
	final void applyCountryCounts(List<WifiListBean> wifiList, List<UnlockListBean> unlockList, List<MemoryListBean> memoryList) {
		String localCountry = Locale.getDefault().getCountry().toUpperCase();

		if (wifiList != null) {
			for (WifiListBean wifiBean : wifiList) {
				if (localCountry.equals(wifiBean.getCountry_code())) {
					MyApplication.defaultWifiCount = wifiBean.getCount();
					break;
				}
			}
		}

		if (unlockList != null) {
			for (UnlockListBean unlockBean : unlockList) {
				if (localCountry.equals(unlockBean.getCountry_code())) {
					MyApplication.defaultUnlockCount = unlockBean.getCount();
					break;
				}
			}
		}

		if (memoryList != null) {
			for (MemoryListBean memoryBean : memoryList) {
				if (localCountry.equals(memoryBean.getCountry_code())) {
					MyApplication.defaultMemoryCount = memoryBean.getCount();
					break;
				}
			}
		}
	}
}
