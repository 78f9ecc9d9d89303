/*
 * Installs a Toolbar as the support action bar, with a title and an up arrow that acts as back. It
 * also sets the toolbar's elevation from a dp value converted with DensityUtil.
 */
package com.tools.wifi.analyse.util;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ToolbarHelper {

    /**
     * Makes the toolbar the screen's action bar with the title and an up arrow; the arrow acts
     * as the back key. The theme must have no action bar of its own.
     */
    public static void setupToolbar(String title, Toolbar toolbar, final AppCompatActivity activity) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar can return null. The title and arrow are then skipped, but the back
        // listener below is still set.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Set after setSupportActionBar, which installs its own navigation listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Elevation in dp, e.g. the value of DensityUtil.pxToDp.
     */
    public static void setElevation(Activity activity, Toolbar toolbar, float elevationDp) {
        // The dp value is rounded to the nearest pixel. ViewCompat sets no elevation below API 21,
        // so older devices show no shadow.
        ViewCompat.setElevation(toolbar, DensityUtil.dp2px(activity, elevationDp));
    }
}
