/*
 * Holds the bound view and gathers Rx subscriptions, which detach clears so work started for a
 * screen stops delivering after the screen is destroyed.
 */
package com.tools.wifi.analyse.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends BaseView> implements Presenter<T> {
    /**
     * The View.
     */
    public T view;

    /**
     * The Disposables.
     */
    protected CompositeDisposable disposables;

    /**
     * Clear disposables.
     */
    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Add disposable.
     *
     * @param disposable the disposable
     */
    protected void addDisposable(Disposable disposable) {
        // The container is created on the first add, so a presenter that never subscribes has none
        // and clearDisposables skips it.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void setView(T view) {
        this.view = view;
    }

    @Override
    public void detach() {
        clearDisposables();
    }
}
