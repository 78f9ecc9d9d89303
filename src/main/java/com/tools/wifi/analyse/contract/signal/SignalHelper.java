/*
 * Declares an empty class with no fields or methods.
 */
package com.tools.wifi.analyse.contract.signal;

public class SignalHelper {}
