/*
 * Each get() creates an ItemPresenter with its no-argument constructor, then lets the stored
 * members injector fill its injected members before returning it.
 */
package com.tools.wifi.analyse.presenter.item;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Makes a new ItemPresenter for each screen that asks.
 */
public final class ItemPresenterFactory implements Factory<ItemPresenter> {
    private final MembersInjector<ItemPresenter> membersInjector;

    public ItemPresenterFactory(MembersInjector<ItemPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ItemPresenter get() {
        // The presenter is injected in place and returned as the same object, so callers never see
        // it before injection.
        return MembersInjectors.injectMembers(membersInjector, new ItemPresenter());
    }

    public static Factory<ItemPresenter> create(MembersInjector<ItemPresenter> membersInjector) {
        return new ItemPresenterFactory(membersInjector);
    }
}
