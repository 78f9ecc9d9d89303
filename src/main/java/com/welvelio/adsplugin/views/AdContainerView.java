/*
 * Adds only a type to FrameLayout and has only the code constructor, so it cannot be inflated from
 * XML.
 */
package com.welvelio.adsplugin.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a native ad view is built in and handed out with.
 */
public class AdContainerView extends FrameLayout {

    public AdContainerView(Context context) {
        super(context);
    }
}
