/*
 * Shows the search type and the calling screen from its intent as one text line, joined by a
 * middle dot.
 */
package com.miverex.jjdt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SearchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        // A missing extra shows as the word null, since string concatenation turns null into that
        // text.
        view.setText(getIntent().getSerializableExtra("type") + " · " + getIntent().getStringExtra("from"));
        setContentView(view);
    }
}
