/*
 * Each get() creates an ItemPresenterImpl with its no-argument constructor, applies the members
 * injector to it, and returns that instance. The same order holds as in the other presenter
 * factories.
 */
package com.tools.wifi.analyse.presenter.item;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Makes a new ItemPresenterImpl for each screen that asks.
 */
public final class ItemPresenterImplFactory implements Factory<ItemPresenterImpl> {
    private final MembersInjector<ItemPresenterImpl> membersInjector;

    public ItemPresenterImplFactory(MembersInjector<ItemPresenterImpl> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ItemPresenterImpl get() {
        // Injection runs after construction, so anything the constructor does cannot use injected
        // members.
        return MembersInjectors.injectMembers(membersInjector, new ItemPresenterImpl());
    }

    public static Factory<ItemPresenterImpl> create(MembersInjector<ItemPresenterImpl> membersInjector) {
        return new ItemPresenterImplFactory(membersInjector);
    }
}
