/*
 * Wires each screen to its presenter. For every activity type it builds a presenter provider, a
 * BaseActivity members injector fed by that provider, and a delegating injector for the concrete
 * type, and one inject overload runs that last injector. Presenters that need data get the
 * DataManager through ActivityDataManagerProvider, which asks the app component on every get. All
 * wiring happens once in the constructor through initialize, so the inject methods only delegate.
 * A component is created through builder(), and build succeeds only after both an ActivityModule
 * and an AppComponent are set.
 */
package com.tools.wifi.analyse.inject.component;

import android.app.Activity;

import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.base.BaseActivityInjectorFactory;
import com.tools.wifi.analyse.inject.module.ActivityProvider;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.ui.presenter.WifiStatusPresenter;
import com.tools.wifi.analyse.presenter.analyze.WifiStatusPresenterFactory;
import com.tools.wifi.analyse.presenter.boost.ProcessKillPresenter;
import com.tools.wifi.analyse.presenter.boost.ProcessKillPresenterFactory;
import com.tools.wifi.analyse.presenter.boost.ProcessListPresenter;
import com.tools.wifi.analyse.presenter.boost.ProcessListPresenterFactory;
import com.tools.wifi.analyse.presenter.item.ItemPresenter;
import com.tools.wifi.analyse.presenter.item.ItemPresenterFactory;
import com.tools.wifi.analyse.presenter.item.ItemPresenterImpl;
import com.tools.wifi.analyse.presenter.item.ItemPresenterImplFactory;
import com.tools.wifi.analyse.presenter.main.MainPresenter;
import com.tools.wifi.analyse.presenter.main.MainPresenterFactory;
import com.tools.wifi.analyse.presenter.scan.WifiScanPresenter;
import com.tools.wifi.analyse.presenter.scan.WifiScanPresenterFactory;
import com.tools.wifi.analyse.monitor.TrafficPresenter;
import com.tools.wifi.analyse.presenter.signal.TrafficPresenterFactory;
import com.tools.wifi.analyse.speedtest.SpeedTestPresenter;
import com.tools.wifi.analyse.presenter.speedtest.SpeedTestPresenterFactory;
import com.tools.wifi.analyse.presenter.status.StatusPresenter;
import com.tools.wifi.analyse.presenter.status.StatusPresenterFactory;
import com.tools.wifi.analyse.presenter.usage.DataUsagePresenter;
import com.tools.wifi.analyse.presenter.usage.DataUsagePresenterFactory;
import com.tools.wifi.analyse.presenter.wifi.WifiListPresenter;
import com.tools.wifi.analyse.presenter.wifi.WifiListPresenterFactory;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.monitor.WifiMonitorActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.signal.SignalStrengthActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyResultActivity;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;
import com.tools.wifi.analyse.ui.usage.DataUsageActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityComponentImpl implements ActivityComponent {
  private MembersInjector<SpyScanActivity> spyScanActivityInjector;

  /**
   * The fields come in sets per screen: a presenter provider, a BaseActivity injector fed by it,
   * and the screen's own injector, which delegates to that one. Initialize fills all of them
   * before any inject call can run.
   */
  private Provider<ItemPresenter> itemPresenterProvider;

  private MembersInjector<BaseActivity<ItemPresenter>> itemBaseActivityInjector;

  private MembersInjector<SpyResultActivity> spyResultActivityInjector;

  private Provider<SpeedTestPresenter> speedTestPresenterProvider;

  private MembersInjector<BaseActivity<SpeedTestPresenter>> speedTestBaseActivityInjector;

  private MembersInjector<SpeedTestActivity> speedTestActivityInjector;

  private Provider<TrafficPresenter> trafficPresenterProvider;

  private MembersInjector<BaseActivity<TrafficPresenter>> trafficBaseActivityInjector;

  private MembersInjector<SignalStrengthActivity> signalStrengthActivityInjector;

  private Provider<DataUsagePresenter> dataUsagePresenterProvider;

  private MembersInjector<BaseActivity<DataUsagePresenter>> dataUsageBaseActivityInjector;

  private MembersInjector<DataUsageActivity> dataUsageActivityInjector;

  /**
   * Comes from the ActivityModule, which BaseActivity builds around itself, so it stands for the
   * activity that created this component.
   */
  private Provider<Activity> activityProvider;

  /**
   * Shared by the five presenter factories that take data access: main, process list, wifi scan,
   * status and speed test.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<BaseActivity<MainPresenter>> mainBaseActivityInjector;

  private MembersInjector<MainActivity> mainActivityInjector;

  private Provider<ProcessListPresenter> processListPresenterProvider;

  private MembersInjector<BaseActivity<ProcessListPresenter>> processListBaseActivityInjector;

  private MembersInjector<WifiBoostActivity> wifiBoostActivityInjector;

  private Provider<ProcessKillPresenter> processKillPresenterProvider;

  private MembersInjector<BaseActivity<ProcessKillPresenter>> processKillBaseActivityInjector;

  private MembersInjector<BoostingActivity> boostingActivityInjector;

  private Provider<WifiStatusPresenter> wifiStatusPresenterProvider;

  private MembersInjector<BaseActivity<WifiStatusPresenter>> wifiStatusBaseActivityInjector;

  private MembersInjector<WifiAnalyzeActivity> wifiAnalyzeActivityInjector;

  private Provider<WifiListPresenter> wifiListPresenterProvider;

  private MembersInjector<BaseActivity<WifiListPresenter>> wifiListBaseActivityInjector;

  private MembersInjector<WifiListActivity> wifiListActivityInjector;

  private Provider<WifiScanPresenter> wifiScanPresenterProvider;

  private MembersInjector<BaseActivity<WifiScanPresenter>> wifiScanBaseActivityInjector;

  private MembersInjector<WifiSecurityActivity> wifiSecurityActivityInjector;

  private Provider<StatusPresenter> statusPresenterProvider;

  private MembersInjector<BaseActivity<StatusPresenter>> statusBaseActivityInjector;

  private MembersInjector<WifiMonitorActivity> wifiMonitorActivityInjector;

  private Provider<ItemPresenterImpl> itemPresenterImplProvider;

  private MembersInjector<BaseActivity<ItemPresenterImpl>> itemPresenterImplBaseActivityInjector;

  /**
   * This is reached through ActivityComponentBuilder.build, which has already checked both inputs.
   * Initialize must run here because every inject method reads fields that it sets.
   */
  ActivityComponentImpl(ActivityComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The entry point for creating a component; BaseActivity.createComponent chains appComponent,
   * activityModule and build on the builder it returns.
   */
  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActivityComponentBuilder builder) {

    // DoubleCheck keeps the first instance the module provides, so every get on this component
    // returns the same object.
    this.activityProvider = DoubleCheck.provider(ActivityProvider.create(builder.activityModule));
    // Fetches the DataManager from the builder's app component on demand instead of holding one,
    // so nothing is fetched until a presenter is built.
    this.dataManagerProvider = new ActivityDataManagerProvider(this, builder);
    // A presenter provider has to exist before the injector that takes it, which is why each
    // screen's three assignments run in this order. MembersInjectors.noOp means the presenter
    // itself gets no member injection.
    this.mainPresenterProvider = MainPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);
    this.mainBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), mainPresenterProvider);
    // delegatingTo reuses the BaseActivity injector for the concrete MainActivity type, so only
    // the members declared on BaseActivity are filled.
    this.mainActivityInjector = MembersInjectors.delegatingTo(mainBaseActivityInjector);
    this.processListPresenterProvider =
    ProcessListPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);
    this.processListBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), processListPresenterProvider);
    // WifiBoostActivity is served by the process-list presenter, which reads data through the
    // DataManager.
    this.wifiBoostActivityInjector = MembersInjectors.delegatingTo(processListBaseActivityInjector);
    // Unlike the process-list presenter above, the process-kill presenter factory takes no
    // DataManager.
    this.processKillPresenterProvider = ProcessKillPresenterFactory.create(MembersInjectors.noOp());
    this.processKillBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), processKillPresenterProvider);
    this.boostingActivityInjector = MembersInjectors.delegatingTo(processKillBaseActivityInjector);
    // WifiAnalyzeActivity gets WifiStatusPresenter. Screens and presenters are not paired by name
    // here, so trace each screen through these assignments before changing one.
    this.wifiStatusPresenterProvider = WifiStatusPresenterFactory.create(MembersInjectors.noOp());
    this.wifiStatusBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), wifiStatusPresenterProvider);
    this.wifiAnalyzeActivityInjector = MembersInjectors.delegatingTo(wifiStatusBaseActivityInjector);
    this.wifiListPresenterProvider = WifiListPresenterFactory.create(MembersInjectors.noOp());
    this.wifiListBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), wifiListPresenterProvider);
    this.wifiListActivityInjector = MembersInjectors.delegatingTo(wifiListBaseActivityInjector);
    this.wifiScanPresenterProvider =
    WifiScanPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);
    this.wifiScanBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), wifiScanPresenterProvider);
    // WifiSecurityActivity gets the wifi-scan presenter, which takes the DataManager.
    this.wifiSecurityActivityInjector = MembersInjectors.delegatingTo(wifiScanBaseActivityInjector);
    this.statusPresenterProvider =
    StatusPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);
    this.statusBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), statusPresenterProvider);
    // WifiMonitorActivity gets the status presenter, which takes the DataManager.
    this.wifiMonitorActivityInjector = MembersInjectors.delegatingTo(statusBaseActivityInjector);
    // SpyScanActivity gets ItemPresenterImpl, while SpyResultActivity below gets ItemPresenter,
    // each from its own provider. Changing the presenter of one spy screen leaves the other
    // unchanged.
    this.itemPresenterImplProvider = ItemPresenterImplFactory.create(MembersInjectors.noOp());
    this.itemPresenterImplBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), itemPresenterImplProvider);
    this.spyScanActivityInjector = MembersInjectors.delegatingTo(itemPresenterImplBaseActivityInjector);
    this.itemPresenterProvider = ItemPresenterFactory.create(MembersInjectors.noOp());
    this.itemBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), itemPresenterProvider);
    this.spyResultActivityInjector = MembersInjectors.delegatingTo(itemBaseActivityInjector);
    this.speedTestPresenterProvider =
    SpeedTestPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);
    this.speedTestBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), speedTestPresenterProvider);
    this.speedTestActivityInjector = MembersInjectors.delegatingTo(speedTestBaseActivityInjector);
    // SignalStrengthActivity is served by the traffic presenter, which takes no DataManager.
    this.trafficPresenterProvider = TrafficPresenterFactory.create(MembersInjectors.noOp());
    this.trafficBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), trafficPresenterProvider);
    this.signalStrengthActivityInjector = MembersInjectors.delegatingTo(trafficBaseActivityInjector);
    this.dataUsagePresenterProvider = DataUsagePresenterFactory.create(MembersInjectors.noOp());
    this.dataUsageBaseActivityInjector =
    BaseActivityInjectorFactory.create(MembersInjectors.noOp(), dataUsagePresenterProvider);
    this.dataUsageActivityInjector = MembersInjectors.delegatingTo(dataUsageBaseActivityInjector);
  }

  /**
   * Each inject overload only runs the delegating injector that initialize built for that screen
   * type; a screen with no overload here gets no injection from this component.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(WifiBoostActivity wifiBoostActivity) {
    wifiBoostActivityInjector.injectMembers(wifiBoostActivity);
  }

  @Override
  public void inject(BoostingActivity boostingActivity) {
    boostingActivityInjector.injectMembers(boostingActivity);
  }

  @Override
  public void inject(WifiAnalyzeActivity wifiAnalyzeActivity) {
    // Runs the chain built on WifiStatusPresenter, not on a presenter named after this screen.
    wifiAnalyzeActivityInjector.injectMembers(wifiAnalyzeActivity);
  }

  @Override
  public void inject(WifiListActivity wifiListActivity) {
    wifiListActivityInjector.injectMembers(wifiListActivity);
  }

  @Override
  public void inject(WifiSecurityActivity wifiSecurityActivity) {
    wifiSecurityActivityInjector.injectMembers(wifiSecurityActivity);
  }

  @Override
  public void inject(WifiMonitorActivity wifiMonitorActivity) {
    wifiMonitorActivityInjector.injectMembers(wifiMonitorActivity);
  }

  @Override
  public void inject(SpyScanActivity spyScanActivity) {
    // Runs the ItemPresenterImpl chain, which is separate from the one SpyResultActivity uses.
    spyScanActivityInjector.injectMembers(spyScanActivity);
  }

  @Override
  public void inject(SpyResultActivity spyResultActivity) {
    // Runs the ItemPresenter chain, which is separate from SpyScanActivity's ItemPresenterImpl
    // chain.
    spyResultActivityInjector.injectMembers(spyResultActivity);
  }

  @Override
  public void inject(SpeedTestActivity speedTestActivity) {
    speedTestActivityInjector.injectMembers(speedTestActivity);
  }

  @Override
  public void inject(SignalStrengthActivity signalStrengthActivity) {
    // Runs the chain built on TrafficPresenter.
    signalStrengthActivityInjector.injectMembers(signalStrengthActivity);
  }

  @Override
  public void inject(DataUsageActivity dataUsageActivity) {
    dataUsageActivityInjector.injectMembers(dataUsageActivity);
  }
}
