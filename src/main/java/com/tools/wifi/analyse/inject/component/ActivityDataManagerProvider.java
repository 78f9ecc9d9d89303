/*
 * Supplies the DataManager to presenter factories by asking the builder's app component on every
 * get. It throws a NullPointerException at once if that call returns null.
 */
package com.tools.wifi.analyse.inject.component;

import com.tools.wifi.analyse.model.DataManager;

import dagger.internal.Factory;

final class ActivityDataManagerProvider implements Factory<DataManager> {
  private final AppComponent appComponent;

  ActivityDataManagerProvider(ActivityComponentImpl activityComponent, ActivityComponentBuilder builder) {
    // The app component is read from the builder at construction, so later changes to the builder
    // don't affect this provider.
    this.appComponent = builder.appComponent;
  }

  @Override
  public DataManager get() {
    return provideDataManager();
  }

  public DataManager provideDataManager() {
    DataManager dataManager = appComponent.getDataManager();
    if (dataManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return dataManager;
  }
}
