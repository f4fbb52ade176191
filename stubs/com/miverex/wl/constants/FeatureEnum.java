// Stand-in for the maker's account library's paid features.
package com.miverex.wl.constants;

public enum FeatureEnum {
    MAP_VR
}
