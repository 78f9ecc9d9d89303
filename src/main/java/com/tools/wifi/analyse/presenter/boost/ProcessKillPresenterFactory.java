/*
 * get() builds a fresh ProcessKillPresenter and passes it through MembersInjectors.injectMembers.
 * That call applies the stored injector and returns the same presenter.
 */
package com.tools.wifi.analyse.presenter.boost;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Makes a new ProcessKillPresenter for each screen that asks.
 */
public final class ProcessKillPresenterFactory implements Factory<ProcessKillPresenter> {
    private final MembersInjector<ProcessKillPresenter> membersInjector;

    public ProcessKillPresenterFactory(MembersInjector<ProcessKillPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ProcessKillPresenter get() {
        // Construction comes before injection, so the presenter's constructor cannot rely on any
        // injected member.
        return MembersInjectors.injectMembers(membersInjector, new ProcessKillPresenter());
    }

    public static Factory<ProcessKillPresenter> create(MembersInjector<ProcessKillPresenter> membersInjector) {
        return new ProcessKillPresenterFactory(membersInjector);
    }
}
