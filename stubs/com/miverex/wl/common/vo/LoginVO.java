// Stand-in for the maker's account library's login data: the paid FeatureEnum names, comma-separated.
package com.miverex.wl.common.vo;

public class LoginVO {
    private String features = "";

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }
}
