/*
 * Answers two device questions: whether the platform is API 23 (Android 6.0) or later, and whether
 * location is on, which here needs both the GPS and the network provider enabled.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.tools.wifi.analyse.app.MyApplication;

public class LocationUtils {
	public static boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	/**
	 * Whether both the GPS and the network location providers are enabled
	 * 
	 * @return {@code true}: on<br>
	 *         {@code false}: off
	 */
	public static boolean isLocationEnabled() {
		LocationManager locationManager = (LocationManager) MyApplication.getInstance()
				.getSystemService(Context.LOCATION_SERVICE);
		boolean isGpsEnabled;
		try {
			// Any exception from a provider query counts as that provider being off, so the method
			// returns false rather than throwing.
			isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			isGpsEnabled = false;
		}
		boolean isNetworkEnabled;
		try {
			isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			isNetworkEnabled = false;
		}
		return isGpsEnabled && isNetworkEnabled;
	}
}
