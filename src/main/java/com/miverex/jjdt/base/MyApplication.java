/*
 * Publishes itself and a blank PoiModel in static fields at process start and sets up the shared
 * preference store.
 */
package com.miverex.jjdt.base;

import android.app.Application;

import com.miverex.jjdt.map.model.PoiModel;
import com.miverex.wl.util.SharePreferenceUtils;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static PoiModel myLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        // ToastUtils reads this field, so toasts work only after this onCreate has run.
        instance = this;
        myLocation = new PoiModel();
        SharePreferenceUtils.init(this);
    }
}
