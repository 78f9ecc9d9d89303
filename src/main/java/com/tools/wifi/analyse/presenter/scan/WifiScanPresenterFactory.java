/*
 * get() resolves a DataManager, passes it to the WifiScanPresenter constructor, and then applies
 * the members injector to the new presenter before returning it. Each call yields its own
 * presenter. Sharing of the DataManager depends entirely on how its provider is bound.
 */
package com.tools.wifi.analyse.presenter.scan;

import com.tools.wifi.analyse.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Makes a new WifiScanPresenter for each screen that asks, over the app's DataManager.
 */
public final class WifiScanPresenterFactory implements Factory<WifiScanPresenter> {
    private final MembersInjector<WifiScanPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public WifiScanPresenterFactory(MembersInjector<WifiScanPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public WifiScanPresenter get() {
        // Argument evaluation fetches the DataManager first. The constructor then runs, and member
        // injection comes last.
        return MembersInjectors.injectMembers(membersInjector, new WifiScanPresenter(dataManagerProvider.get()));
    }

    public static Factory<WifiScanPresenter> create(MembersInjector<WifiScanPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new WifiScanPresenterFactory(membersInjector, dataManagerProvider);
    }
}
