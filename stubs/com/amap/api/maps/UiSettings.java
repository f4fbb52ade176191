// Stand-in for the AMap SDK's UI settings: no controls are drawn.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {}
    public void setZoomControlsEnabled(boolean enabled) {}
    public void setIndoorSwitchEnabled(boolean enabled) {}
    public void setCompassEnabled(boolean enabled) {}
    public void setZoomGesturesEnabled(boolean enabled) {}
    public void setLogoLeftMargin(int margin) {}
    public void setLogoBottomMargin(int margin) {}
}
