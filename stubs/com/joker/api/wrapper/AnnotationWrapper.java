// Stand-in for Permissions4M (not served): the type of the app's <Activity>$$PermissionsProxy
// classes.
package com.joker.api.wrapper;

import android.content.Intent;

public class AnnotationWrapper {

    /**
     * Hands the outcomes of the permission requests of one activity class to its methods.
     */
    public interface PermissionsProxy<T> {

        void granted(T object, int requestCode);

        void denied(T object, int requestCode);

        void rationale(T object, int requestCode);

        /** True when the activity explains the permission itself; the request then stops. */
        boolean customRationale(T object, int requestCode);

        void intent(T object, int requestCode, Intent intent);

        /** Asks for the permissions the activity wants at start-up. */
        void startSyncRequestPermissionsMethod(T object);
    }
}
