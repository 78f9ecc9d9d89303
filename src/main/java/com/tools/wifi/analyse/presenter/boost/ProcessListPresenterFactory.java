/*
 * get() first resolves a DataManager from its provider and passes it to the ProcessListPresenter
 * constructor. It then runs the members injector on the new presenter. Each call yields a separate
 * presenter; whether they share one DataManager depends on how the provider is bound.
 */
package com.tools.wifi.analyse.presenter.boost;

import com.tools.wifi.analyse.model.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Makes a new ProcessListPresenter for each screen that asks, over the app's DataManager.
 */
public final class ProcessListPresenterFactory implements Factory<ProcessListPresenter> {
    private final MembersInjector<ProcessListPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ProcessListPresenterFactory(MembersInjector<ProcessListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ProcessListPresenter get() {
        // The DataManager is the only dependency available inside the constructor. Members
        // injected afterwards are not yet set at that point.
        return MembersInjectors.injectMembers(membersInjector, new ProcessListPresenter(dataManagerProvider.get()));
    }

    public static Factory<ProcessListPresenter> create(MembersInjector<ProcessListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ProcessListPresenterFactory(membersInjector, dataManagerProvider);
    }
}
