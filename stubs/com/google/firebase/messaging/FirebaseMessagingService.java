// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Firebase is not served). The push
// host hands a message in by starting the service with action com.google.firebase.MESSAGING_EVENT,
// the sender in the string extra "from" and each data entry as a string extra; the service turns
// them into a RemoteMessage for onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only "from" is held out here; Firebase also leaves reserved keys such as
                // google.* and gcm.* out of the data map.
                if (!"from".equals(key) && value != null) {
                    data.put(key, String.valueOf(value));
                }
            }
            onMessageReceived(new RemoteMessage(extras.getString("from"), data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
