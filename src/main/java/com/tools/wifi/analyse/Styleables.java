package com.tools.wifi.analyse;

import com.tools.wifi.master.security.R;

/**
 * The custom views' attribute arrays (declare-styleable in values/attrs_services.xml). The views
 * read them by index, which follows the order the attributes are declared in there.
 */
public final class Styleables {
    public static final int[] BreatheView = R.styleable.BreatheView;
    public static final int[] RippleView = R.styleable.RippleView;
}
