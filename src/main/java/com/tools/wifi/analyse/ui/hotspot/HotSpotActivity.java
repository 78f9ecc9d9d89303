/*
 * Lets the user turn the device's portable Wi-Fi hotspot on and off, and shows how many devices
 * are connected. Opening goes from the button click through the write-settings check to
 * startHotspot and createHotspot, which call hidden WifiManager or ConnectivityManager methods by
 * reflection. The controls switch to their open or closed look only when WifiApStateReceiver gets
 * the AP state broadcast. A single-thread scheduler runs DeviceCountTask every five seconds; it
 * counts completed ARP entries with countConnectedDevices and posts the number to the handler. The
 * button's own text records whether the next click opens or closes.
 */
package com.tools.wifi.analyse.ui.hotspot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.TextUtils;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvelio.adsplugin.ads.activity.AdActivityCallback;
import com.tools.wifi.analyse.ads.AdManager;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.SimpleBaseActivity;
import com.tools.wifi.analyse.util.ToastUtils;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.WaveView;
import com.tools.wifi.master.security.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HotSpotActivity extends SimpleBaseActivity implements AdActivityCallback {

    /**
     * These are the wifi_state values that WifiApStateReceiver treats as enabled and disabled.
     * getApState's minus-10 mapping turns 13 into index 3 (WIFI_AP_STATE_ENABLED) and 11 into
     * index 1 (WIFI_AP_STATE_DISABLED).
     */
    public static int apStateEnabledCode = 13;
    public static int apStateDisabledCode = 11;
    /** The ARP table the device count reads. */
    public static String arpTablePath = "/proc/net/arp";
    private static FileInputStream arpStream;
    /** Each instance has its own, which its onDestroy shuts down. */
    private ScheduledExecutorService executor;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_hotspot_name)
    EditText mHotSpotName;
    @BindView(R.id.et_hotspot_password)
    EditText mHotSpotPassWord;
    @BindView(R.id.switch_password)
    SwitchCompat mSwitchPassWord;
    @BindView(R.id.btn_open_hotspot)
    Button mHotSpotOpen;
    @BindView(R.id.wave_view_hotspot)
    WaveView mWaveViewHotSpot;
    @BindView(R.id.tv_connected_devices)
    TextView mTvConnectedDevices;
    @BindView(R.id.et_password_line)
    View mEtPwdLine;
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;
    WifiManager wifiManager;
    WifiApStateReceiver apStateReceiver;
    /**
     * Stays false until the user presses open or close, so WifiApStateReceiver ignores AP
     * broadcasts until then; once set in startHotspot it stays true for the life of the activity.
     */
    boolean userToggled = false;
    /**
     * The handler is created while the activity is constructed, so it belongs to the main thread
     * and setText runs there even though DeviceCountTask sends from the executor thread. Only what
     * 0 is handled, and arg1 is appended straight after the label string; for example, a count of
     * 3 shows the label followed by 3.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mTvConnectedDevices.setText(getResources().getString(R.string.connected_devices) + msg.arg1);
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_spot;
    }

    @Override
    protected void initViews() {
        // With a single worker thread, two count runs never overlap.
        executor = Executors.newScheduledThreadPool(1);
        try {
            arpStream = new FileInputStream(arpTablePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Initial delay 0 and period 5 seconds, so the first count runs at once; runs continue
        // until onDestroy shuts the executor down.
        executor.scheduleAtFixedRate(new DeviceCountTask(this), 0, 5, TimeUnit.SECONDS);

        // Must be assigned before isHotspotEnabled and getHotspotSsid below, since both reflect on
        // it; the count task does not use it.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (isHotspotEnabled()) { // 热点已打开
            // Already on: the name, password and switch are locked so the shown settings can't be
            // edited, the button offers close, and the count is read once here on the main thread.
            mHotSpotName.setFocusable(false);
            mHotSpotPassWord.setFocusable(false);
            mSwitchPassWord.setFocusable(false);
            mSwitchPassWord.setClickable(false);
            mSwitchPassWord.setChecked(true);
            mHotSpotOpen.setText(getResources().getString(R.string.close));
            mTvConnectedDevices.setVisibility(View.VISIBLE);
            mTvConnectedDevices.setText(getResources().getString(R.string.connected_devices) + countConnectedDevices());

        }
        // A saved configuration with a name and a password fills the fields; otherwise the name
        // defaults to the device model.
        if (!TextUtils.isEmpty(getHotspotSsid()) && !TextUtils.isEmpty(getHotspotPassword())) {
            mSwitchPassWord.setChecked(true);
            mHotSpotPassWord.setVisibility(View.VISIBLE);
            mEtPwdLine.setVisibility(View.VISIBLE);
            mHotSpotName.setText(getHotspotSsid());
            mHotSpotPassWord.setText(getHotspotPassword());
        } else {
            mHotSpotName.setText(Build.MODEL);
        }
        setupToolbar();
        initWaveView();
        // The receiver is unregistered in onDestroy, and it acts only after userToggled is set.
        IntentFilter i = new IntentFilter();
        i.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        apStateReceiver = new WifiApStateReceiver(this);
        registerReceiver(apStateReceiver, i);

        AdManager.loadFullAd("HotSpotActivity");
        AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("HotSpotActivity", "显示");

    }


    private void initWaveView() {
        mWaveViewHotSpot.setColor(getResources().getColor(R.color.color_green_03733f));
        mWaveViewHotSpot.setDuration(5000);
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.mipmap.main_home_header_circle, options);
        int imageHeight = options.outHeight;
        int imagewidth = options.outWidth;
    }

    private void setupToolbar() {
        ToolbarHelper.setupToolbar(getString(R.string.portable), mToolbar, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the ad into fl_ad on every resume.
        AdManager.loadAdIntoLayout(fl_ad, "HotSpotActivity", 1, false);
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the AP broadcasts and further count runs; this relies on initViews having
        // registered the receiver and created the executor.
        unregisterReceiver(apStateReceiver);
        executor.shutdown();
    }

    private void startHotspot() {
        // From here on, WifiApStateReceiver reacts to AP broadcasts and updates the controls.
        userToggled = true;
        // The button text decides the direction: if it equals the close string, the hotspot is on
        // and this call turns it off; any other text starts it.
        if (mHotSpotOpen.getText().toString().equals(getResources().getString(R.string.close))) {
            AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("HotSpotActivity", "点击close");
            disableHotspot();
            // Only editing is re-enabled here; the button text and the switch are restored by the
            // receiver when the disabled broadcast arrives.
            mHotSpotName.setFocusableInTouchMode(true);
            mHotSpotPassWord.setFocusableInTouchMode(true);
        } else {
            AnalyticsTracker.getInstance(MyApplication.getInstance()).logEvent("HotSpotActivity", "点击open");
            mWaveViewHotSpot.start();
            // The switch stays locked while starting; createHotspot unlocks it again only if its
            // reflective call throws.
            mSwitchPassWord.setClickable(false);
            NetworkInfo.State wifiState = null;
            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            android.net.NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiState = wifiInfo.getState();
            // CONNECTED and CONNECTING both count, and in either case createHotspot turns client
            // Wi-Fi off before starting the hotspot.
            boolean isWifiConnected = (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING);
            createHotspot(HotSpotActivity.this, mHotSpotName.getText().toString(),
                    mHotSpotPassWord.getText().toString(), isWifiConnected);
        }
    }

    private void checkWriteSettingsAndStart() {
        // On M and later the write-settings grant is checked at run time. Without it, the system
        // settings page for this package opens with request code 8 and onActivityResult carries on
        // from there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(HotSpotActivity.this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                this.startActivityForResult(intent, 8);
            } else {
                startHotspot();
            }
        } else {
            // Before Android M the write-settings permission is granted at install time
            startHotspot();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's resultCode is not used; the grant is checked again, and if it is
        // still missing nothing happens.
        if (requestCode == 8) {
            if (Settings.System.canWrite(HotSpotActivity.this)) {
                startHotspot();
            }
        }
    }

    @OnClick({R.id.btn_open_hotspot, R.id.switch_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_hotspot:
                // Proceeds when the switch is off, whatever the password is, or when the password
                // has at least 8 characters; for example, a 7-character password with the switch
                // on only shows the toast.
                if (mHotSpotPassWord.getText().toString().length() >= 8 || !mSwitchPassWord.isChecked()) {
                    checkWriteSettingsAndStart();
                } else {
                    ToastUtils.show(HotSpotActivity.this, getResources().getString(R.string.password_must_be),
                            Toast.LENGTH_SHORT);
                }
                break;
            case R.id.switch_password:
                // The click has already toggled the switch, so isChecked gives the new state, and
                // the password field and its underline follow it.
                if (mSwitchPassWord.isChecked()) {
                    mHotSpotPassWord.setVisibility(View.VISIBLE);
                    mEtPwdLine.setVisibility(View.VISIBLE);
                } else {
                    mHotSpotPassWord.setVisibility(View.GONE);
                    mEtPwdLine.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts from API 16 on: through 25 with setWifiApEnabled, from 26 by starting tethering. Below
     * API 16 the method does nothing.
     */
    public void createHotspot(Context context, String SSID, String password, boolean shouldDisableWifi) {
        // ICE_CREAM_SANDWICH_MR1 is API 15, so this runs from API 16 on; the Wi-Fi switch-off
        // below applies on both paths.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (shouldDisableWifi) {
                wifiManager.setWifiEnabled(false);
            }
            // From O on, the SSID and password arguments are not used. setTethering is posted to
            // the UI thread of the given context, which must be an Activity or the cast throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTethering(context, true);
                    }
                });
            } else {
                // Below O the typed name and password go into a new configuration for
                // setWifiApEnabled. Both TKIP and CCMP ciphers are allowed, and the switch picks
                // WPA-PSK or no key management.
                WifiConfiguration wifiCfg = new WifiConfiguration();
                wifiCfg.SSID = SSID;
                wifiCfg.preSharedKey = password;
                wifiCfg.hiddenSSID = false;
                wifiCfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);//TKIP  
                if (mSwitchPassWord.isChecked()) {
                    wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK); //加密
                } else {
                    wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE); //不加密
                }
                wifiCfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiCfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiCfg.status = WifiConfiguration.Status.ENABLED;
                try {
                    //通过反射调用设置热点
                    Method method = wifiManager.getClass().getMethod(
                            "setWifiApEnabled", WifiConfiguration.class, boolean.class);
                    //返回热点打开状态
                    boolean enable = (Boolean) method.invoke(wifiManager, wifiCfg, true);
                    // The returned flag is only logged; the controls wait for the AP broadcast
                    // either way.
                    if (enable) {
                        Log.e("----", "-----successed");
                    } else {
                        Log.e("------", "------failed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any reflection failure the wave stops and the switch is unlocked so the
                    // user can try again; the button text is unchanged.
                    mWaveViewHotSpot.stop();
                    mSwitchPassWord.setClickable(true);
                }
            }
        }
    }

    /**
     * Reaches the ConnectivityManager's private mService object and calls its startTethering or
     * stopTethering by name, with TYPE_MOBILE as the type. When starting, it also passes a null
     * ResultReceiver and true. Each caught failure is printed and the method returns without
     * telling the caller.
     */
    public static void setTethering(Context context, boolean enable) {
        ConnectivityManager connManager;
        try {
            connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Field iConnMgrField = connManager.getClass().getDeclaredField("mService");
            iConnMgrField.setAccessible(true);
            Object iConnMgr = iConnMgrField.get(connManager);
            // The service object's runtime class is looked up by name, so getMethod searches the
            // implementation class rather than ConnectivityManager.
            Class iConnMgrClass = Class.forName(iConnMgr.getClass().getName());
            if (enable) {
                Method startTethering = iConnMgrClass.getMethod("startTethering",
                        int.class, ResultReceiver.class, boolean.class);
                startTethering.invoke(iConnMgr, ConnectivityManager.TYPE_MOBILE, null, true);
            } else {
                Method stopTethering = iConnMgrClass.getMethod("stopTethering", int.class);
                stopTethering.invoke(iConnMgr, ConnectivityManager.TYPE_MOBILE);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isHotspotEnabled() {
        // Also false when the state can't be read, since getApState then returns
        // WIFI_AP_STATE_FAILED.
        return getApState() == WifiApState.WIFI_AP_STATE_ENABLED;
    }

    private WifiApState getApState() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            int stateCode = ((Integer) method.invoke(wifiManager));
            // Codes above 10 are shifted down by 10 to index the enum: 13 becomes 3
            // (WIFI_AP_STATE_ENABLED) and 11 becomes 1 (WIFI_AP_STATE_DISABLED), while codes 0 to
            // 4 index it directly. A result outside 0 to 4 throws inside the try and yields
            // WIFI_AP_STATE_FAILED, as does any reflection error.
            if (stateCode > 10) {
                stateCode = stateCode - 10;
            }
            return WifiApState.class.getEnumConstants()[stateCode];
        } catch (Exception e) {
            e.printStackTrace();
            return WifiApState.WIFI_AP_STATE_FAILED;
        }
    }

    public String getHotspotSsid() {
        String ssid = "";
        try {
            // getDeclaredMethod finds the method only if the manager's own runtime class declares
            // it. Any failure, including a null configuration, leaves the empty string. A null
            // SSID is returned as is, and TextUtils.isEmpty in initViews accepts it.
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            ssid = ((WifiConfiguration) method.invoke(wifiManager)).SSID;
        } catch (Exception e) {
        }
        return ssid;
    }

    public String getHotspotPassword() {
        String password = "";
        try {
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            // Same lookup as getHotspotSsid, so the configuration is fetched a second time; any
            // failure returns the empty string.
            password = ((WifiConfiguration) method.invoke(wifiManager)).preSharedKey;
        } catch (Exception e) {
        }
        return password;
    }

    /**
     * Turns the hotspot off by passing the current AP configuration back to setWifiApEnabled with
     * false; the controls again wait for WifiApStateReceiver.
     */
    public void disableHotspot() {
        try {
            Method getConfigMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
            getConfigMethod.setAccessible(true);
            WifiConfiguration wifiConfig = (WifiConfiguration) getConfigMethod.invoke(wifiManager);
            Method setWifiApEnabledMethod = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            setWifiApEnabledMethod.invoke(wifiManager, wifiConfig, false);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the executor thread by DeviceCountTask and once on the main thread in initViews;
     * each call opens its own reader and closes it in finally.
     */
    final int countConnectedDevices() {
        int devices = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(arpTablePath), 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                // Columns are separated by runs of spaces, so the third token is the flags column;
                // a line whose third token is anything else, such as a header, is not counted.
                String[] splitted = line.split(" +");

                // Flag 0x2 marks a completed ARP entry
                String flags = splitted[2].trim();
                if (flags.equals("0x2")) {
                    devices++;
                }
            }
        } catch (Exception e) {
            // Any error, including a line with fewer than three tokens, discards the partial count
            // and returns 0.
            e.printStackTrace();
            return 0;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return devices;
    }
}
