/*
 * Static accessors over the shared preference store; coordinates go in as doubles and come back by
 * parsing the stored text.
 */
package com.miverex.jjdt.data;

import com.miverex.wl.util.SharePreferenceUtils;

/** The last good coordinates, city and adcode, kept across runs. */
public class LocationCache {
    public static void saveLatitude(double latitude) {
        SharePreferenceUtils.put("latitude", latitude);
    }

    public static void saveLongitude(double longitude) {
        SharePreferenceUtils.put("longitude", longitude);
    }

    public static double getLatitude() {
        // With no saved value the default text "0" parses to 0.0, so a coordinate never cached
        // reads as zero rather than failing.
        return Double.parseDouble(SharePreferenceUtils.get("latitude", "0"));
    }

    public static double getLongitude() {
        return Double.parseDouble(SharePreferenceUtils.get("longitude", "0"));
    }

    public static void setCity(String city) {
        SharePreferenceUtils.put("city", city);
    }

    public static void setAdcode(String adcode) {
        SharePreferenceUtils.put("adcode", adcode);
    }
}
