/*
 * Location permission helpers for fragments. requestPermissions calls onGranted at once when every
 * permission is held. Otherwise it shows the tip as a toast, records that a request was made and
 * launches a system request whose outcome is judged by checking the permissions again.
 * hasRequestedBefore reads that record back, and openPermissionSettings sends the user to the
 * app's system settings page.
 */
package com.miverex.jjdt.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.miverex.wl.util.SharePreferenceUtils;

public class PermissionUtils {
    /**
     * hasPermissions needs each entry, so fine and coarse location must both be granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String LOCATION_TIP = "需要定位权限，用于在地图上显示您的位置";

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * No-op defaults, so a caller overrides only the outcome it cares about.
     */
    public static class SimplePermissionCallback implements PermissionCallback {
        @Override
        public void onGranted() {}

        @Override
        public void onDenied() {}
    }

    /**
     * An empty array passes, since the loop finds nothing to reject.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * False until requestPermissions has asked once; the flag is stored as text, and a missing key
     * parses to false.
     */
    public static boolean hasRequestedBefore() {
        return Boolean.parseBoolean(SharePreferenceUtils.get("PERMISSION_REQUESTED", "false"));
    }

    public static void requestPermissions(Fragment fragment, String tip, String[] permissions, PermissionCallback callback) {
        Context context = fragment.requireContext();
        if (hasPermissions(context, permissions)) {
            callback.onGranted();
            return;
        }
        ToastUtils.show(tip);
        // Recorded before the system prompt appears, so it counts as asked even if the user then
        // leaves without answering.
        SharePreferenceUtils.put("PERMISSION_REQUESTED", true);
        fragment.requireActivity().getActivityResultRegistry().register("permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // The result map is ignored and every permission is checked again, so granting
                    // coarse location alone still ends in onDenied.
                    if (hasPermissions(context, permissions)) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                }).launch(permissions);
    }

    /**
     * The settings screen reports back to the fragment under requestCode; nothing here checks what
     * the user changed.
     */
    public static void openPermissionSettings(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null)), requestCode);
    }
}
