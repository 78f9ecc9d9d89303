// Stand-in for Permissions4M (not served): asks for runtime permissions and hands each outcome to
// the activity's <Activity>$$PermissionsProxy, written from the app's calls.
package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.AnnotationWrapper;

public class Permissions4M {

    private final Activity activity;
    private int[] requestCodes = new int[0];
    private String[] permissions = new String[0];

    private Permissions4M(Activity activity) {
        this.activity = activity;
    }

    public static Permissions4M get(Activity activity) {
        return new Permissions4M(activity);
    }

    public Permissions4M requestCodes(int... requestCodes) {
        this.requestCodes = requestCodes;
        return this;
    }

    /**
     * One permission for each request code, in the same order.
     */
    public Permissions4M requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        for (int i = 0; i < permissions.length; i++) {
            requestPermission(activity, permissions[i], requestCodes[i]);
        }
    }

    /**
     * Asks for the permissions the proxy's startSyncRequestPermissionsMethod names.
     */
    public void requestSync() {
        proxyOf(activity).startSyncRequestPermissionsMethod(activity);
    }

    /**
     * A permission already held is reported granted at once; otherwise the system asks the user
     * and the answer comes through onRequestPermissionsResult.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        AnnotationWrapper.PermissionsProxy<Activity> proxy = proxyOf(activity);
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            proxy.granted(activity, requestCode);
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            proxy.rationale(activity, requestCode);
            if (proxy.customRationale(activity, requestCode)) {
                return;
            }
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * To be called from the activity's onRequestPermissionsResult.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            proxyOf(activity).granted(activity, requestCode);
        } else {
            proxyOf(activity).denied(activity, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static AnnotationWrapper.PermissionsProxy<Activity> proxyOf(Activity activity) {
        try {
            return (AnnotationWrapper.PermissionsProxy<Activity>) Class
                    .forName(activity.getClass().getName() + "$$PermissionsProxy").newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no permissions proxy for " + activity.getClass().getName(), e);
        }
    }
}
