/*
 * Place record with a name, city, adcode and coordinates. It is Serializable so it can travel as
 * an intent extra, as RouteActivity does.
 */
package com.miverex.jjdt.map.model;

import java.io.Serializable;

public class PoiModel implements Serializable {
    private String name;
    private String city;
    private String adcode;
    /**
     * Coordinates stay 0.0 and the strings null until set; city and adcode can be written but are
     * not read back here.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
