/*
 * Single callback that FloatingBubbleView calls when a touch ends as a tap.
 */
package com.tools.wifi.analyse.widget;

public interface BubbleClickListener {
    void onBubbleClick();
}
