package com.tools.wifi.analyse.gcm;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the push host (Firebase Cloud Messaging and the system that runs the app's services) under
 * Robolectric: a message goes to the service that the manifest names for MESSAGING_EVENT, and a
 * service the app starts is run when asked for.
 */
public final class PushHost {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private PushHost() {
    }

    /** Hands a message (sender, then data key/value pairs) to the app as the host would. */
    public static void send(String from, String... data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(MESSAGING_EVENT).setPackage(app.getPackageName()).putExtra("from", from);
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        ResolveInfo service = app.getPackageManager().resolveService(message, 0);
        run(message.setComponent(new ComponentName(app, service.serviceInfo.name)));
    }

    /**
     * Runs the service the app has started last with this class, if any, and waits for its worker
     * thread (an IntentService's); false when the app started none.
     */
    public static boolean runStarted(Class<? extends Service> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                started = intent;
            }
        }
        if (started != null) {
            shadowOf(app).clearStartedServices();
            run(started);
        }
        return started != null;
    }

    private static void run(Intent intent) throws Exception {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().contains(type.getSimpleName())) {
                shadowOf(looper).idle();
            }
        }
    }
}
