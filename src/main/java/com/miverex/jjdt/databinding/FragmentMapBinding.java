/*
 * Looks up ten views of an inflated layout once by id and keeps them in final fields. Its static
 * bind(View) is the method BaseFragment's reflection calls.
 */
package com.miverex.jjdt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.amap.api.maps.MapView;
import com.chengyuda.sj3djj.R;

/** Written by hand as view binding would generate it for layout/fragment_map. */
public final class FragmentMapBinding {
    public final DrawerLayout drawerLayout;
    public final MapView mapView;
    public final TextView ivZoomIn;
    public final TextView ivZoomOut;
    public final TextView ivMapType;
    public final TextView btnLocation;
    public final TextView btnRoute;
    public final TextView searchCard;
    public final TextView tvTip;
    public final TextView menu;

    /**
     * findViewById returns null for an id absent from this tree, so a field is null when the
     * layout lacks that view.
     */
    private FragmentMapBinding(View root) {
        drawerLayout = root.findViewById(R.id.drawerLayout);
        mapView = root.findViewById(R.id.mapView);
        ivZoomIn = root.findViewById(R.id.ivZoomIn);
        ivZoomOut = root.findViewById(R.id.ivZoomOut);
        ivMapType = root.findViewById(R.id.ivMapType);
        btnLocation = root.findViewById(R.id.btn_location);
        btnRoute = root.findViewById(R.id.btnRoute);
        searchCard = root.findViewById(R.id.searchCard);
        tvTip = root.findViewById(R.id.tvTip);
        menu = root.findViewById(R.id.menu);
    }

    /**
     * Each call builds a new object, so binding the same root twice gives two objects holding the
     * same views.
     */
    public static FragmentMapBinding bind(View root) {
        return new FragmentMapBinding(root);
    }
}
