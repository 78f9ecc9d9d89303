/*
 * Screen shown without a Wi-Fi connection, letting the user open the system Wi-Fi settings and
 * then forwarding to the feature they came from. The "from" extra, read in initViews, picks the
 * toolbar title. After return from settings, the same extra picks the next activity: spy scan,
 * speed test, signal strength, or the Wi-Fi security screen for any other or missing value. The
 * button starts settings with request code 1. onActivityResult acts only on that code and only
 * when the network type is Wi-Fi.
 */
package com.tools.wifi.analyse.ui.security;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.signal.SignalStrengthActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;
import com.tools.wifi.analyse.util.ActivityLauncher;
import com.tools.wifi.analyse.util.BackgroundUtil;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.master.security.R;

public class NoConnectionActivity extends SimpleBaseActivity {

    /**
     * Null when the intent has no "from" extra. Each later use either checks it for null or
     * compares it through a literal's equals.
     */
    private String source;
    private int notificationFlag;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mRlTopBar;
    @BindView(R.id.btn_choose_other_wifi)
    Button mBtnChooseOtherWifi;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_connection;
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        // Reading source must come before initToolbar, which branches on it.
        if (intent.hasExtra("from")) {
            source = intent.getStringExtra("from");
        }
        initToolbar();
        // Defaults to 0 when the extra is absent, which leaves back behaviour unchanged.
        notificationFlag = getIntent().getIntExtra("long_dispaly_notication_cl", 0);
    }

    private void initToolbar() {
        // A missing source gets the Wi-Fi security title. A non-null value other than spy or
        // speed_test, such as signal_strength, sets no title here. The background is set in every
        // case.
        if (source != null) {
            if (source.equals("spy")) {
                ToolbarHelper.setupToolbar(getString(R.string.spy_scan_title), mToolbar, this);
            }else if (source.equals("speed_test")){
                ToolbarHelper.setupToolbar(getString(R.string.speed_test), mToolbar, this);
            }
        } else {
            ToolbarHelper.setupToolbar(getString(R.string.wi_fi_security), mToolbar, this);
        }
        BackgroundUtil.setBackground(this, R.drawable.bg_main_layer_green_landscape);
    }

    @OnClick({R.id.btn_choose_other_wifi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_choose_other_wifi:
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The value 11 is compared as given. Any other value, including the default 0, uses normal
        // back handling.
        if (notificationFlag == 11) {
            MainActivity.start(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not read; the connection itself is tested instead. Only an active Wi-Fi
        // link moves on, and otherwise this screen stays open.
        if (requestCode == 1) {
            int networkType = NetworkUtil.getNetworkType(activity);
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                if ("spy".equals(source)) {
                    Intent intent = new Intent(this, SpyScanActivity.class);
                    ActivityLauncher.start(this, intent);
                    finish();
                }else if ("speed_test".equals(source)){
                    Intent intent = new Intent(this, SpeedTestActivity.class);
                    ActivityLauncher.start(this,intent);
                    finish();
                }else if ("signal_strength".equals(source)){
                    Intent intent = new Intent(this, SignalStrengthActivity.class);
                    ActivityLauncher.start(this,intent);
                    finish();
                }else {
                    // Each branch finishes this screen, so leaving the target does not land back
                    // here.
                    activity.startActivity(new Intent(this, WifiSecurityActivity.class));
                    finish();
                }
            }
        }
    }
}
