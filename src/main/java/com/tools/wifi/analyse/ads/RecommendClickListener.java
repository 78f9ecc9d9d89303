/*
 * Handles a click by opening the store page for the package mapped from the listener's type code,
 * then logs a recommendation-click event.
 */
package com.tools.wifi.analyse.ads;

import android.view.View;

import com.facebook.FacebookSdk;

final class RecommendClickListener implements View.OnClickListener {
        final int type;

        RecommendClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            StoreLauncher.openStorePage(StoreLauncher.getPackageNameForType(type));
            AnalyticsTracker.getInstance(FacebookSdk.getApplicationContext()).logEvent("点击推荐","到新");
        }
    }
