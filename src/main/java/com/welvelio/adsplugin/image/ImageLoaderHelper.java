/*
 * Every call returns the one ImageLoader singleton. The first call that finds it uninitialised
 * sets it up with the application context, so an activity passed in is never held.
 */
package com.welvelio.adsplugin.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Hands out Universal Image Loader, set up with its defaults on first use.
 */
public class ImageLoaderHelper {

    public static ImageLoader getImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }
}
