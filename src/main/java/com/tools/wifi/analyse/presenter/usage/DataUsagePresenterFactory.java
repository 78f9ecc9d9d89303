/*
 * Each get() creates a DataUsagePresenter with its no-argument constructor, applies the stored
 * members injector, and returns that same instance, so every request gets its own presenter.
 */
package com.tools.wifi.analyse.presenter.usage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Makes a new DataUsagePresenter for each screen that asks.
 */
public final class DataUsagePresenterFactory implements Factory<DataUsagePresenter> {
    private final MembersInjector<DataUsagePresenter> membersInjector;

    public DataUsagePresenterFactory(MembersInjector<DataUsagePresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public DataUsagePresenter get() {
        // Injection happens after construction, so the constructor cannot depend on injected
        // members.
        return MembersInjectors.injectMembers(membersInjector, new DataUsagePresenter());
    }

    public static Factory<DataUsagePresenter> create(MembersInjector<DataUsagePresenter> membersInjector) {
        return new DataUsagePresenterFactory(membersInjector);
    }
}
