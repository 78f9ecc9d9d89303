/*
 * Routes the permission library's callbacks to the activity. Request code 0 is tied to fine
 * location, and the granted, rationale and denied callbacks each forward that code to the
 * activity's matching public method. Any other code is ignored.
 */
package com.tools.wifi.analyse.ui.list.activity;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class WifiListActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<WifiListActivity> {
    @Override
    public void startSyncRequestPermissionsMethod(WifiListActivity object) {
        // Code 0 is the only code that the switches below act on.
        Permissions4M.requestPermission(object, "android.permission.ACCESS_FINE_LOCATION", 0);
    }

    @Override
    public void granted(WifiListActivity object, int requestCode) {
        switch(requestCode){
            case 0: {
                // ACCESS_FINE_LOCATION
                object.onPermissionGranted(0);
                break;
            }
            default: break;
        }
    }

    @Override
    public void rationale(WifiListActivity object, int requestCode) {
        switch(requestCode){
            case 0: {
                // ACCESS_FINE_LOCATION
                object.onPermissionRationale(0);
                break;
            }
            default: break;
        }
    }

    @Override
    public void denied(WifiListActivity object, int requestCode) {
        switch(requestCode){
            case 0: {
                // ACCESS_FINE_LOCATION
                object.onPermissionDenied(0);
                break;
            }
            default: break;
        }
    }

    @Override
    public boolean customRationale(WifiListActivity object, int requestCode) {
        // Always false, so no custom rationale is offered for any code.
        return false;
    }

    /**
     * Left empty, so this callback has no effect on the activity.
     */
    @Override
    public void intent(WifiListActivity object, int requestCode, Intent intent) {
    }
}
