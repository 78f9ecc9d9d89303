/*
 * Each get() creates a WifiListPresenter with its no-argument constructor, then runs the members
 * injector on it before returning it. No instance is kept between calls.
 */
package com.tools.wifi.analyse.presenter.wifi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Makes a new WifiListPresenter for each screen that asks.
 */
public final class WifiListPresenterFactory implements Factory<WifiListPresenter> {
    private final MembersInjector<WifiListPresenter> membersInjector;

    public WifiListPresenterFactory(MembersInjector<WifiListPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public WifiListPresenter get() {
        // The presenter is handed back already injected, because injectMembers returns the object
        // it was given.
        return MembersInjectors.injectMembers(membersInjector, new WifiListPresenter());
    }

    public static Factory<WifiListPresenter> create(MembersInjector<WifiListPresenter> membersInjector) {
        return new WifiListPresenterFactory(membersInjector);
    }
}
