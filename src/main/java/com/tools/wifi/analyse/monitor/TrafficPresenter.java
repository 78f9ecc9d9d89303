/*
 * Polls the Wi-Fi signal strength every 200 ms once a view is set and hands each reading to the
 * view on the main thread.
 */
package com.tools.wifi.analyse.monitor;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.signal.SignalComponent;
import com.tools.wifi.analyse.contract.signal.SignalView;
import com.tools.wifi.analyse.util.wifi.WifiUtil;

import java.util.concurrent.TimeUnit;

public class TrafficPresenter extends BasePresenter<SignalView> implements SignalComponent {
	@Override
	public void setView(SignalView signalView) {
		super.setView(signalView);
		// The ticker is registered with addDisposable, and setView starts a new one on each call.
		addDisposable(Flowable.interval(200, TimeUnit.MILLISECONDS)
				.onBackpressureDrop()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) {
						view.showSignal(WifiUtil.getSignalStrength(view.getContext()));
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						throwable.printStackTrace();
					}
				}));
	}

	@Override
	public void detach() {
		super.detach();
	}

}
