/*
 * Robolectric tests that launch MainActivity and drive its map screen through its views. They
 * check the camera and map type held by the stub AMap, started intents, toasts and dialogs. start
 * optionally grants location first, fix feeds a GPS location through the shadow LocationManager,
 * answer grants if asked and returns an OK result for a started request, and confirm presses the
 * newest alert's positive button. Each helper that acts idles the main looper, so posted work
 * finishes before the asserts. tearDown then requires that no location listener is left
 * registered.
 */
package com.miverex.jjdt.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.*;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.amap.api.maps.*;
import com.chengyuda.sj3djj.R;
import com.miverex.advertising.config.AdConfig;
import com.miverex.jjdt.activity.*;
import com.miverex.jjdt.base.MyApplication;
import com.miverex.jjdt.data.LocationCache;
import com.miverex.jjdt.map.model.*;
import com.miverex.jjdt.utils.PermissionUtils;
import com.miverex.wl.CacheUtils;
import com.miverex.wl.InterfaceManager.LoginInterface;
import com.miverex.wl.common.vo.LoginVO;
import com.miverex.wl.event.LoginEvent;
import com.miverex.wl.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    /**
     * The shadowed manager used both to switch GPS off and to feed fixes.
     */
    private final LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AMap map;

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LOCATION_PERMISSIONS);
    }

    /**
     * Granting before setup lets the permission check made while the screen is created pass at
     * once; start(false) instead leads to the tip toast and a permission request.
     */
    private void start(boolean granted) {
        if (granted) {
            grant();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    @After
    public void tearDown() {
        // This holds only if destroying the screen reaches the stub's setMyLocationStyle(null),
        // which removes its update listener.
        controller.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
            idle();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the oldest started intent off the shadow's queue, so each call sees a new one, and
     * null once none are left.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void answer(Intent request, boolean grant) {
        if (grant) {
            grant();
        }
        // -1 is RESULT_OK. Granting before delivery is what decides the outcome, because
        // PermissionUtils checks the held permissions again instead of reading the result.
        shadowOf(activity).receiveResult(request, -1, null);
        idle();
    }

    private void fix(double latitude, double longitude, String city) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setExtras(new Bundle());
        location.getExtras().putString("City", city);
        // Only the Beijing fix carries an adcode, 110105; fixes for other cities carry none.
        location.getExtras().putString("adcode", "北京市".equals(city) ? "110105" : null);
        shadowOf(locations).simulateLocation(location);
        idle();
    }

    private static String confirm() {
        // The latest alert is looked up again after the click, so the returned title belongs to
        // whichever alert is newest then.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void startShowsSatelliteMapTipAndLoginLabel() {
        start(true);
        // The stub begins at type 1, so 2 shows that the screen chose the type during setup.
        assertEquals(2, map.getMapType());
        assertEquals(AdConfig.isShowTip(), activity.findViewById(R.id.tvTip).isShown());
        assertEquals("登录/注册", text(R.id.tvUserName));
    }

    @Test
    public void firstFixIsCachedAndZoomedOnceAndLocationButtonRecentres() {
        // Trace: the first fix names the place and stores adcode 1101 from the fix's 110105. It
        // also caches latitude 39.9 and zooms to 15. One zoom-in makes 16. A Shanghai fix then
        // leaves the camera on 116.3, so fixes alone recentre only once.
        start(false);
        assertEquals(PermissionUtils.LOCATION_TIP, ShadowToast.getTextOfLatestToast());
        answer(next(), true);
        fix(39.9, 116.3, "北京市");
        assertEquals("我的位置", MyApplication.myLocation.getName());
        assertEquals("1101", SharePreferenceUtils.get("adcode", null));
        assertEquals(39.9, LocationCache.getLatitude(), 0);
        assertEquals(15, map.getCameraPosition().zoom, 0);
        click(R.id.ivZoomIn, 1);
        fix(31.2, 121.4, "上海市");
        assertEquals(116.3, map.getCameraPosition().target.longitude, 0);
        // The button arms one more recentre: the next fix moves the camera to 121.4 and keeps zoom
        // 16.
        click(R.id.btn_location, 1);
        fix(31.2, 121.4, "上海市");
        assertEquals(121.4, map.getCameraPosition().target.longitude, 0);
        assertEquals(16, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void unusableFixFallsBackToCacheAndLaterOffersAppSettings() {
        // The cache is seeded before start so the fallback has a known longitude, 114.3, to copy
        // into myLocation.
        LocationCache.saveLongitude(114.3);
        start(false);
        answer(next(), true);
        fix(0, 0, null);
        assertEquals("无法获取到位置信息，请检查网络和定位是否打开", ShadowToast.getTextOfLatestToast());
        assertEquals(114.3, MyApplication.myLocation.getLongitude(), 0);
        // After the unusable fix, the button opens a manual permission settings dialog instead of
        // locating, and confirming it starts the app details screen.
        click(R.id.btn_location, 1);
        assertEquals("权限手动设置", confirm());
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Returning without granting still leaves updates running, as the next fix moves the
        // camera to 22.5.
        answer(settings, false);
        fix(22.5, 114.1, null);
        assertEquals(22.5, map.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void gpsOffOffersLocationSettingsAndAsksOnReturn() {
        // GPS is off before start, so setup shows a dialog whose confirm opens the location source
        // settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start(false);
        assertEquals("提示", confirm());
        Intent settings = next();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Re-enabled before the result returns, so on return the screen goes on to request
        // permission.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        answer(settings, false);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void zoomKeepsBoundsAndPaywallSendsUnpaidBackTo14() {
        start(true);
        // From the stub's starting zoom of 10, eight zoom-outs would reach 2, but the stub clamps
        // at its minimum of 3.
        click(R.id.ivZoomOut, 8);
        assertEquals(3, map.getCameraPosition().zoom, 0);
        // Fifteen zoom-ins from 3 would reach 18; an unpaid user is held at 14 and shown the
        // paywall dialog.
        click(R.id.ivZoomIn, 15);
        assertEquals(14, map.getCameraPosition().zoom, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        LoginVO paid = new LoginVO();
        paid.setFeatures("MAP_VR");
        CacheUtils.setLoginData(paid);
        // Paid through the MAP_VR feature, seven more zoom-ins would reach 21 from 14, and the
        // stub's maximum holds it at 20.
        click(R.id.ivZoomIn, 7);
        assertEquals(20, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void mapTypeButtonCycles() {
        start(true);
        // Starting from 2, the button steps through 1 and 3 and comes back to 2.
        for (int type : new int[] {1, 3, 2}) {
            click(R.id.ivMapType, 1);
            assertEquals(type, map.getMapType());
        }
    }

    @Test
    public void routeStartsFromMyLocation() {
        start(true);
        fix(39.9, 116.3, "北京市");
        click(R.id.btnRoute, 1);
        assertEquals("我的位置", ((PoiModel) next().getSerializableExtra("start")).getName());
    }

    @Test
    public void searchOpensOnlyOnceLocationIsGranted() {
        // The denied start-up request is answered first. A search tap without permission asks
        // again, and a second denial opens nothing. Only the third request, granted, reaches the
        // search screen.
        start(false);
        answer(next(), false);
        click(R.id.searchCard, 1);
        answer(next(), false);
        assertNull(next());
        click(R.id.searchCard, 1);
        answer(next(), true);
        Intent search = next();
        assertEquals(SearchType.CITY, search.getSerializableExtra("type"));
        assertEquals("MainActivity", search.getStringExtra("from"));
    }

    @Test
    public void menuOpensAndClosesDrawer() {
        start(true);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        for (boolean open : new boolean[] {true, false}) {
            click(R.id.menu, 1);
            // The drawer slides open; advancing the clock a second and forcing computeScroll lets
            // it settle before child 1, the drawer panel, is checked.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
            idle();
            assertEquals(open, drawer.isDrawerOpen(drawer.getChildAt(1)));
        }
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsName() {
        start(true);
        click(R.id.tvUserName, 1);
        // LoginDialog is a plain Dialog, so it is found through ShadowDialog rather than
        // ShadowAlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etUserName)).setText("张三");
        dialog.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.etPassword)).setText("1");
        dialog.findViewById(R.id.btnLogin).performClick();
        assertEquals("张三", text(R.id.tvUserName));
    }

    @Test
    public void exitAndDeleteAskToLogInThenLogOut() {
        start(true);
        // Each entry is refused with a toast while logged out. After logging in through
        // LoginInterface, it opens a confirm dialog whose positive button logs out and resets the
        // label.
        for (int id : new int[] {R.id.llExit, R.id.llDeleteAccount}) {
            click(id, 1);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            LoginInterface.login("张三", "1");
            click(id, 1);
            confirm();
            assertEquals("登录/注册", text(R.id.tvUserName));
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        start(true);
        // Rows hold the clicked id, the expected activity and the expected type extra; 0 is
        // getIntExtra's default here, meaning no type was sent.
        Object[][] entries = {{R.id.llFeedback, FeedbackActivity.class, 0}, {R.id.llShare, ShareActivity.class, 0},
                {R.id.llAbout, AboutActivity.class, 0}, {R.id.llPrivacy, UserAgreementActivity.class, 2},
                {R.id.llUserAgreement, UserAgreementActivity.class, 1}, {R.id.vr_layout, VRListActivity.class, 0},
                {R.id.domestic_street_layout, StreetViewListActivity.class, 1},
                {R.id.global_street_layout, StreetViewListActivity.class, 2}};
        for (Object[] entry : entries) {
            click((int) entry[0], 1);
            Intent intent = next();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            assertEquals(entry[2], intent.getIntExtra("type", 0));
        }
    }

    @Test
    public void loginEventRefreshesUserLabel() {
        start(true);
        // Only the cache changes here, so the label can pick up the new name solely through the
        // posted LoginEvent.
        CacheUtils.setUserNamePassword("李四", "1");
        EventBus.getDefault().post(new LoginEvent());
        assertEquals("李四", text(R.id.tvUserName));
    }
}
