package com.tools.wifi.analyse.contract.spy;

/**
 * Declares an empty interface with no members or supertypes.
 */
public interface SpyScope {}
