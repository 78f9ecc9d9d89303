/*
 * Lets an object free what it holds when release is called.
 */
package com.tools.wifi.analyse.widget.boost;

public interface Releasable {
    public void release();
}
