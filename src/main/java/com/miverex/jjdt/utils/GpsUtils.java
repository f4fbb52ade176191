/*
 * Reports whether the GPS location provider is enabled, asking the system LocationManager on each
 * call.
 */
package com.miverex.jjdt.utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {
    public static boolean isGpsOpen(Context context) {
        return context.getSystemService(LocationManager.class).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
