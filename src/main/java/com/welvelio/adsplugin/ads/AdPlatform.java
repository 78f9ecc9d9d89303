/*
 * Names three choices of ad network: All, Facebook and Admob.
 */
package com.welvelio.adsplugin.ads;

public enum AdPlatform {
    All,
    Facebook,
    Admob
}
