// Stand-in for the AMap SDK's point of interest.
package com.amap.api.maps.model;

public class Poi {
}
