/*
 * Member injector for BaseActivity: it runs the supertype's injector, then sets the presenter
 * field from a provider; create is the static way to build one.
 */
package com.tools.wifi.analyse.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseActivity.presenter from the screen's presenter provider. A new presenter is asked for
 * on every injection, so each screen gets its own.
 */
public final class BaseActivityInjectorFactory<T extends Presenter> implements MembersInjector<BaseActivity<T>> {
    private final MembersInjector<? super BaseActivity<T>> supertypeInjector;
    private final Provider<T> presenterProvider;

    public BaseActivityInjectorFactory(MembersInjector<? super BaseActivity<T>> supertypeInjector, Provider<T> presenterProvider) {
        // assert runs only with assertions enabled; otherwise a null argument is stored and fails
        // later, at injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BaseActivity<T> instance) {
        // A null target fails at once with a clear message instead of inside the supertype
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are filled before the presenter, the same order as the class
        // hierarchy.
        supertypeInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static <T extends Presenter> MembersInjector<BaseActivity<T>> create(MembersInjector<? super BaseActivity<T>> supertypeInjector, Provider<T> presenterProvider) {
        return new BaseActivityInjectorFactory<T>(supertypeInjector, presenterProvider);
    }
}
