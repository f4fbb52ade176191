// Stand-in for the AMap SDK's map: camera, map type and locations from Android's LocationManager;
// no tiles are drawn.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;

public class AMap {
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnPOIClickListener { void onPOIClick(Poi poi); }
    public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private int mapType = 1;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener locationListener;
    private final LocationListener updates = location -> locationListener.onMyLocationChange(location);

    AMap(Context context) {
        this.context = context;
    }

    /**
     * The listener is dropped, so taps, long presses, marker and POI clicks never call back in
     * this stub; the AMap SDK keeps the listener and calls it.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {}
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {}
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {}
    public void setOnPOIClickListener(OnPOIClickListener listener) {}
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {}
    public void showIndoorMap(boolean show) {}
    public void setMyLocationEnabled(boolean enabled) {}

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public float getMaxZoomLevel() {
        return 20;
    }

    public float getMinZoomLevel() {
        return 3;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.apply(camera);
        camera = new CameraPosition(p.target, Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), p.zoom)), p.tilt, p.bearing);
        cameraListener.onCameraChange(camera);
        cameraListener.onCameraChangeFinish(camera);
    }

    public void animateCamera(CameraUpdate update) {
        // Applies the update at once, unlike the AMap SDK, which animates the camera to the new
        // position over time.
        moveCamera(update);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(updates);
        if (style != null) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, style.getInterval(), 0, updates);
        }
    }
}
