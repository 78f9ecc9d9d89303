/*
 * Counts connected devices on the executor thread and posts the number in arg1 of message 0 to the
 * activity's handler, which updates the label on the main thread.
 */
package com.tools.wifi.analyse.ui.hotspot;

import android.os.Message;

class DeviceCountTask implements Runnable {
    final HotSpotActivity activity;

    public DeviceCountTask(HotSpotActivity host) {
        this.activity = host;
    }

    @Override
    public void run() {
        int devices = activity.countConnectedDevices();
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = devices;
        activity.handler.sendMessage(msg);
    }
}
