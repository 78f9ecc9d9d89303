/*
 * Runs the Wi-Fi check screen as a timed chain of messages on one Handler. A connectivity receiver
 * records the network state, and on a Wi-Fi connection it starts three things: a file download
 * that measures speed, a ping that counts devices, and a series of two-second steps that each ask
 * the view whether to go on. The download and the ping finish at unknown times. The shared fields
 * deviceCount, speedValue and speedTestDone, together with the attempts counter that each step
 * bumps, decide which side posts the device-count and speed steps. A failed check opens
 * NoConnectionActivity, while MESSAGE_SCAN_FINISH, posted by scheduleResultPage, opens
 * WifiScanFinishActivity with the results.
 */
package com.tools.wifi.analyse.presenter.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.main.MainComponent;
import com.tools.wifi.analyse.contract.main.MainView;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.ui.security.WifiScanFinishActivity;
import com.tools.wifi.analyse.util.FileUtils;
import com.tools.wifi.analyse.util.RxSchedulers;
import com.tools.wifi.analyse.util.ping.PingExecutor;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.ResponseBody;

public class WifiScanPresenter extends BasePresenter<MainView> implements Handler.Callback, MainComponent {
	private PingExecutor pingExecutor;
	DataManager dataManager;
	String ssid;
	String security;
	boolean connected;
	String signalLevel;
	int networkType;
	/**
	 * -5 marks that the ping has not reported yet. MESSAGE_COUNTER_DELAY moves on only after this
	 * value changes, and MESSAGE_CHECK_PING turns any negative value into 0 before showing it.
	 */
	int deviceCount = -5;
	/**
	 * -5 marks that the download has not finished. MESSAGE_CHECK_PING schedules the speed step
	 * only once this value is zero or more.
	 */
	double speedValue = -5;
	String speedText;
	/**
	 * Each chain step bumps this counter: it is 1 after MESSAGE_SCAN_DELAY, 5 after
	 * MESSAGE_COUNTER_DELAY and 6 after MESSAGE_CHECK_PING. The async callbacks compare it with 5
	 * and 6 to learn whether the chain has already passed the step that would have picked up their
	 * result.
	 */
	int attempts = 0;
	boolean speedTestDone;
	/**
	 * Stops a second scan from starting when more connectivity broadcasts arrive. Opening either
	 * result page clears it.
	 */
	private boolean scanning = false;
	/**
	 * Created with the looper of the thread that constructs the presenter; every message it
	 * carries runs in handleMessage.
	 */
	Handler handler = new Handler(this);

	public WifiScanPresenter(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	public void registerConnectivityReceiver() {
		//注册
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		view.getContext().registerReceiver(receiver, filter);
	}

	/**
	 * Drops every pending chain message first, so no step fires after the screen has gone, and
	 * stops a running ping last.
	 */
	public void stopScan() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// Throws IllegalArgumentException if startScan was not called first.
		view.getContext().unregisterReceiver(receiver);
		if (pingExecutor != null) {
			pingExecutor.stop();
		}
	}

	/**
	 * Called by the screen from initViews. The receiver's first connectivity broadcast reaches the
	 * handler after initViews has built the list, and starts the download, the ping and the timed
	 * chain.
	 */
	public void startScan() {
		registerConnectivityReceiver();
	}

	/**
	 * Shows the first list item and starts the chain with MESSAGE_SCAN_DELAY two seconds later.
	 * While scanning is true, repeat calls do nothing.
	 */
	private void scan() {
		Log.d("WifiPresenter","startScan: -----------------is scan--" + scanning);
		if (!scanning){
			scanning = true;
			view.addFirstScanItem();
			handler.sendEmptyMessageDelayed(MESSAGE_SCAN_DELAY, 2 * 1000);
		}
	}

	/**
	 * Posts MESSAGE_SCAN_FINISH 1.5 seconds later; that step opens the result page with whatever
	 * values have been collected by then.
	 */
	public void scheduleResultPage() {
		handler.sendEmptyMessageDelayed(MESSAGE_SCAN_FINISH, 1500);
	}

	/**
	 * Replaces the current screen with NoConnectionActivity. The long_dispaly_notication_cl extra
	 * is passed on only when the launch intent carries 11 for it. The method also resets scanning.
	 */
	private void openNoConnectionPage(){
		Intent intent = view.getLaunchIntent();
		scanning = false;
		Intent noIntent = new Intent(view.getActivity(), NoConnectionActivity.class);
		int num = intent.getIntExtra("long_dispaly_notication_cl", 0);
		if (num == 11){
			noIntent.putExtra("long_dispaly_notication_cl", num);
		}
		view.getActivity().startActivity(noIntent);
		view.getActivity().finish();
	}

	private static final int MESSAGE_SHOT_SCREEN = 25;
	private static final int MESSAGE_PING_DELAY = 212;
	private static final int MESSAGE_SCAN_DELAY = 1;
	private static final int MESSAGE_ANIM_DELAY = 2;
	private static final int MESSAGE_RIPPLE_DELAY = 3;
	private static final int MESSAGE_LOADING_DELAY = 4;
	private static final int MESSAGE_COUNTER_DELAY = 5;
	private static final int MESSAGE_CHECK_PING = 6;
	private static final int MESSAGE_SCORE_DELAY = 7;
	private static final int MESSAGE_SCAN_FINISH = 72;
	private static final int MESSAGE_CHANGE_CONNECT = 958;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what){
			// First step: a lost connection or a non-Wi-Fi network, as last recorded by the
			// receiver, ends the scan here.
			case MESSAGE_SCAN_DELAY:
				if (!connected) {
					openNoConnectionPage();
					break;
				}

				// A mobile connection ends the scan.
				if (networkType != ConnectivityManager.TYPE_WIFI) {
					openNoConnectionPage();
					break;
				}

				attempts++;

				if (view.isScanning()) {
					handler.sendEmptyMessageDelayed(MESSAGE_ANIM_DELAY, 2 * 1000);
				} else {
					openNoConnectionPage();
				}
				break;
			// Download speed test: the start time is taken when this message runs, and the body is
			// saved to the cache directory and timed on an io thread.
			case MESSAGE_SHOT_SCREEN:
				final long timeStart = System.nanoTime();
				addDisposable(dataManager.getFile("http://files.example/img/20171124/theme15x_Christmas.gif")
						.subscribeOn(Schedulers.io())
						.observeOn(Schedulers.io())
						.subscribe(new Consumer<ResponseBody>() {
							@Override
							public void accept(ResponseBody responseBody) {
								FileUtils.saveStreamToFile(FileUtils.getCacheDirPath(view.getContext()), "testDownload.gif", responseBody.byteStream());
								// Timed once the whole body is read. Example: 2,097,152 bytes in
								// 2 s is 2048 KB / 2 = 1024 KB/s, shown as "1.00Mb/s".
								long timeEnd = System.nanoTime();
								double interval = (timeEnd - timeStart) / 1000000000.0;
								double kilobytes = (double)responseBody.contentLength() / 1024.0;
								double kbPerSecond = kilobytes / interval;
								DecimalFormat decimalFormat = new DecimalFormat("0.00");
								speedValue = kbPerSecond;
								speedTestDone = true;
								speedText = decimalFormat.format(kbPerSecond / 1024.0) + "Mb/s";
								if (speedText.startsWith(".")){
									speedText = "0" + speedText;
								}
								// At 6 or more attempts, MESSAGE_CHECK_PING has already run while
								// speedValue was still -5 and did not schedule the speed step, so
								// this callback posts it instead. With fewer attempts,
								// MESSAGE_CHECK_PING schedules it itself.
								if (attempts >= 6){
									handler.sendEmptyMessage(MESSAGE_SCORE_DELAY);
								}
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) {
								Log.d("WifiPresenter","抛出异常--> " + throwable.getMessage());
								throwable.printStackTrace();
								// On failure speedValue becomes 0 but speedTestDone is false.
								// MESSAGE_CHECK_PING can still schedule the speed step, and
								// MESSAGE_SCORE_DELAY then opens the no-connection page.
								speedValue = 0;
								speedTestDone = false;
								speedText = "无网络";
								if (attempts >= 6){
									handler.sendEmptyMessage(MESSAGE_SCORE_DELAY);
								}
							}
						}));
				break;
			// Ping results arrive as integers. Each 2000 raises a local response count that is
			// only logged, each 1 raises status, and 4000 stores status minus one, not below zero,
			// in deviceCount. Example: three 1 values followed by 4000 give deviceCount 2.
			case MESSAGE_PING_DELAY:
				pingExecutor =  new PingExecutor(view.getContext());
				Flowable ping = pingExecutor.ping();
				if (ping != null){
					addDisposable(ping.compose(RxSchedulers.<Integer>ioToMain())
							.subscribe(new Consumer<Integer>() {
								private int response = 0;
								private int status = 0;
								@Override
								public void accept(Integer integer) {
									Log.d("WifiPresenter","接受消息--> " + integer);
									if (integer == 2000){
										response ++ ;
									}
									if (integer == 1){
										status ++ ;
									}
									Log.d("WifiPresenter","接受消息--> " + response);
									if (integer == 4000){
										if (status > 0){
											status --;
										}
										deviceCount = status;
										// At 5 or more attempts, MESSAGE_COUNTER_DELAY has already
										// run while deviceCount was still -5 and did not continue,
										// so the ping posts MESSAGE_CHECK_PING itself.
										if (attempts >= 5) {
											handler.sendEmptyMessage(MESSAGE_CHECK_PING);
										}
									}
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable throwable) {
									// A failed or missing ping stores -1, which MESSAGE_CHECK_PING
									// shows as 0.
									deviceCount = -1;
									if (attempts >= 5) {
										handler.sendEmptyMessage(MESSAGE_CHECK_PING);
									}
								}
							}));
				} else {
					deviceCount = -1;
					if (attempts >= 5) {
						handler.sendEmptyMessage(MESSAGE_CHECK_PING);
					}
				}
				break;
			// This step and the next two each ask one view check and, on true, post the next step
			// two seconds later. A false answer opens the no-connection page instead.
			case MESSAGE_ANIM_DELAY:
				attempts ++;
				if (view.isConnected()){
					handler.sendEmptyMessageDelayed(MESSAGE_RIPPLE_DELAY, 2 * 1000);
				} else {
					openNoConnectionPage();
				}
				break;
			case MESSAGE_RIPPLE_DELAY:
				attempts++;
				if (view.isReady()){
					handler.sendEmptyMessageDelayed(MESSAGE_LOADING_DELAY, 2 * 1000);
				} else {
					openNoConnectionPage();
				}
				break;
			case MESSAGE_LOADING_DELAY:
				attempts ++;
				if (view.isAnimating()){
					handler.sendEmptyMessageDelayed(MESSAGE_COUNTER_DELAY, 2 * 1000);
				} else {
					openNoConnectionPage();
				}
				break;
			// The return value of view.isLoading() is not used. The chain continues here only if
			// the ping has already reported; otherwise the ping callback posts MESSAGE_CHECK_PING
			// later.
			case MESSAGE_COUNTER_DELAY:
				attempts ++;
				view.isLoading();
				if(deviceCount != -5){
					handler.sendEmptyMessage(MESSAGE_CHECK_PING);
				}
				break;
			// If the download has not finished, speedValue is still -5 and nothing is scheduled
			// here; the download callback posts MESSAGE_SCORE_DELAY instead. A false result from
			// showDeviceCount also stops the chain at this step.
			case MESSAGE_CHECK_PING:
				if (deviceCount < 0) {
					deviceCount = 0;
				}
				attempts ++;
				if (view.showDeviceCount(deviceCount) && speedValue >= 0) {
					handler.sendEmptyMessageDelayed(MESSAGE_SCORE_DELAY, 2 * 1000);
				}
				break;
			// A failed download or a missing speed value opens the no-connection page; otherwise
			// the speed is shown. No step in this chain posts MESSAGE_SCAN_FINISH; only
			// scheduleResultPage does.
			case MESSAGE_SCORE_DELAY:
				if (speedValue < 0 || !speedTestDone) {
					openNoConnectionPage();
				} else {
					attempts ++;
					view.showSpeed(speedValue, speedText);
				}
				break;
			// Passes deviceCount, speedValue and speedText to WifiScanFinishActivity under the
			// intent_data_ keys. It forwards the long_dispaly_notication_cl value 11 in the same
			// way as openNoConnectionPage, then finishes this screen.
			case MESSAGE_SCAN_FINISH:
				attempts++;
				Intent intent = view.getLaunchIntent();
				int num = intent.getIntExtra("long_dispaly_notication_cl", 0);
				Intent resultIntent = new Intent(view.getActivity(), WifiScanFinishActivity.class);
				resultIntent.putExtra("intent_data_devices_num",
						deviceCount);
				resultIntent.putExtra("intent_data_wifi_rate_value", speedValue);
				resultIntent.putExtra("intent_data_wifi_rate_string", speedText);
				if (num == 11){
					resultIntent.putExtra("long_dispaly_notication_cl", num);
				}
				view.getActivity().startActivity(resultIntent);
				view.getActivity().finish();
				scanning = false;
				break;
			// Runs on every connectivity broadcast. On Wi-Fi it starts the download, the ping and
			// the chain, but only while scanning is false. A mobile network or no connection goes
			// straight to the no-connection page.
			case MESSAGE_CHANGE_CONNECT:
				if (connected) {
					if (networkType == ConnectivityManager.TYPE_WIFI) { // WiFi
						if (!scanning){
							handler.sendEmptyMessage(MESSAGE_SHOT_SCREEN);
							handler.sendEmptyMessage(MESSAGE_PING_DELAY);
							scan();
						}
					} else { // 移动流量
						openNoConnectionPage();
					}
				} else {
					openNoConnectionPage();
				}
				break;
		}
		return true;
	}

	/**
	 * Updates the shared connection fields and then posts MESSAGE_CHANGE_CONNECT for each
	 * connectivity broadcast, so every decision goes through handleMessage.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			WifiInfo wifiInfo;
			ConnectivityManager manager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				Log.d("WifiPresenter", "网络类型----->网络发生变化----11111111111");
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						Log.d("WifiPresenter", "网络类型-----> Wifi");
						WifiManager wm = (WifiManager) view.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
						wifiInfo = wm.getConnectionInfo();
						String security = null;
						// The security type comes from the saved configuration whose SSID equals
						// the connected one. If several match, the last one wins; with no match or
						// no list it stays null.
						List<WifiConfiguration> wifiConfigurationList = wm.getConfiguredNetworks();
						if (wifiConfigurationList != null) {
							for (WifiConfiguration c : wifiConfigurationList) {
								Log.d("WifiPresenter", " wifo config ---> " + c.SSID);
								Log.d("WifiPresenter"," wifo config 安全性---> " + securityOf(c));
								if (c != null && c.SSID != null) {
									security = (c.SSID.equals(wifiInfo.getSSID())) ? securityOf(c) : security;
								}
							}
						}
						ssid = wifiInfo.getSSID().toString();
						WifiScanPresenter.this.security = security;
						connected = true;
						signalLevel = signalLabel(wifiInfo.getRssi());
						networkType = ConnectivityManager.TYPE_WIFI;
					} else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
						Log.d("WifiPresenter", "网络类型-----> 数据");
						// A mobile connection only records the type and leaves connected as it
						// was; MESSAGE_CHANGE_CONNECT then rejects the non-Wi-Fi type.
						networkType = ConnectivityManager.TYPE_MOBILE;
					}
				} else {
					// No active or connected network marks the state as disconnected. networkType
					// is left unchanged, because MESSAGE_CHANGE_CONNECT checks connected first.
					connected = false;
				}
				handler.sendEmptyMessage(MESSAGE_CHANGE_CONNECT);
			}
		}
	};

	/**
	 * Checks key management in order: WPA-PSK gives PSK, WPA-EAP or 802.1X gives EAP, and
	 * otherwise a non-null first WEP key gives WEP, else NONE.
	 */
	private String securityOf(final WifiConfiguration config) {
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			return "PSK";
		}
		if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
			return "EAP";
		}
		return (config.wepKeys != null && config.wepKeys.length > 0 && config.wepKeys[0] != null) ? "WEP" : "NONE";
	}

	/**
	 * Maps RSSI in dBm to one of three labels: -50 or stronger, below -50 down to -70, and below
	 * -70. For example, -65 gets the middle label.
	 */
	private String signalLabel(final int level) {
		if (level >= -50) {
			return "信号强";
		}
		if (level < -50 && level >= -70) {
			return "信号一般";
		}
		if (level < -70) {
			return "信号差";
		}
		return "未连接";
	}
}
