/*
 * Takes a start and an end place as Serializable extras and shows the start's name and coordinates
 * as one line of text.
 */
package com.miverex.jjdt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.miverex.jjdt.map.model.PoiModel;

public class RouteActivity extends Activity {
    /**
     * Both places travel under the keys that onCreate reads; PoiModel implements Serializable,
     * which this putExtra overload needs.
     */
    public static void startIntent(Context context, PoiModel start, PoiModel end, String mode) {
        context.startActivity(new Intent(context, RouteActivity.class)
                .putExtra("start", start).putExtra("end", end));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A start extra is required: without one the cast yields null and the name lookup throws.
        PoiModel start = (PoiModel) getIntent().getSerializableExtra("start");
        TextView view = new TextView(this);
        view.setText("起点：" + start.getName() + " " + start.getLatitude() + ", " + start.getLongitude());
        setContentView(view);
    }
}
