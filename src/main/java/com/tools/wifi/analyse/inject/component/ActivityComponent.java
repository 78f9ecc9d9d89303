/*
 * Lists the screens that can be injected, one inject overload per screen class.
 */
package com.tools.wifi.analyse.inject.component;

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

/**
 * Per-screen injector: each screen calls inject(this) from initData to get its presenter.
 */
public interface ActivityComponent {
  /**
   * The overload is chosen by the argument's static type, so a new screen needs its own method
   * here, and in ActivityComponentImpl, before its inject(this) compiles.
   */
  void inject(MainActivity mainActivity);

  void inject(WifiBoostActivity wifiBoostActivity);

  void inject(BoostingActivity boostingActivity);

  void inject(WifiAnalyzeActivity wifiAnalyzeActivity);

  void inject(WifiListActivity wifiListActivity);

  void inject(WifiSecurityActivity wifiSecurityActivity);

  void inject(WifiMonitorActivity wifiMonitorActivity);

  void inject(SpyScanActivity spyScanActivity);

  void inject(SpyResultActivity spyResultActivity);

  void inject(SpeedTestActivity speedTestActivity);

  void inject(SignalStrengthActivity signalStrengthActivity);

  /**
   * Each overload fills that screen's injected fields, such as its presenter, and returns nothing.
   */
  void inject(DataUsageActivity dataUsageActivity);
}
