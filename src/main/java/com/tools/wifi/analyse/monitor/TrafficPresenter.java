package com.tools.wifi.analyse.monitor;

import c.b.d.f;
import c.b.f_2;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.signal.SignalComponent;
import com.tools.wifi.analyse.contract.signal.SignalView;
import com.tools.wifi.analyse.util.wifi.WifiUtil;

import java.util.concurrent.TimeUnit;

public class TrafficPresenter extends BasePresenter<SignalView> implements SignalComponent {
	@Override
	public void attachView(SignalView signalView) {
		super.attachView(signalView);
		// Each emission reads the signal strength afresh from the view's context and ignores the
		// emitted Long. Errors are only printed, so the view keeps showing its last value.
		addDisposable(f_2.a(200, TimeUnit.MILLISECONDS)
				.c()
				.a(c.b.a.b.a_2.a())
				.a(new f<Long>() {
					@Override
					public void a(Long aLong) {
						view.showSignal(WifiUtil.getSignalStrength(view.getContext()));
					}
				}, new f<Throwable>() {
					@Override
					public void a(Throwable throwable) {
						throwable.printStackTrace();
					}
				}));
	}

	@Override
	public void detach() {

	}

}
