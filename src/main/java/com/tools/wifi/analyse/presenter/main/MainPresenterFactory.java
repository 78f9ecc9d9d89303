/*
 * get() asks the provider for a DataManager, hands it to the MainPresenter constructor, and then
 * runs the members injector on the result. Every call builds a separate presenter. Whether
 * presenters share one DataManager is decided by the provider binding, not by this class.
 */
package com.tools.wifi.analyse.presenter.main;

import com.tools.wifi.analyse.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Makes a new MainPresenter for each screen that asks, over the app's DataManager.
 */
public final class MainPresenterFactory implements Factory<MainPresenter> {
    private final MembersInjector<MainPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public MainPresenterFactory(MembersInjector<MainPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public MainPresenter get() {
        // The provider is called once per get(), before construction; members injected afterwards
        // are not visible inside the constructor.
        return MembersInjectors.injectMembers(membersInjector, new MainPresenter(dataManagerProvider.get()));
    }

    public static Factory<MainPresenter> create(MembersInjector<MainPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new MainPresenterFactory(membersInjector, dataManagerProvider);
    }
}
