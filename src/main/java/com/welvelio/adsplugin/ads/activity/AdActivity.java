package com.welvelio.adsplugin.ads.activity;

/**
 * Shows a Facebook native "screen" ad like ScreenActivity, whose static fields it shares, and
 * stays until the user closes it.
 */
public class AdActivity extends ScreenActivity {
}
