// Stand-in for the AMap SDK's camera update factory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Here updates are plain functions of a position; AMap's CameraUpdate is an opaque object the map
 * applies.
 */
public class CameraUpdateFactory {
    public static CameraUpdate zoomIn() {
        return p -> new CameraPosition(p.target, p.zoom + 1, p.tilt, p.bearing);
    }

    public static CameraUpdate zoomOut() {
        return p -> new CameraPosition(p.target, p.zoom - 1, p.tilt, p.bearing);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return p -> new CameraPosition(p.target, zoom, p.tilt, p.bearing);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return p -> new CameraPosition(target, p.zoom, p.tilt, p.bearing);
    }

    public static CameraUpdate changeBearing(float bearing) {
        return p -> new CameraPosition(p.target, p.zoom, p.tilt, bearing);
    }

    public static CameraUpdate changeTilt(float tilt) {
        return p -> new CameraPosition(p.target, p.zoom, tilt, p.bearing);
    }
}
