package com.tools.wifi.analyse.util;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animates the rows of the security scan list as they are added, one at a time.
 */
public class ScanItemAnimator extends DefaultItemAnimator {
}
