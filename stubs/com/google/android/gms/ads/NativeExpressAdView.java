// Stand-in for Google Mobile Ads (the older API, not served): NativeExpressAdView, loaded like
// the banner view.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
