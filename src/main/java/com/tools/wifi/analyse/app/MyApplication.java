/*
 * Keeps the single application instance in a static field for the rest of the code, builds the
 * app-wide object graph on demand, tracks open screens in a list and holds server-fed daily limits
 * as static fields. onCreate must set the instance before any other getInstance caller runs; it
 * then asks three background services to start and calls BubbleService.scheduleCheck.
 */
package com.tools.wifi.analyse.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tools.wifi.analyse.inject.component.AppComponent;
import com.tools.wifi.analyse.inject.component.AppComponentImpl;
import com.tools.wifi.analyse.inject.module.AppModule;
import com.tools.wifi.analyse.service.MemeryService;
import com.tools.wifi.analyse.service.ScreenOnService;
import com.tools.wifi.analyse.service.WifiDataService;
import com.tools.wifi.analyse.util.ServiceCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app-wide object graph and the open screens, and starts the
 * background services when the process starts.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; getInstance returns whatever is here.
     */
    private static MyApplication instance;

    /**
     * Screens between onStart and onStop (SimpleBaseActivity counts them).
     */
    public static int startedActivityCount;

    /**
     * The speed test's download URL, as the server's URL list gives it for this country.
     */
    public static String fileUrl;

    /**
     * Daily limits of the pop-ups, from the server: the push message pop-up, the screen-unlock
     * pop-up and the high-memory pop-up. Each allows one a day until the server answers.
     */
    public static int defaultWifiCount = 1;
    public static int defaultUnlockCount = 1;
    public static int defaultMemoryCount = 1;

    /**
     * Plain list: adding the same screen twice keeps two entries, and remove drops only the first
     * match.
     */
    private final List<Activity> activities = new ArrayList<>();
    private AppComponent appComponent;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Built on first use, so the database and HTTP stack are set up only when a screen needs them.
     */
    public static AppComponent getAppComponent() {
        // Dereferences instance, so it must not run before onCreate; the first call builds the
        // component and later calls reuse it.
        if (instance.appComponent == null) {
            instance.appComponent = AppComponentImpl.builder()
                    .setAppModule(new AppModule(instance))
                    .build();
        }
        return instance.appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so the calls below and anything they reach
        // can use getInstance.
        instance = this;
        // WifiDataService posts the live rates that the screens and the notification show; the
        // other two watch memory and the screen turning on.
        ServiceCompat.startServiceCompat(this, new Intent(this, WifiDataService.class));
        ServiceCompat.startServiceCompat(this, new Intent(this, ScreenOnService.class));
        ServiceCompat.startServiceCompat(this, new Intent(this, MemeryService.class));
        com.tools.wifi.analyse.service.BubbleService.scheduleCheck(this);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing a screen that was never added changes nothing.
        activities.remove(activity);
    }
}
