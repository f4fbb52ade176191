/*
 * Shows a short toast with the application as context, so no activity is needed, but
 * MyApplication.onCreate must have run.
 */
package com.miverex.jjdt.utils;

import android.widget.Toast;

import com.miverex.jjdt.base.MyApplication;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(MyApplication.instance, text, Toast.LENGTH_SHORT).show();
    }
}
