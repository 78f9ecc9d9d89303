/*
 * Updates HotSpotActivity's controls when the system reports a hotspot state change, but only
 * after the user has pressed open or close. An enabled report stops the wave animation, shows the
 * device count, turns the button into close, and locks the name, password and switch. A disabled
 * report reverses this and makes the fields editable again. Both reports show a toast, and any
 * other state code is ignored.
 */
package com.tools.wifi.analyse.ui.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tools.wifi.analyse.util.ToastUtils;
import com.tools.wifi.master.security.R;

class WifiApStateReceiver extends BroadcastReceiver {
    final HotSpotActivity activity;

    WifiApStateReceiver(HotSpotActivity host) {
        this.activity = host;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Before the user's first press in this activity, broadcasts are ignored and the screen
        // keeps the state set in initViews.
        if ( activity.userToggled && "android.net.wifi.WIFI_AP_STATE_CHANGED".equals( intent.getAction() ) ) {
            // A missing extra gives -1, which matches neither code.
            int state = intent.getIntExtra( "wifi_state", -1 );
            // Any other code, for example 12, changes nothing, so the wave started in startHotspot
            // keeps running until 13 or 11 arrives.
            if ( state == HotSpotActivity.apStateEnabledCode) {
                activity.mWaveViewHotSpot.stop();
                activity.mTvConnectedDevices.setVisibility(View.VISIBLE);
                activity.mHotSpotOpen.setText(activity.getResources().getString(R.string.close));
                activity.mHotSpotName.setFocusable(false);
                activity.mHotSpotName.setClickable(true);
                activity.mSwitchPassWord.setFocusable(false);
                activity.mSwitchPassWord.setClickable(false);
                activity.mHotSpotPassWord.setFocusable(false);
                activity.mHotSpotPassWord.setClickable(true);
                ToastUtils.show(context, activity.getResources().getString(R.string.hotspot_opened), Toast.LENGTH_SHORT);
            } else if (state == HotSpotActivity.apStateDisabledCode){
                activity.mHotSpotOpen.setText(activity.getResources().getString(R.string.open));
                activity.mTvConnectedDevices.setVisibility(View.GONE);
                activity.mSwitchPassWord.setClickable(true);
                activity.mSwitchPassWord.setFocusable(true);
                // The fields' setFocusable(false) on enabling also took away touch focus, which
                // setFocusable(true) does not give back; setFocusableInTouchMode(true) restores both.
                activity.mHotSpotName.setFocusableInTouchMode(true);
                activity.mHotSpotPassWord.setClickable(true);
                activity.mHotSpotName.setClickable(true);
                activity.mHotSpotPassWord.setFocusableInTouchMode(true);
                ToastUtils.show(context, activity.getResources().getString(R.string.hotspot_closed), Toast.LENGTH_SHORT);
            }
        }
    }
}
