/*
 * Every step resolves real service classes from the manifest, runs them through Robolectric's
 * service controller, then idles the matching worker looper. Work a service hands to its own
 * thread therefore finishes before the call returns. The only state is the Application last given
 * a token, compared by identity because Robolectric gives each test a new Application.
 */
package com.tools.wifi.analyse.gcm;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the push host (Firebase Cloud Messaging and the system that runs the app's services) under
 * Robolectric: the app gets its token first (the service that the manifest names for
 * INSTANCE_ID_EVENT runs), a message goes to the service that the manifest names for
 * MESSAGING_EVENT, a topic's message only when the app has subscribed to that topic, and a service
 * the app starts is run when asked for.
 */
public final class PushHost {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    /** The app that has been given its token, once per test. */
    private static Application withToken;

    private PushHost() {
    }

    /**
     * Hands a message (sender, then data key/value pairs) to the app as the host would; a message
     * from /topics/X is dropped unless the app has subscribed to X.
     */
    public static void send(String from, String... data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (withToken != app) {
            withToken = app;
            runFor(new Intent(INSTANCE_ID_EVENT).setPackage(app.getPackageName()));
        }
        // Cutting the eight-character "/topics/" prefix turns "/topics/wifi_analyse" into the
        // topic "wifi_analyse".
        if (from.startsWith("/topics/") && !subscribed(from.substring("/topics/".length()))) {
            return;
        }
        Intent message = new Intent(MESSAGING_EVENT).setPackage(app.getPackageName()).putExtra("from", from);
        // Values are read as key/value pairs. An odd count leaves the last key without a value and
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        runFor(message);
    }

    /** Whether the app has subscribed to the topic, as the Firebase stand-in logs it. */
    private static boolean subscribed(String topic) {
        // Only this exact log text counts; a subscription logged in any other wording is not seen.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            if (item.msg.equals("subscribed to topic " + topic)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app's service that the manifest names for this intent's action. */
    private static void runFor(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is found by the intent's action and package. If the manifest names none,
        // service is null and the next line throws NullPointerException.
        ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
        run(intent.setComponent(new ComponentName(app, service.serviceInfo.name)));
    }

    /**
     * Runs the service the app has started last with this class, if any, and waits for its worker
     * thread (an IntentService's); false when the app started none.
     */
    public static boolean runStarted(Class<? extends Service> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        // A later match overwrites started, so the service's most recent start is the one run.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                started = intent;
            }
        }
        if (started != null) {
            // Clears every started service, not only those of this type, so a later call sees only
            // new starts.
            shadowOf(app).clearStartedServices();
            run(started);
        }
        return started != null;
    }

    private static void run(Intent intent) throws Exception {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // Runs one start with flags 0 and start id 1.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // Loopers are matched by a thread name containing the service's simple name. Each match is
        // idled until its queue is empty.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().contains(type.getSimpleName())) {
                shadowOf(looper).idle();
            }
        }
    }
}
