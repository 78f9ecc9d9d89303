/*
 * Routes permission callbacks for DataUsageActivity to its handler methods by request code. Only
 * code 101, the phone-state request, is mapped, to the granted, denied and rationale handlers, and
 * any other code is ignored. No custom rationale is offered, intents are not handled, and the
 * sync-start hook issues its own fixed request.
 */
package com.tools.wifi.analyse.ui.usage;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class DataUsageActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<DataUsageActivity> {

    @Override
    public void granted(DataUsageActivity host, int requestCode) {
        // Code 101 must match REQ_PERMISSION_CODE_PHONE_STATE in the activity, or these handlers
        // never run.
        switch (requestCode) {
            case 101:
                host.onPhoneStateGranted();
                break;
        }
    }

    @Override
    public void denied(DataUsageActivity host, int requestCode) {
        switch (requestCode) {
            case 101:
                host.onPhoneStateDenied();
                break;
        }
    }

    @Override
    public void rationale(DataUsageActivity host, int requestCode) {
        switch (requestCode) {
            case 101:
                host.showPhoneStateRationale();
                break;
        }
    }

    @Override
    public boolean customRationale(DataUsageActivity host, int requestCode) {
        return false;
    }

    @Override
    public void intent(DataUsageActivity host, int requestCode, Intent intent) {
    }

    @Override
    public void startSyncRequestPermissionsMethod(DataUsageActivity host) {
        Permissions4M.requestPermission(host, "null", 0);
    }

}
