/*
 * Shows on the view the traffic list carried by each ConnectionEvent on the shared RxBus,
 * delivered on the main thread.
 */
package com.tools.wifi.analyse.presenter.status;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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
		// Subscribes in the constructor, before setView attaches a view; the consumer reads view
		// only when an event arrives.
		subscribeEvents();
	}

	@Override
	public void setView(TrafficView view)
	{
		super.setView(view);
	}

	public void subscribeEvents()
	{
		// Events are observed on the main thread because the consumer updates the view.
		addDisposable(RxBus.getInstance()
				.observeType(ConnectionEvent.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ConnectionEvent>() {
					@Override
					public void accept(ConnectionEvent event) {
						view.showTrafficList(event.getTrafficList());
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
					}
				}));
	}
}
