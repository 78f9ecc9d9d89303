/*
 * Base for the app's screens: fixes the order of set-up in onCreate through hooks that subclasses
 * override, registers each screen with MyApplication while it lives, and keeps a shared count of
 * started screens that sets AppState.inForeground. createComponent builds a new per-screen
 * injector on top of the app-wide component each time it is called.
 */
package com.tools.wifi.analyse.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.common.AppState;
import com.tools.wifi.analyse.inject.component.ActivityComponent;
import com.tools.wifi.analyse.inject.component.ActivityComponentImpl;
import com.tools.wifi.analyse.inject.module.ActivityModule;

/**
 * Activity base class.
 */
public abstract class SimpleBaseActivity extends AppCompatActivity {
    /**
     * The Activity.
     */
    public Activity activity;

    static {
        // This runs once when the class loads, before any activity inflates vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    protected abstract int getLayoutId();

    /**
     * Init views.
     */
    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. preInit runs before the layout is set, and views are bound before
        // initData and the presenter. initViews runs last.
        preInit();
        setContentView(getLayoutId());
        // Binding needs the content view set just above; called earlier, the annotated views would
        // not be found.
        ButterKnife.bind(this);
        // activity is set only after binding, so preInit still sees it as null.
        activity = this;
        initData();
        attachPresenter();
        // Registered after the presenter is attached and before initViews; onDestroy removes it
        // again.
        MyApplication.getInstance().addActivity(this);
        initViews();
    }

    /**
     * Attach presenter.
     */
    protected void attachPresenter() {

    }

    /**
     * Pre init.
     */
    protected void preInit() {

    }

    /**
     * Init data.
     */
    protected void initData() {

    }

    /**
     * Create component activity component.
     *
     * @return the activity component
     */
    protected ActivityComponent createComponent() {
        // Each call builds a new component with its own ActivityModule; the app component under it
        // is built once and shared.
        return ActivityComponentImpl.builder()
                .appComponent(MyApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the framework tears the screen down, mirroring the registration in
        // onCreate.
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    // Keeps the count of started activities up to date
    @Override
    protected void onStart() {
        super.onStart();
        // This shared counter rises in onStart and falls in onStop, so it counts activities
        // between the two.
        MyApplication.startedActivityCount++;
        // Example: with screen A started the count is 1; opening B runs B's onStart (2) before A's
        // onStop (1), so inForeground stays true through the switch.
        AppState.inForeground = MyApplication.startedActivityCount > 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.startedActivityCount--;
        // Back at 0 when every screen is stopped, for instance when the app goes to the
        // background, which sets inForeground false.
        AppState.inForeground = MyApplication.startedActivityCount > 0;
    }
}
