/*
 * Hosts the map screen by adding a MapFragment into the window's content area on a fresh start.
 */
package com.miverex.jjdt.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.miverex.jjdt.fragment.MapFragment;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second map.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MapFragment()).commit();
        }
    }
}
