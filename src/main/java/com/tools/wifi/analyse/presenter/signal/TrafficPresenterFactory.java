/*
 * Each get() creates a TrafficPresenter with its no-argument constructor and runs the stored
 * members injector on it before returning it. Every call gives a separate presenter.
 */
package com.tools.wifi.analyse.presenter.signal;

import com.tools.wifi.analyse.monitor.TrafficPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Makes a new TrafficPresenter for each screen that asks.
 */
public final class TrafficPresenterFactory implements Factory<TrafficPresenter> {
    private final MembersInjector<TrafficPresenter> membersInjector;

    public TrafficPresenterFactory(MembersInjector<TrafficPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public TrafficPresenter get() {
        // The same object that injectMembers receives is returned, already injected.
        return MembersInjectors.injectMembers(membersInjector, new TrafficPresenter());
    }

    public static Factory<TrafficPresenter> create(MembersInjector<TrafficPresenter> membersInjector) {
        return new TrafficPresenterFactory(membersInjector);
    }
}
