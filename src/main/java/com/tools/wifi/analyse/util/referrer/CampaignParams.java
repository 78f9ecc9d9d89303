/*
 * Holds one static, process-wide campaign string; all readers share it and any code may overwrite
 * it.
 */
package com.tools.wifi.analyse.util.referrer;

/**
 * The campaign this install came from, passed on in the store links the app opens. The app
 * receives no install referrer, so it stays empty.
 */
public class CampaignParams {
    public static String campaign = "";
}
