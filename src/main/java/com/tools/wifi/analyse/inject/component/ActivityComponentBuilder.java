/*
 * Collects the activity module and the app component for ActivityComponentImpl. Each setter
 * rejects null at once, and build rejects any input that was never set, so a component can't be
 * created with either one missing. The setters return the builder for chaining and may be called
 * in any order.
 */
package com.tools.wifi.analyse.inject.component;

import com.tools.wifi.analyse.inject.module.ActivityModule;

public final class ActivityComponentBuilder {
  ActivityModule activityModule;
  AppComponent appComponent;

  /**
   * The constructor is package-private, so outside code gets a builder through
   * ActivityComponentImpl.builder().
   */
  ActivityComponentBuilder() {}

  public ActivityComponent build() {
    if (activityModule == null) {
      throw new IllegalStateException("activityModule must be set");
    }
    if (appComponent == null) {
      throw new IllegalStateException("appComponent must be set");
    }
    return new ActivityComponentImpl(this);
  }

  public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
    if (activityModule == null) {
      throw new NullPointerException("activityModule");
    }
    this.activityModule = activityModule;
    return this;
  }

  public ActivityComponentBuilder appComponent(AppComponent appComponent) {
    if (appComponent == null) {
      throw new NullPointerException("appComponent");
    }
    this.appComponent = appComponent;
    return this;
  }
}
