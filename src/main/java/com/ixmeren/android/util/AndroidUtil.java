/*
 * Reports whether the device has a connected Wi-Fi network or a mobile network of one of six
 * listed types, and a null context yields false.
 */
package com.ixmeren.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class AndroidUtil {
	public static boolean isConnectionFast(Context context) {

		boolean available = false;
		if (context != null) {

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (wifi != null && wifi.isConnected()) {

				available = true;

			} else {

				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				int subType = telephonyManager
						.getNetworkType();

				// Only these six types set the result; any other type, such as GPRS, EDGE or LTE,
				// leaves it false.
				switch (subType) {

				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					available = true;
					break;
				}
			}
		}
		return available;
	}
}
