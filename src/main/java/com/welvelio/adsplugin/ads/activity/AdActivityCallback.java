/*
 * A single boolean query with no arguments, so the screen decides from its own state alone.
 */
package com.welvelio.adsplugin.ads.activity;

/**
 * Implemented by a screen to tell the plug-in whether an ad may be shown over it.
 */
public interface AdActivityCallback {

    boolean isAdEnabled();
}
