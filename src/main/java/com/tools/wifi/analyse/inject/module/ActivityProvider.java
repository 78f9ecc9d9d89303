/*
 * Factory that returns the activity module's screen on every get().
 */
package com.tools.wifi.analyse.inject.module;

import android.app.Activity;

import dagger.internal.Factory;

/**
 * Hands out the screen held by the activity module.
 */
public final class ActivityProvider implements Factory<Activity> {
    private final ActivityModule activityModule;

    public ActivityProvider(ActivityModule activityModule) {
        // Checked only when assertions are enabled.
        assert activityModule != null;
        this.activityModule = activityModule;
    }

    @Override
    public Activity get() {
        Activity activity = activityModule.provideActivity();
        // A module built with a null screen fails here, at get(), not when the module is made.
        if (activity == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return activity;
    }

    /**
     * Static builder matching the constructor.
     */
    public static Factory<Activity> create(ActivityModule activityModule) {
        return new ActivityProvider(activityModule);
    }
}
