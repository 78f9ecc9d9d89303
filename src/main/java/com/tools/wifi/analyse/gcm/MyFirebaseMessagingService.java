/*
 * Receives push messages and forwards those from the wifi_analyse topic, with their
 * notificationMessage data value, to CommonService. It then logs the current token as a user_id
 * event for every message, whatever its sender.
 */
package com.tools.wifi.analyse.gcm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tools.wifi.analyse.ads.AnalyticsTracker;
import com.tools.wifi.analyse.util.ServiceCompat;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.e(TAG, "message: " + message.getFrom());
        String topic = message.getFrom();
        // A null sender is logged under a separate event label and is never forwarded.
        if (null != topic) {
            Log.e(TAG, "onMessageReceived:  " + topic);
            if (topic.equals("/topics/wifi_analyse")) {
                Log.e(TAG, "onMessageReceived: ===============>");
                AnalyticsTracker.getInstance(getApplicationContext()).logEvent("云通知", "收到");
                // This topic string must match the case in CommonService.handleMessageIntent, or
                // the service ignores the message.
                startCommonService("/topics/wifi_analyse", message.getData().get("notificationMessage"));
            }

            String userID = FirebaseInstanceId.getInstance().getToken();
            AnalyticsTracker.getInstance(getApplicationContext()).logEvent("user_id", userID);

        } else {
            AnalyticsTracker.getInstance(getApplicationContext()).logEvent("云通知", "收到1");
            String userID = FirebaseInstanceId.getInstance().getToken();
            AnalyticsTracker.getInstance(this).logEvent("user_id", userID);
        }
    }


    private void startCommonService(String type, String messageContent) {
        // The extra keys set here must match the ones CommonService reads.
        Intent intent = new Intent(this, CommonService.class);
        intent.putExtra("FirebaseMessagingType", type);
        intent.putExtra("FirebaseMessagingContent", messageContent);
        ServiceCompat.startServiceCompat(this, intent);
    }

}
