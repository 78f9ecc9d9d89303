// Stand-in for Facebook Audience Network 4.x (not served): the banner view. A load is answered
// through AdSettings (no fill unless a test turned test mode on).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    /**
     * The placement ID and size are ignored; Audience Network requests the banner for them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdSettings.answer(this, listener, new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
