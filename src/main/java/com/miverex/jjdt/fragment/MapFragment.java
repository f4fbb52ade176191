/*
 * Hosts the main map screen: it forwards the fragment lifecycle to the map view, wires zoom,
 * map-type, search, route and street-view buttons, and runs a side drawer of account and info
 * entries. Location flows from getLocation, which needs initMap to have set mapReady, through a
 * GPS check and requestLocationPermission, which installs the location style so onMyLocationChange
 * starts receiving fixes. Each fix updates the shared MyApplication.myLocation and LocationCache,
 * and the recenterPending flag lets only the first fix after a reset move the camera. Login state
 * is read from CacheUtils, and the drawer's user name is refreshed on login events, logout and
 * account deletion.
 */
package com.miverex.jjdt.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.chengyuda.sj3djj.R;
import com.miverex.advertising.config.AdConfig;
import com.miverex.jjdt.widget.CommonDialog;
import com.miverex.jjdt.activity.AboutActivity;
import com.miverex.jjdt.activity.FeedbackActivity;
import com.miverex.jjdt.activity.MapViewModel;
import com.miverex.jjdt.activity.RouteActivity;
import com.miverex.jjdt.activity.SearchActivity;
import com.miverex.jjdt.activity.ShareActivity;
import com.miverex.jjdt.activity.StreetViewListActivity;
import com.miverex.jjdt.activity.UserAgreementActivity;
import com.miverex.jjdt.activity.VRListActivity;
import com.miverex.jjdt.base.BaseFragment;
import com.miverex.jjdt.base.MyApplication;
import com.miverex.jjdt.data.LocationCache;
import com.miverex.jjdt.dialog.DeleteAccountDialog;
import com.miverex.jjdt.dialog.LoginDialog;
import com.miverex.jjdt.dialog.PayDialog;
import com.miverex.jjdt.databinding.FragmentMapBinding;
import com.miverex.jjdt.utils.GpsUtils;
import com.miverex.jjdt.utils.PermissionUtils;
import com.miverex.jjdt.utils.ToastUtils;
import com.miverex.jjdt.map.model.SearchType;
import com.miverex.wl.CacheUtils;
import com.miverex.wl.InterfaceManager.LoginInterface;
import com.miverex.wl.common.vo.LoginVO;
import com.miverex.wl.constants.FeatureEnum;
import com.miverex.wl.event.LoginEvent;
import com.miverex.wl.util.PublicUtil;
import com.miverex.wl.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the map's click, camera, load and location listener in initMap and
 * initMyLocation; of those callbacks only onCameraChangeFinish and onMyLocationChange act on
 * events.
 */
public class MapFragment extends BaseFragment<FragmentMapBinding, MapViewModel> implements
        AMap.OnMapClickListener, View.OnClickListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener, AMap.OnMapLongClickListener,
        AMap.OnMyLocationChangeListener, AMap.OnPOIClickListener, AMap.OnCameraChangeListener {

    /**
     * Set true at the end of initMap; until then getLocation returns at once, since aMap is not
     * yet available.
     */
    public boolean mapReady;
    private PayDialog payDialog;
    private AMap aMap;
    /**
     * Callback from the latest getLocation call, kept so that returning from the GPS settings
     * screen (request code 2001) can resume the permission step with it.
     */
    private PermissionUtils.PermissionCallback locationCallback;
    /**
     * When true, the next location fix recenters the camera and clears it. It starts true so the
     * first fix centres the map, and resetMapView or a return from permission settings sets it
     * again. While true, requestLocationPermission always asks the system instead of reusing
     * locationGranted.
     */
    private boolean recenterPending = true;
    /**
     * Ensures the zoom to level 15 happens only on the first valid fix for this fragment instance.
     */
    private boolean initialZoomPending = true;
    /**
     * Becomes true only when onMyLocationChange gets a valid fix; it is never reset to false here.
     */
    private boolean locationGranted;
    /**
     * Created once by initMyLocation; null means location display has not been set up, which
     * resetMapView checks.
     */
    private MyLocationStyle myLocationStyle;
    private TextView userNameView;

    /**
     * Closes the drawer if it is visible and not locked open; otherwise opens it unless it is
     * locked closed, so a locked drawer ignores the menu button.
     */
    private void toggleDrawer() {
        int drawerLockMode = binding.drawerLayout.getDrawerLockMode(GravityCompat.START);
        if (binding.drawerLayout.isDrawerVisible(GravityCompat.START) && (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            binding.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * An empty cached user name shows the login prompt text and triggers
     * LoginInterface.loadConfigs; a non-empty one is shown as is.
     */
    private void refreshUserName() {
        String name = CacheUtils.getUserPassword().getUserName();
        userNameView.setText(TextUtils.isEmpty(name)? "登录/注册" : name);
        if (TextUtils.isEmpty(name)) {
            LoginInterface.loadConfigs();
        }
    }

    /**
     * Creates the dialog lazily and reuses it, and skips show() while it is already up, so
     * repeated zoom-limit hits don't stack dialogs.
     */
    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(binding.mapView.getContext());
        }
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    @Override
    protected void onMapCreate(Bundle savedInstanceState) {
        super.onMapCreate(savedInstanceState);
        binding.mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Paired with the unregister in onDestroyView; loginEvent is delivered only between the
        // two.
        EventBus.getDefault().register(this);

        // Runs first because it assigns userNameView, which the refreshUserName call at its end
        // dereferences.
        initListeners();
        binding.ivZoomIn.setOnClickListener(this);
        binding.ivZoomOut.setOnClickListener(this);
        binding.btnRoute.setOnClickListener(this);
        binding.searchCard.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);

        binding.tvTip.setVisibility(AdConfig.isShowTip() ? View.VISIBLE : View.GONE);
        binding.tvTip.setText(AdConfig.getTipText());
        rootView.findViewById(R.id.domestic_street_layout).setOnClickListener(this);
        rootView.findViewById(R.id.vr_layout).setOnClickListener(this);
        rootView.findViewById(R.id.global_street_layout).setOnClickListener(this);
    }

    /**
     * Does nothing until mapReady. On Android 6.0 and later a closed GPS shows a dialog whose
     * confirm opens location settings with request code 2001; onActivityResult then continues with
     * the stored locationCallback if GPS is now on. Cancelling the dialog ends the flow with no
     * callback.
     */
    public void getLocation(PermissionUtils.PermissionCallback callback) {
        if (! mapReady) {
            return;
        }
        this.locationCallback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || GpsUtils.isGpsOpen(context)) {
            requestLocationPermission(callback);
        } else {
            CommonDialog.Builder builder = new CommonDialog.Builder(context,
                    "提示","您的GPS未打开，某些功能不能使用，请打开GPS", "打开");
            builder.setCancelText("取消");
            builder.setListener(new CommonDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            2001);
                }

                @Override
                public void onCancel() {

                }
            });
            builder.show(false);
        }
    }

    /**
     * Binds the map, registers listeners and UI settings, then starts the first location request
     * with a callback that adds no behaviour of its own.
     */
    @Override
    protected void initMap() {
        aMap = binding.mapView.getMap();
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnPOIClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);

        aMap.setMyLocationEnabled(true);
        aMap.showIndoorMap(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        initMapSettings();
        // Must be set before getLocation, which returns early while mapReady is false.
        mapReady = true;
        getLocation(new PermissionUtils.SimplePermissionCallback());
    }

    private void onAccountDeleted() {
        refreshUserName();
    }

    /**
     * Clears cached credentials and login data, then refreshRefreshes the name so the drawer shows
     * the login prompt again.
     */
    private void logout(DialogInterface dialog, int which) {
        CacheUtils.setUserNamePassword("", "");
        CacheUtils.setLoginData(new LoginVO());
        refreshUserName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent dto) {
        refreshUserName();
    }

    /**
     * Sets recenterPending so the next fix moves the camera. When the style exists it is
     * reapplied, and bearing and tilt go back to 0, giving a flat, north-up view.
     */
    public void resetMapView () {
        recenterPending = true;
        if (myLocationStyle != null) {
            myLocationStyle.myLocationType(5);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.moveCamera(CameraUpdateFactory.changeBearing(0));
            aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        }
    }

    /**
     * Hides the built-in zoom, indoor and compass controls, which the layout replaces with its own
     * buttons, and shifts the logo by dip-converted margins.
     */
    private void initMapSettings() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setIndoorSwitchEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.getUiSettings().setLogoLeftMargin(PublicUtil.dip2Px(getActivity(), 25));
        aMap.getUiSettings().setLogoBottomMargin(PublicUtil.dip2Px(getActivity(), -20));
        setMapType(2);
    }

    public void setMapType(int type) {
        aMap.setMapType(type);
    }

    /**
     * Animates only while the current zoom is below the maximum, so taps at the limit do nothing.
     */
    public void zoomIn() {
        if (aMap.getMaxZoomLevel() > aMap.getCameraPosition().zoom) {
            aMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    /**
     * Animates only while the current zoom is above the minimum.
     */
    public void zoomOut() {
        if (aMap.getMinZoomLevel() < aMap.getCameraPosition().zoom) {
            aMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    /**
     * After a first request, and with no recenter pending, the stored locationGranted flag is
     * reported instead of asking again; if false the caller's onDenied runs and a dialog offers
     * the app's permission settings with request code 9001. Otherwise the system request runs
     * through PermissionUtils.
     */
    private void requestLocationPermission(PermissionUtils.PermissionCallback callback) {
        if (PermissionUtils.hasRequestedBefore() && !recenterPending) {
            if (locationGranted) {
                callback.onGranted();
            } else {
                callback.onDenied();
                CommonDialog.Builder dialog = new CommonDialog.Builder(context, "权限手动设置",
                        "请在权限设置中授予\"定位权限\"，否则该功能无法使用", "去设置");
                dialog.setCancelText("取消");
                dialog.setListener(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionUtils.openPermissionSettings(MapFragment.this, 9001);
                    }
                });
                dialog.show(false);
            }
            return;
        }
        // On grant, initMyLocation installs the location style and listener before the caller's
        // onGranted runs.
        PermissionUtils.requestPermissions(this, PermissionUtils.LOCATION_TIP, PermissionUtils.LOCATION_PERMISSIONS, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                initMyLocation();
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GPS settings return: resumes the permission step only if GPS is now on; otherwise the
        // flow stops silently.
        if (requestCode == 2001) {
            if (GpsUtils.isGpsOpen(context)) {
                requestLocationPermission(locationCallback);
            }
        } else if (requestCode == 9001) {
            // Permission settings return: if a request was made before, a recenter is scheduled
            // and the style reapplied; otherwise location display is set up only when the
            // permissions are now held.
            if (PermissionUtils.hasRequestedBefore()) {
                recenterPending = true;
                aMap.setMyLocationStyle(myLocationStyle);
            } else {
                if (PermissionUtils.hasPermissions(context, PermissionUtils.LOCATION_PERMISSIONS)) {
                    initMyLocation();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.ivMapType:
                // Cycles the map type code downward and wraps: 3 becomes 2, 2 becomes 1, and 1
                // becomes 0, which is replaced by 3.
                int type = aMap.getMapType() - 1;
                setMapType(type <= 0 ? 3 : type);
                break;
            case R.id.btn_location:
                // The camera is recentred only after permission is granted, by resetMapView
                // scheduling a recenter for the next fix.
                getLocation(new PermissionUtils.SimplePermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        resetMapView();
                    }
                });
                break;
            case R.id.btnRoute:
                // Uses the shared location as the route start, which may hold cached coordinates
                // if no fix has arrived.
                RouteActivity.startIntent(rootView.getContext(), MyApplication.myLocation, null,null);
                break;
            case R.id.tvUserName:
                // Opens the login dialog only when no user is cached; a logged-in name tap does
                // nothing.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    LoginDialog dialog = new LoginDialog(rootView.getContext());
                    dialog.setOnLoginListener(() -> refreshUserName());
                    dialog.show();
                }
                break;
            case R.id.searchCard:
                // Search opens only after location permission is granted.
                getLocation(new PermissionUtils.SimplePermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        startSearch();
                    }
                });
                break;
            case R.id.menu:
                toggleDrawer();
                break;
            case R.id.llFeedback:
                startActivity(new Intent(rootView.getContext(), FeedbackActivity.class));
                break;
            case R.id.llExit:
                // Logout and account deletion both require a cached user name and show a toast
                // otherwise.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    ToastUtils.show("请先登录");
                } else {
                    showConfirmDialog("退出提示",
                            "是否退出账号登录",
                            (dialog, which) -> {
                                logout(dialog, which);
                            },
                            (dialog, which) -> {
                            });
                }
                break;
            case R.id.llAbout:
                openActivity(AboutActivity.class);
                break;
            case R.id.llDeleteAccount:
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    ToastUtils.show("请先登录");
                } else {
                    DeleteAccountDialog deleteDialog = new DeleteAccountDialog(rootView.getContext());
                    deleteDialog.setOnDeleteListener(() -> onAccountDeleted());
                    deleteDialog.show();
                }
                break;
            case R.id.llShare:
                openActivity(ShareActivity.class);
                break;
            case R.id.llPrivacy:
                UserAgreementActivity.startIntent(getContext(), 2);
                break;
            case R.id.llUserAgreement:
                UserAgreementActivity.startIntent(getContext(), 1);
                break;
            case R.id.domestic_street_layout:
                StreetViewListActivity.startIntent(getActivity(), 1);
                break;
            case R.id.global_street_layout:
                StreetViewListActivity.startIntent(getActivity(), 2);
                break;
            case R.id.vr_layout:
                VRListActivity.startIntent(getActivity());
                break;
        }
    }

    private void initListeners() {
        // Dims the content behind the open drawer with a translucent black scrim.
        binding.drawerLayout.setScrimColor(Color.parseColor("#4c000000"));
        binding.menu.setOnClickListener(this);
        userNameView = rootView.findViewById(R.id.tvUserName);
        rootView.findViewById(R.id.llFeedback).setOnClickListener(this);
        rootView.findViewById(R.id.llDeleteAccount).setOnClickListener(this);
        rootView.findViewById(R.id.llExit).setOnClickListener(this);
        rootView.findViewById(R.id.llPrivacy).setOnClickListener(this);
        rootView.findViewById(R.id.llUserAgreement).setOnClickListener(this);
        rootView.findViewById(R.id.llShare).setOnClickListener(this);
        rootView.findViewById(R.id.llAbout).setOnClickListener(this);

        userNameView.setOnClickListener(this);
        refreshUserName();
    }

    /**
     * Opens the search screen for city search with a tag naming its origin, using request code
     * 999.
     */
    private void startSearch() {
        Bundle b = new Bundle();
        b.putSerializable("type", SearchType.CITY);
        b.putString("from", "MainActivity");
        Intent intent = new Intent(rootView.getContext(), SearchActivity.class);
        intent.putExtras(b);
        startActivityForResult(intent, 999);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_map;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Above zoom 17, a user who must pay and lacks the MAP_VR feature is zoomed back to 14 and
     * shown the pay dialog. A NumberFormatException from those checks leaves the camera as it is
     * and shows no dialog.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition.zoom > 17) {
            try {
                if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(14));

                    showPayDialog();
                }
            } catch (NumberFormatException e) {

            }

        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapLongClick(LatLng point) {

    }

    @Override
    public void onMapClick(LatLng point) {

    }

    @Override
    public void onPOIClick(Poi poi) {

    }

    /**
     * Dismisses a showing pay dialog so it does not outlive the view, stops event delivery, then
     * destroys the map view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        binding.mapView.onDestroy();
    }

    /**
     * Copies a fix into the shared location and cache, fills missing coordinates from the cache,
     * and on a pending recenter either warns about an unusable fix or saves it and moves the
     * camera.
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Location data is copied only when the fix carries a non-empty City extra; other fixes
        // still go through the fallback and recenter steps below.
        if (location.getExtras() != null) {
            String city = location.getExtras().getString("City");
            if (!TextUtils.isEmpty(city)) {
                String adcode = location.getExtras().getString("adcode");
                // Keeps the first four characters, e.g. "110105" becomes "1101". A missing or shorter
                // adcode is kept as it is.
                adcode = adcode != null && adcode.length() > 4 ? adcode.substring(0, 4) : adcode; //取 adcode 前四位
                MyApplication.myLocation.setAdcode(adcode);
                MyApplication.myLocation.setCity(city);
                MyApplication.myLocation.setLongitude(location.getLongitude());
                MyApplication.myLocation.setLatitude(location.getLatitude());
                MyApplication.myLocation.setName("我的位置");
                LocationCache.setCity(city);
                LocationCache.setAdcode(adcode);
            }
        }
        // A coordinate of 0 or Double.MIN_VALUE is treated as unset, so the last saved coordinates
        // are used instead.
        if (MyApplication.myLocation.getLongitude() == 0 || MyApplication.myLocation.getLatitude() == 0
                || MyApplication.myLocation.getLongitude() == Double.MIN_VALUE || MyApplication.myLocation.getLatitude() == Double.MIN_VALUE) {
            MyApplication.myLocation.setLatitude(LocationCache.getLatitude());
            MyApplication.myLocation.setLongitude(LocationCache.getLongitude());
        }

        // The flag is cleared even when the fix is unusable, so a bad fix shows the toast once and
        // a recenter waits for the next reset.
        if (recenterPending) {
            recenterPending = false;
            if (location.getLatitude() == 0 || location.getLongitude() == 0
                    || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络和定位是否打开", Toast.LENGTH_SHORT).show();
            } else {
                LocationCache.saveLatitude(location.getLatitude());
                LocationCache.saveLongitude(location.getLongitude());

                if (initialZoomPending) {
                    initialZoomPending = false;
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(15));
                }
                // Records the grant in memory and preferences; requestLocationPermission relies on
                // the in-memory flag for later calls.
                locationGranted = true;
                SharePreferenceUtils.put("IS_GET_LOCATION_PERMISSION", true);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                        new LatLng(location.getLatitude(),location.getLongitude())));
            }
        }
    }

    /**
     * The null check makes this run once; later calls leave the existing listener and style
     * untouched. Fixes are requested every 5000 ms.
     */
    private void initMyLocation() {
        if (myLocationStyle == null) {
            aMap.setOnMyLocationChangeListener(this);
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(5000);
            myLocationStyle.myLocationType(5);
            myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));
            myLocationStyle.strokeColor(Color.argb(50, 0, 0, 255));
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker));
            aMap.setMyLocationStyle(myLocationStyle);
        }
    }

    /**
     * Map view lifecycle calls mirror the fragment's, matching onMapCreate and onDestroyView, so
     * the map pauses, resumes and saves state with it.
     */
    @Override
    public void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }
}
