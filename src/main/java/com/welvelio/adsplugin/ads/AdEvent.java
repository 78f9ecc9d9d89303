/*
 * Carries one int event code to listener callbacks; the loaders here pass 14 or 17.
 */
package com.welvelio.adsplugin.ads;

public class AdEvent {
    private int code;

    public AdEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
