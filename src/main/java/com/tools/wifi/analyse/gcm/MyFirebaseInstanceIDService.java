/*
 * Subscribes to two messaging topics when the service is created and logs the registration token
 * as a user_id analytics event whenever it is refreshed.
 */
package com.tools.wifi.analyse.gcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tools.wifi.analyse.ads.AnalyticsTracker;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        // Because this is in onCreate, the subscriptions are repeated each time the service is
        // created.
        firebaseMessaging.subscribeToTopic("antivirus_five_show_full_ad_new");
        firebaseMessaging.subscribeToTopic("wifi_analyse");
    }

    /**
     * 当token被修改，系统会调用这个方法
     */
    @Override
    public void onTokenRefresh() {
        // onTokenRefresh gets no value, so the token is read again from FirebaseInstanceId.
        String refreshToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("MyFirebaseIIDService", "Refreshedtoken:" + refreshToken);
        saveUserId(refreshToken);
    }

    private void saveUserId(String userID) {
        AnalyticsTracker.getInstance(this).logEvent("user_id", userID);
    }
}
