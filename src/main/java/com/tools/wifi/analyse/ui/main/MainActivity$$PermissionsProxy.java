/*
 * Connects Permissions4M to MainActivity. startSyncRequestPermissionsMethod requests fine location
 * under request code 0, and the granted, denied and rationale callbacks pass that code on to the
 * matching onLocation method of the activity. Other request codes are ignored, customRationale
 * returns false for every code, and intent does nothing.
 */
package com.tools.wifi.analyse.ui.main;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class MainActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<MainActivity> {

    @Override
    public void granted(MainActivity permissionsSource,int requestCode) {
        switch (requestCode) {
            case 0:
                permissionsSource.onLocationGranted(0);
                break;
        }
    }

    @Override
    public void denied(MainActivity permissionsSource,int requestCode) {
        switch (requestCode) {
            case 0:
                permissionsSource.onLocationDenied(0);
                break;
        }
    }

    @Override
    public void rationale(MainActivity permissionsSource,int requestCode) {
        switch (requestCode) {
            case 0:
                permissionsSource.onLocationRationale(0);
                break;
        }
    }

    @Override
    public boolean customRationale(MainActivity permissionsSource,int requestCode) {
        return false;
    }

    @Override
    public void startSyncRequestPermissionsMethod(MainActivity permissionsSource) {
        // Request code 0 is the only code the callbacks above recognise.
        Permissions4M.requestPermission(permissionsSource,"android.permission.ACCESS_FINE_LOCATION",0);
    }

    @Override
    public void intent(MainActivity permissionsSource,int requestCode,Intent data) {
    }
}
