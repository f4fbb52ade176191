/*
 * Gives callers a static helper that starts this activity with a plain intent carrying no extras.
 */
package com.miverex.jjdt.activity;

import android.app.Activity;
import android.content.Intent;

public class VRListActivity extends Activity {
    public static void startIntent(Activity activity) {
        activity.startActivity(new Intent(activity, VRListActivity.class));
    }
}
