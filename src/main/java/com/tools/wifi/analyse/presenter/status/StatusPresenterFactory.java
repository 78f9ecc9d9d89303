/*
 * get() resolves a DataManager, constructs a StatusPresenter with it, and runs the members
 * injector on the presenter before returning it. A new presenter comes from every call. Whether
 * the DataManager is shared is decided by how its provider is bound.
 */
package com.tools.wifi.analyse.presenter.status;

import com.tools.wifi.analyse.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Makes a new StatusPresenter for each screen that asks, over the app's DataManager.
 */
public final class StatusPresenterFactory implements Factory<StatusPresenter> {
    private final MembersInjector<StatusPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public StatusPresenterFactory(MembersInjector<StatusPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public StatusPresenter get() {
        // The DataManager is fetched once per call, before the constructor runs; member injection
        // follows afterwards.
        return MembersInjectors.injectMembers(membersInjector, new StatusPresenter(dataManagerProvider.get()));
    }

    public static Factory<StatusPresenter> create(MembersInjector<StatusPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new StatusPresenterFactory(membersInjector, dataManagerProvider);
    }
}
