/*
 * Binding contract between a screen and its presenter: setView links them and detach ends the
 * link.
 */
package com.tools.wifi.analyse.base;

/**
 * A screen's presenter. The screen hands itself over as the view once, after injection, and lets
 * go of the presenter in onDestroy.
 *
 * @param <T> the view the presenter drives
 */
public interface Presenter<T extends BaseView> {

    void setView(T view);

    void detach();
}
