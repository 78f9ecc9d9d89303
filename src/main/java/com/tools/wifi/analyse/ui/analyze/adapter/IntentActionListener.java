/*
 * Callback that passes an Intent from a list adapter to its host.
 */
package com.tools.wifi.analyse.ui.analyze.adapter;

import android.content.Intent;

public interface IntentActionListener {
   void onAction(Intent intent);
}
