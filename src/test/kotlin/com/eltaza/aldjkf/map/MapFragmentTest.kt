package com.eltaza.aldjkf.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import backend.ReplacementServer
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.androidx.basis.BasisTask
import com.eltaza.aldjkf.MainActivity
import com.ixsalia.mappilot.xhssdh.R
import com.welveto.agreement.AgreementStore
import com.zennero.dialog.LocationDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testutil.await
import testutil.idle
import testutil.nextStarted
import testutil.startServer
import kotlin.math.cos

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
    private lateinit var server: ReplacementServer
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var fragment: MapFragment
    /**
     * The map is read again from the current fragment's view on each use.
     */
    private val map get() = view<MapView>(R.id.velxphz_cwrtbr).map
    /**
     * This holds the time of the last click per view id, used by the double-click guard.
     */
    private val clicked = HashMap<Int, Long>()
    // a known rectangle a-b: 0.01° of latitude by 0.01° of longitude, sides in metres on the sphere (R = 6371008.8 m)
    private val a = LatLng(39.90, 116.40)
    private val b = LatLng(39.91, 116.41)
    /**
     * For example, 0.01° is 1.7453e-4 rad, which gives about 1111.9 m. The width is taken at the
     * middle latitude, so 1111.9 × cos(39.905°) ≈ 853.0 m. The area is then about 948,500 m² and
     * the diagonal about 1401.4 m.
     */
    private val height = Math.toRadians(0.01) * 6371008.8
    private val width = height * cos(Math.toRadians(39.905))
    private val here = LatLng(31.2304, 121.4737)

    @Before
    fun setUp() {
        server = startServer()
        // Consent is stored before openMap so that the map screen starts as it would after
        // agreeing.
        AgreementStore.saveAgreement(true) // consent as AgreementDialog's "agree" stores it
        BasisTask.setAgree(true)
        // GPS is on for every test; the route test turns it off itself.
        locationManager.setProviderEnabled(GPS_PROVIDER, true)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun measureArea_thenClearAndReset() {
        openMap()
        click(R.id.ugow_nsrt)
        tap(a); tap(b)
        // Two taps are opposite corners of the rectangle. Four decimals absorb rounding from the
        // screen projection.
        val corners = map.polygons.single().points.map { "%.4f,%.4f".format(it.latitude, it.longitude) }.toSet()
        assertEquals(setOf("39.9000,116.4000", "39.9000,116.4100", "39.9100,116.4100", "39.9100,116.4000"), corners)
        // The 1% tolerance covers the gap between the flat-rectangle estimate and the app's own
        // area.
        assertWithin1Percent(height * width, text(R.id.raicozt_uqpr).toDouble())
        assertEquals("m²", text(R.id.frqzz))

        click(R.id.ryulg) // clear: the shape goes, measuring goes on
        assertNothingDrawn()
        assertEquals("", text(R.id.raicozt_uqpr))
        // After clearing, two new taps draw a shape again without re-selecting the tool.
        tap(a); tap(b)
        assertEquals(1, map.polygons.size)

        click(R.id.hrcoqzv_zfbpk) // reset: measuring ends
        assertNothingDrawn()
        assertEquals(View.GONE, view<View>(R.id.bgupn).visibility)
        assertFalse(view<View>(R.id.ugow_nsrt).isSelected)
        // After reset, taps on the map draw nothing.
        tap(a); tap(b)
        assertNothingDrawn()
    }

    @Test
    fun measureLength_twoTapsGiveTheDistance() {
        openMap()
        click(R.id.oylquhl)
        tap(a); tap(b)
        assertEquals(2, map.polylines.single().points.size)
        assertWithin1Percent(Math.hypot(width, height), text(R.id.raicozt_uqpr).toDouble())
        assertEquals("m", text(R.id.frqzz))
    }

    @Test
    fun trafficLayer_onAndOff() {
        openMap()
        click(R.id.ilyov_kmqvp)
        assertTrue(map.isTrafficEnabled && view<View>(R.id.ilyov_kmqvp).isSelected)
        click(R.id.ilyov_kmqvp)
        assertFalse(map.isTrafficEnabled || view<View>(R.id.ilyov_kmqvp).isSelected)
    }

    @Test
    fun locateMe_asksForPermissionThenMarksThePosition() {
        openMap()
        setPosition(here)
        click(R.id.hzjls_iynxsv)
        val request = shadowOf(activity).lastRequestedPermission!!
        // Nothing is marked while the permission request is still pending.
        assertNothingDrawn()
        // The permissions are granted in the shadow before the result is delivered, so permission
        // checks inside the callback see them as granted.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
        assertEquals(here, map.mapScreenMarkers.single().position)
        assertEquals(here, map.cameraPosition.target)
    }

    @Test
    fun routeNavigation_gpsOffDialog_newLocationRequest_thenRoutePlanFromThePosition() {
        // Permissions are granted up front; only the location provider is off.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, ACCESS_LOCATION_EXTRA_COMMANDS)
        locationManager.setProviderEnabled(GPS_PROVIDER, false)
        openMap()
        click(R.id.ytrqwfy) // no position, location off
        assertEquals("请打开系统定位开关", ShadowToast.getTextOfLatestToast())
        val dialog = fragment.childFragmentManager.fragments.single { it is LocationDialog }
        dialog.requireView().requireViewById<View>(R.id.location_sure).performClick()
        idle()
        // The dialog's confirm button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted()?.action)

        locationManager.setProviderEnabled(GPS_PROVIDER, true)
        setPosition(here)
        click(R.id.ytrqwfy) // no position, location on: a new location request
        assertEquals(here, map.mapScreenMarkers.single().position)
        // A fresh location request starts no activity.
        assertNull(nextStarted())

        // Both buttons must open the same route plan from the current position.
        for (button in listOf(R.id.ytrqwfy, R.id.lbjdut_tspked)) { // with the position: the route plan from it
            click(button)
            val intent = nextStarted()!!
            assertEquals(RoutePlanActivity::class.java.name, intent.component?.className)
            // A missing extra reads as 0.0, which fails this comparison.
            assertEquals(here, LatLng(intent.getDoubleExtra("startLat", 0.0), intent.getDoubleExtra("startLon", 0.0)))
            assertEquals("上海市黄浦区人民广场", intent.getStringExtra("startName")) // the nearest place's address
        }
    }

    @Test
    fun leavingTheMainScreenReleasesTheMapView() {
        openMap()
        val mapView = view<MapView>(R.id.velxphz_cwrtbr)
        // The full lifecycle up to destroy is run, as when the main screen is left.
        screen.pause().stop().destroy()
        assertTrue(mapView.isDestroyed)
    }

    /** MainActivity as SplashActivityZs.toHome starts it; its first tab is the map. */
    private fun openMap() {
        val intent = Intent(app, MainActivity::class.java).putExtra("type", 1).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = screen.get()
        idle()
        // single() also asserts that exactly one map fragment exists.
        fragment = activity.supportFragmentManager.fragments.single { it is MapFragment } as MapFragment
    }

    private fun <T : View> view(id: Int): T = fragment.requireView().requireViewById(id)

    private fun setPosition(p: LatLng) =
        locationManager.simulateLocation(Location(GPS_PROVIDER).apply { latitude = p.latitude; longitude = p.longitude })

    /** A click on a button; a second click on it waits out the buttons' 600 ms double-click guard (wall clock). */
    private fun click(id: Int) {
        // The first click on an id never waits.
        clicked[id]?.let { t -> await { System.currentTimeMillis() - t > 600 } }
        view<View>(id).performClick()
        clicked[id] = System.currentTimeMillis() // after the click: the guard's own time is never later
        idle()
    }

    /** A finger tap on the map view where [p] is shown. */
    private fun tap(p: LatLng) {
        val s = map.toScreenLocation(p)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share downTime 0, so they form one gesture; the tap lands on the screen
            // point of p.
            view<MapView>(R.id.velxphz_cwrtbr).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, s.x, s.y, 0))
        }
        idle()
    }

    private fun assertNothingDrawn() = assertTrue(map.polygons.isEmpty() && map.mapScreenMarkers.isEmpty())

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * The tolerance is relative to expected, which is positive for the areas and lengths used
     * here.
     */
    private fun assertWithin1Percent(expected: Double, actual: Double) =
        assertTrue("expected $expected, got $actual", Math.abs(actual - expected) <= expected * 0.01)
}
