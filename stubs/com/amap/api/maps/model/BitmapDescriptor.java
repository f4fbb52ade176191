// Stand-in for the AMap SDK's marker image: nothing is drawn.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
