/*
 * Declares an empty interface with no members or supertypes.
 */
package com.tools.wifi.analyse.contract.traffic;

public interface TrafficScope {}
