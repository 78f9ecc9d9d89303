/*
 * Null-tolerant check for an empty list.
 */
package com.tools.wifi.analyse.util;

import java.util.List;

public class ListUtils {

    /**
     * A null list counts as empty.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
