// Stand-in for the ad SDK's config: the tip is always shown.
package com.miverex.advertising.config;

public class AdConfig {
    public static boolean isShowTip() {
        return true;
    }

    public static String getTipText() {
        return "地图数据仅供参考";
    }
}
