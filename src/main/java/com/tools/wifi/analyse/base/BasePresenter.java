package com.tools.wifi.analyse.base;

public class BasePresenter<T extends View2> implements Presenter<T> {
    /**
     * The View.
     */
    public T view;

    /**
     * The Disposables.
     */
    protected c.b.b.a_2 disposables;

    /**
     * Clear disposables.
     */
    protected void clearDisposables() {
        // Until the first add, there is nothing to clear.
        if (disposables != null) {
            disposables.a();
        }
    }

    /**
     * Add disposable.
     *
     * @param disposable the disposable
     */
    protected void addDisposable(c.b.b.b_2 disposable) {
        // The container is made on the first add, so a presenter that never adds one holds none.
        if (disposables == null) {
            disposables = new c.b.b.a_2();
        }
        disposables.a(disposable);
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
