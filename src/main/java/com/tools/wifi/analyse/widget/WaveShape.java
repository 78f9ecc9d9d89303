/*
 * Lists three shapes a wave can be drawn in.
 */
package com.tools.wifi.analyse.widget;

public enum  WaveShape {
    SHAPE_TRIANGLE,
    SHAPE_RECT,
    SHAPE_CIRCLE;
}
