/*
 * Each get() constructs a WifiStatusPresenter with its no-argument constructor, then runs the
 * members injector on it before returning it. Injected members are therefore set only after the
 * constructor has finished.
 */
package com.tools.wifi.analyse.presenter.analyze;

import com.tools.wifi.analyse.ui.presenter.WifiStatusPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Makes a new WifiStatusPresenter for each screen that asks.
 */
public final class WifiStatusPresenterFactory implements Factory<WifiStatusPresenter> {
    private final MembersInjector<WifiStatusPresenter> membersInjector;

    public WifiStatusPresenterFactory(MembersInjector<WifiStatusPresenter> membersInjector) {
        // Checked only when assertions are enabled; otherwise a null injector is stored without
        // complaint.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public WifiStatusPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new WifiStatusPresenter());
    }

    public static Factory<WifiStatusPresenter> create(MembersInjector<WifiStatusPresenter> membersInjector) {
        return new WifiStatusPresenterFactory(membersInjector);
    }
}
