/*
 * Two-call contract for starting and stopping an animation.
 */
package com.tools.wifi.analyse.widget;

public interface AnimationController {
    void start();

    void stop();
}
