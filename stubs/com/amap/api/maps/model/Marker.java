// Stand-in for the AMap SDK's marker: none is drawn.
package com.amap.api.maps.model;

public class Marker {
}
