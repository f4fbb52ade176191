/*
 * Shows one text line joining the app's label and its version name, both read through the package
 * manager for this app's own package.
 */
package com.miverex.jjdt.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        // The lookup names this app's own package, so the checked NameNotFoundException is
        // rethrown as an unchecked IllegalStateException.
        try {
            view.setText(getApplicationInfo().loadLabel(getPackageManager()) + " "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        setContentView(view);
    }
}
