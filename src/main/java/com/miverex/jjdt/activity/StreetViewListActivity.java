/*
 * Screen whose title comes from an int extra; startIntent builds the intent that carries it.
 */
package com.miverex.jjdt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Titled by its type: 1 domestic, 2 global street view. */
public class StreetViewListActivity extends Activity {
    public static void startIntent(Activity activity, int type) {
        activity.startActivity(new Intent(activity, StreetViewListActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as 1, and any value other than 1, not just 2, gives the global
        // title.
        setTitle(getIntent().getIntExtra("type", 1) == 1 ? "国内街景" : "全球街景");
    }
}
