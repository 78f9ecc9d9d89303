/*
 * Holds the screen a component is built for.
 */
package com.tools.wifi.analyse.inject.module;

import android.app.Activity;

/**
 * Holds the screen that builds an activity component.
 */
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Package-private; ActivityProvider reads it.
     */
    Activity provideActivity() {
        return activity;
    }
}
