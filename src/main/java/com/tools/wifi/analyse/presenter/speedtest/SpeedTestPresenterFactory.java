/*
 * get() obtains a DataManager from its provider and passes it to the SpeedTestPresenter
 * constructor. It then applies the members injector to the new presenter. Each call builds a new
 * presenter; whether they all see one DataManager depends on the provider binding.
 */
package com.tools.wifi.analyse.presenter.speedtest;

import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.speedtest.SpeedTestPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Makes a new SpeedTestPresenter for each screen that asks, over the app's DataManager.
 */
public final class SpeedTestPresenterFactory implements Factory<SpeedTestPresenter> {
    private final MembersInjector<SpeedTestPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SpeedTestPresenterFactory(MembersInjector<SpeedTestPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SpeedTestPresenter get() {
        // The constructor receives only the DataManager. Any other injected members are set
        // afterwards, so the constructor must not use them.
        return MembersInjectors.injectMembers(membersInjector, new SpeedTestPresenter(dataManagerProvider.get()));
    }

    public static Factory<SpeedTestPresenter> create(MembersInjector<SpeedTestPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SpeedTestPresenterFactory(membersInjector, dataManagerProvider);
    }
}
