package com.tools.wifi.analyse.presenter.status;

import c.b.d.f;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.traffic.TrafficComponent;
import com.tools.wifi.analyse.contract.traffic.TrafficView;
import com.tools.wifi.analyse.event.ConnectionEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.model.DataManager;

public class StatusPresenter extends BasePresenter<TrafficView> implements TrafficComponent
{

	private DataManager dataManager;

	public StatusPresenter(DataManager dataManager)
	{
		this.dataManager = dataManager;
		// The subscription is made once, at construction, not on attach. Reattaching a view
		// therefore adds no second subscription, and events go to whichever view is attached.
		subscribeEvents();
	}

	@Override
	public void attachView(TrafficView view)
	{
		super.attachView(view);
	}

	public void subscribeEvents()
	{
		addDisposable(RxBus.getInstance()
				.observeType(ConnectionEvent.class)
				.subscribeOn(c.b.i.a_2.b())
				.observeOn(c.b.a.b.a_2.a())
				.subscribe(new f<ConnectionEvent>() {
					@Override
					public void a(ConnectionEvent event) {
						view.showTrafficList(event.getTrafficList());
					}
				}, new f<Throwable>() {
					@Override
					public void a(Throwable throwable) {
					}
				}));
	}
}
