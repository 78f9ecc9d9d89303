/*
 * Runs the home screen: it builds the toolbar menu, checks at most once a day for an update,
 * starts the header wave animation, and sends taps on the header and the bottom tiles to the
 * feature activities, logging an analytics event for each tap. It serves as the SpeedTestView for
 * MainPresenter, whose showSpeed and showMessage calls fill the rate and network name labels and
 * pass the rates on to NotifiService. Location permission results go from
 * onRequestPermissionsResult through Permissions4M to the onLocation callbacks. The "vip"
 * preference, which the purchase screen can change, hides the VIP menu item and replaces the exit
 * ad and confirmation dialog with a double back press.
 */
package com.tools.wifi.analyse.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.statusbar.util.StatusBarUtil;
import com.joker.api.Permissions4M;
import com.tools.wifi.analyse.ads.AdConfig;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.speedtest.SpeedTestView;
import com.tools.wifi.analyse.presenter.main.MainPresenter;
import com.tools.wifi.analyse.service.NotifiService;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.hotspot.HotSpotActivity;
import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.signal.SignalStrengthActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;
import com.tools.wifi.analyse.ui.usage.DataUsageActivity;
import com.tools.wifi.analyse.util.ActivityLauncher;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.LocationUtils;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.ToastUtils;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.WaveView;
import com.tools.wifi.master.security.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity<MainPresenter> implements ActionMenuView.OnMenuItemClickListener,SpeedTestView {
    @BindView(R.id.iv_header_circle)
    ImageView iv_header_circle;
    @BindView(R.id.ll_bottom_wifi_list)
    LinearLayout mLlBottomWifiList;
    @BindView(R.id.ll_bottom_wifi_analyze)
    LinearLayout mLlBottomWifiAnalyze;
    @BindView(R.id.ll_bottom_speed_test)
    LinearLayout mLlBottomSpeedTest;
    @BindView(R.id.ll_signal_strength)
    LinearLayout mLlBottomSignalStrength;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_wifi_up_rate)
    TextView mTvWifiUpRate;
    @BindView(R.id.tv_wifi_down_rate)
    TextView mTvWifiDownRate;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.main_appbar)
    ActionMenuView mActionMenuView;
    @BindView(R.id.ll_data_monitor)
    LinearLayout mLlBottomDataMonitor;
    @BindView(R.id.waveview)
    WaveView waveView;
    @BindView(R.id.rl_circle)
    RelativeLayout mRlCircle;
    @BindView(R.id.ll_hot_spot)
    LinearLayout mLlHotSpot;
    private int randomValue = 2;
    /**
     * Written by the Timer thread in onBackPressed and read on the UI thread, hence volatile; it
     * is true while a second back press would exit.
     */
    volatile boolean exitPending;
    /**
     * Set only on Marshmallow or later when the signal strength tile is tapped, and cleared by the
     * data monitor tile; onResume uses it to choose which of the two tiles fills the shared slot.
     */
    private boolean signalStrengthClicked = false;

    private boolean hotSpotClicked = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        initToolbar();
        checkDailyUpdate();

        AdManager.showEnterFullAd("MainActivity");

        setupWaveView();
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("MainActivity", "显示");

        presenter.loadGcmCount();

        presenter.requestLocationPermission();
    }

    private void setupWaveView(){
        waveView.setColor(getResources().getColor(R.color.color_white_88ffffff));
        waveView.setDuration(5000);

        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.mipmap.main_home_header_circle,options);

        waveView.setSpeed(1000);
        waveView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: on a Marshmallow-or-later device, tapping signal strength sets the flag, so on
        // return the data monitor tile shows in its place. Tapping that tile clears the flag, and
        // the next resume shows signal strength again. On older devices the flag never becomes
        // true, so the signal tile always stays.
        if (signalStrengthClicked && LocationUtils.isMarshmallowOrLater()) {
            showDataEntry();
        } else {
            showSignalEntry();
        }
    }

    @Override
    public Context getContext(){
        return this;
    }

    @Override
    protected void initData() {
        // Hands this activity to the component returned by createComponent for injection.
        createComponent().inject(this);
    }

    @OnClick({R.id.iv_header_circle, R.id.ll_bottom_wifi_list, R.id.ll_bottom_wifi_analyze,
            R.id.ll_signal_strength, R.id.ll_bottom_speed_test, R.id.ll_bottom_spy_detect, R.id.ll_data_monitor, R.id.ll_hot_spot})
    public void onViewClicked(View view) {
        // The signal strength and spy detection tiles need a WiFi connection; without one they
        // open NoConnectionActivity, with a "from" extra naming the feature. The speed test tile
        // opens WifiSecurityActivity, while the toolbar speed icon opens SpeedTestActivity.
        switch (view.getId()) {
            case R.id.iv_header_circle:
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("大按钮", "点击");
                launch(WifiBoostActivity.class);
                break;
            case R.id.ll_bottom_wifi_list:
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("WiFiList", "点击");
                launch(WifiListActivity.class);
                break;
            case R.id.ll_bottom_wifi_analyze:
                launch(WifiAnalyzeActivity.class);
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("WiFiAnalyze", "点击");
                break;
            case R.id.ll_signal_strength:
                if (NetworkUtil.isWifiConnected(this)) {
                    launch(SignalStrengthActivity.class);
                } else {
                    Intent intent = new Intent(this, NoConnectionActivity.class);
                    intent.putExtra("from", "signal_strength");
                    startActivity(intent);
                }
                AnalyticsTracker.getInstance(this).logEvent("SignalStrength", "点击");
                // The tap is recorded only on Marshmallow or later, and that is what lets onResume
                // swap in the data monitor tile.
                if (LocationUtils.isMarshmallowOrLater()) {
                    signalStrengthClicked = true;
                }
                break;
            case R.id.ll_bottom_speed_test:
                launch(WifiSecurityActivity.class);
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("SpeedTest", "点击");
                break;
            case R.id.ll_bottom_spy_detect:
                if (NetworkUtil.isWifiConnected(this)) {
                    launch(SpyScanActivity.class);
                } else {
                    Intent intent = new Intent(this, NoConnectionActivity.class);
                    intent.putExtra("from", "spy");
                    startActivity(intent);
                }
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("spy detect", "点击");
                break;
            case R.id.ll_data_monitor:
                launch(DataUsageActivity.class);
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("DataUsageActivity", "点击");
                signalStrengthClicked = false;
                break;

            case R.id.ll_hot_spot:
                launch(HotSpotActivity.class);
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("HotSpotActivity", "点击");
                hotSpotClicked = true;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 801 is the request code used when PurchaseActivity is opened from the menu; if the "vip"
        // preference is now set, the VIP item is hidden without rebuilding the menu.
        if (requestCode == 801 && PrefUtil.getBoolean("vip", false)) {
            mActionMenuView.getMenu().findItem(R.id.main_vip).setVisible(false);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_vip:
                if (!PrefUtil.getBoolean("vip", false)) {
                    startActivityForResult(new Intent(this, PurchaseActivity.class), 801);
                }
                break;
            case R.id.main_speed_test:
                AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("标题栏测速图标", "点击");
                ActivityLauncher.start(this, new Intent(this, com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity.class));
            break;
        }
        // Returns false for every item, handled or not.
        return false;
    }

    private void initToolbar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_2D92DE));
        ToolbarHelper.setupToolbar(getString(R.string.app_name).toUpperCase(), mToolbar, this);
        initMenu();
    }

    private void initMenu() {
        randomValue = new Random().nextInt(5) + 1;
        mActionMenuView.setOnMenuItemClickListener(this);
        // The menu is cleared first so that repeated calls do not stack duplicate items, because
        // inflate adds to the existing menu.
        mActionMenuView.getMenu().clear();
        getMenuInflater().inflate(R.menu.main_activity_menu, mActionMenuView.getMenu());
        // The VIP entry shows only while the "vip" preference is false.
        mActionMenuView.getMenu().findItem(R.id.main_vip).setVisible(!PrefUtil.getBoolean("vip", false));
    }

    private void launch(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }



    private void checkDailyUpdate() {
        // With no stored date, the default "1" is compared instead. The date is saved whether or
        // not an update was found, so two launches on the same formatted day start
        // UpdateInstallActivity at most once.
        if (!DateUtil.formatDate(System.currentTimeMillis()).equals(PrefUtil.getString(PrefUtil.KEY_CHECK_DATE, "1"))) {
            if (AdConfig.isNewVersionAvailable()) {
                startActivity(new Intent(this, UpdateInstallActivity.class));
            }
            PrefUtil.putString(PrefUtil.KEY_CHECK_DATE, DateUtil.formatDate(System.currentTimeMillis()));
        }
    }
    @Override
    public void onBackPressed() {
        // VIP users exit with two back presses within 2000 ms and see no ad; all other users go to
        // showExitDialog.
        if (PrefUtil.getBoolean("vip", false)) {
            if (exitPending) {
                finish();
            } else {
                exitPending = true;
                ToastUtils.show(this, getResources().getString(R.string.click_again_to_exit));
                // A new Timer thread is created on each first press; it clears the flag after 2000
                // ms and then ends.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                        timer.cancel();
                    }
                }, 2000);
            }
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // The exit ad is requested on every back press by a user without "vip", whether or not the
        // user then confirms the exit.
        AdManager.showExitFullAd("MainActivityExit");
        String exitMessage = String.format(getString(R.string.woluld_you_like_to_exit), getString(R.string.app_name));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(exitMessage)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // The dialog is not shown while the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showSignalEntry() {
        mLlBottomSignalStrength.setVisibility(View.VISIBLE);
        mLlBottomDataMonitor.setVisibility(View.GONE);
    }

    private void showDataEntry() {
        mLlBottomSignalStrength.setVisibility(View.GONE);
        mLlBottomDataMonitor.setVisibility(View.VISIBLE);
    }

    @Override
    public Activity getActivity(){
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        // Permissions4M receives the grant results and reports them through the proxy's granted,
        // denied or rationale methods.
        Permissions4M.onRequestPermissionsResult(this,requestCode,grantResults);
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    /**
     * Called through the proxy for request code 0; this method and onLocationDenied only write a
     * log line.
     */
    public void onLocationGranted(int requestCode) {
        switch (requestCode) {
            case 0:
                Log.e("MainActivity","syncGranted: FINE_LOCATION");
                break;
        }
    }
    public void onLocationDenied(int requestCode) {
        switch (requestCode) {
            case 0:
                Log.e("MainActivity","syncDenied: FINE_LOCATION");
                break;
        }
    }
    /**
     * The rationale callback for request code 0; its switch has no cases, so it does nothing.
     */
    public void onLocationRationale(int requestCode) {
        switch (requestCode) {
        }
    }
    @Override
    public void showSpeed(long upSpeed,long downSpeed) {
        // The speeds are byte counts formatted with the platform's file size units, with "/S"
        // added.
        String upSpeedFormatter = Formatter.formatFileSize(this, upSpeed) + "/S";
        String downSpeedFormatter = Formatter.formatFileSize(this, downSpeed) + "/S";
        Log.d("MainActivity","setNetRate: formatter : " + upSpeedFormatter + "//////no formatter :" + upSpeed);

        // The labels are set, and NotifiService is started with the raw up and down values, only
        // while both rate views are non-null; each call starts the service again with the latest
        // values.
        if(mTvWifiUpRate!=null && mTvWifiDownRate!=null){
            mTvWifiUpRate.setText(upSpeedFormatter);
            mTvWifiDownRate.setText(downSpeedFormatter);

            Intent serviceIntent = new Intent(this,NotifiService.class);
            serviceIntent.putExtra("up",upSpeed);
            serviceIntent.putExtra("down",downSpeed);
            startService(serviceIntent);
        }
    }
    @Override
    public void showMessage(String message){
        // Same null guard for the network name label.
        if(mTvWifiName!=null){
            mTvWifiName.setText(message);
        }
    }
    /**
     * Opens the home screen in a new task and finishes the calling activity, so that activity does
     * not stay behind it.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
        activity.finish();
    }
}
