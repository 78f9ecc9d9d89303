/*
 * Plain static fields, read and written directly by screens and services.
 */
package com.tools.wifi.analyse.common;

/**
 * State of the app and its pop-up windows shared by the screens and the background services.
 */
public class AppState {

    /** The window type OverboostActivity shows. */
    public static final int overboostWindowType = 1;

    /** A pop-up window (ui.window) is on screen. */
    public static boolean isWindowShowing;
    /** The cloud-message window is on screen. */
    public static boolean isMessageWindowShowing;
    /** The type of the last pop-up window shown. */
    public static int currentWindowType;
    /** The high-memory pop-up is on screen. */
    public static boolean overboostShown;
    /** One of the app's screens is started. */
    public static boolean inForeground;

    /** Time between two memory checks of MemeryService, in ms. */
    public static long defaultInterval = 60 * 1000;
    /**
     * Copied from defaultInterval once, when the class loads; later changes to defaultInterval do
     * not reach it. 60 * 1000 gives 60 000 ms, one minute.
     */
    public static long checkInterval = defaultInterval;
}
