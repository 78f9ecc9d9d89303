/*
 * Minimal screen contract; presenters can only ask their view for a Context.
 */
package com.tools.wifi.analyse.base;

import android.content.Context;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {

    Context getContext();
}
