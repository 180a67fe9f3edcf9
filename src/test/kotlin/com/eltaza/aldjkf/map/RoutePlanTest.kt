package com.eltaza.aldjkf.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.ReplacementServer
import com.amap.api.maps.MapView
import com.amap.api.navi.AmapRouteActivity
import com.ixsalia.mappilot.xhssdh.R
import org.junit.After
import org.junit.Assert.assertEquals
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
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

/**
 * Robolectric runs the activities on the JVM; started activities are only recorded, so each test
 * launches the pages it needs from their intents.
 */
@RunWith(RobolectricTestRunner::class)
class RoutePlanTest {
    private lateinit var server: ReplacementServer
    private lateinit var page: ActivityController<RoutePlanActivity>
    private lateinit var act: RoutePlanActivity

    @Before fun setUp() { server = startServer() }
    @After fun tearDown() { server.stop() }

    /** Opens route planning as the map tab does (RouteNavAction): the device's position and its address, its city. */
    private fun open(lat: Double = 39.9087, lon: Double = 116.3975, city: String = "") {
        val intent = Intent(RuntimeEnvironment.getApplication(), RoutePlanActivity::class.java)
            .putExtra("startLat", lat).putExtra("startLon", lon).putExtra("startName", "北京市东城区天安门广场")
            .putExtra("mStarPoi", "").putExtra("city", city)
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first findViewById.
        page = Robolectric.buildActivity(RoutePlanActivity::class.java, intent).setup()
        act = page.get()
        // Work posted during start-up gets 100 ms of looper time to run before the first
        // assertion.
        idle(100)
    }

    /**
     * T comes from the caller's expected type; a wrong T fails with a ClassCastException where the
     * view is used.
     */
    private fun <T : View> v(id: Int): T = act.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    /**
     * Every interaction idles 100 ms so its result is in place before the next step reads the
     * views.
     */
    private fun click(id: Int) { v<View>(id).performClick(); idle(100) }
    private fun type(s: String) { v<EditText>(R.id.cdqp_uexfpm).setText(s); idle(100) }
    /**
     * Only the RecyclerView's attached children are read, not the adapter's full count, so rows
     * scrolled off screen are not listed.
     */
    private fun rows(): List<View> = v<RecyclerView>(R.id.xqsd).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun listed() = rows().map { it.findViewById<TextView>(R.id.tv_poi_title).text.toString() }
    private fun pick(title: String) {
        // first throws NoSuchElementException when no row shows the title, so a missing tip fails
        // here.
        rows().first { it.findViewById<TextView>(R.id.tv_poi_title).text == title }.performClick(); idle(100)
    }
    /** Time, distance and label (or fare) on the first route card. */
    private fun card() = listOf(R.id.fcax, R.id.xuualdh_mtkqb, R.id.cbcqlh)
        .map { v<View>(R.id.mevnpne_aiektib).findViewById<TextView>(it).text.toString() }
    /**
     * The MapView must be the container's first child; any other view there fails the cast.
     */
    private fun map() = v<FrameLayout>(R.id.gyrn_yybk).getChildAt(0) as MapView

    /** Start 故宫博物院 through the start field, then destination 北京西站 through the destination field. */
    private fun pickStartAndDestination() {
        // The start is picked first because later assertions expect 故宫博物院 as the start and 北京西站 as
        // the destination.
        click(R.id.cborvh); type("故宫"); pick("故宫博物院")
        click(R.id.jrnts_jggo); type("北京西站"); pick("北京西站")
    }

    @Test fun searchShowsTipsKeepsHistoryAndPicksStartAndDestination() {
        open()
        assertEquals("北京市东城区天安门广场", text(R.id.cborvh))
        assertEquals(View.VISIBLE, v<View>(R.id.fnslf).visibility)
        type("北京")
        // take(3) checks only the first three tips; further tips may follow.
        assertEquals(listOf("北京站", "北京南站", "北京西站"), listed().take(3))
        pick("北京西站")
        assertEquals("北京西站", text(R.id.jrnts_jggo))
        assertEquals(View.GONE, v<View>(R.id.fnslf).visibility)
        assertEquals(View.VISIBLE, v<View>(R.id.pnontw).visibility)

        click(R.id.cborvh)                                   // the start field opens the search for its address
        assertEquals("北京市东城区天安门广场", v<EditText>(R.id.cdqp_uexfpm).text.toString())
        type("")                                             // cleared: the history
        assertEquals(listOf("北京西站"), listed())
        type("故宫"); pick("故宫博物院")
        assertEquals("故宫博物院", text(R.id.cborvh))
        // The start marker is found by its title 起点; a tolerance of 1e-9 means the position must
        // match almost exactly.
        val start = map().map.mapScreenMarkers.first { it.title == "起点" }.position
        assertEquals(39.91635, start.latitude, 1e-9); assertEquals(116.39716, start.longitude, 1e-9)

        act.finish(); open()                                 // the history is kept for the next visit
        assertEquals(setOf("北京西站", "故宫博物院"), listed().toSet())
        type("不存在的地方")                                   // a keyword without tips: the list is empty
        assertEquals(emptyList<String>(), listed())
    }

    @Test fun placesOfAnotherCityAreFound() {
        open(city = "广州市")
        type("深圳")
        assertEquals(listOf("深圳北站", "深圳湾公园"), listed())
    }

    @Test fun lateTipsAreDropped() {
        open()
        // No idle between the two setText calls, so the tips for 北京 are still pending when the
        // field is cleared.
        v<EditText>(R.id.cdqp_uexfpm).setText("北京"); type("") // cleared before the tips came: the (empty) history stays
        assertEquals(emptyList<String>(), listed())
        v<EditText>(R.id.cdqp_uexfpm).setText("北京")
        page.pause().stop().destroy() // left before the tips came: no crash
        // This gives the pending tips time to arrive after the activity is destroyed.
        idle(100)
    }

    @Test fun withoutAStartTheDevicePositionGivesTheStartCity() {
        val app = RuntimeEnvironment.getApplication()
        // Permissions, provider and position are all set before launch, so the activity can read
        // the position as it starts.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(GPS_PROVIDER, true)
        location.simulateLocation(Location(GPS_PROVIDER).apply { latitude = 31.2304; longitude = 121.4737 }) // Shanghai
        // No start extras are passed, so the start can only come from the device's position.
        act = launch(RoutePlanActivity::class.java, Intent(app, RoutePlanActivity::class.java))
        idle(100)
        // single() fails unless exactly one RoutePlanFragment is attached.
        val plan = act.supportFragmentManager.fragments.filterIsInstance<RoutePlanFragment>().single()
        assertEquals("上海市", plan.mStartCity) // the city of the bus query and the cross-city check
    }

    @Test fun routesForEachModeAreShownOnCardsPickedAndSwapped() {
        open(); pickStartAndDestination()
        assertEquals(View.VISIBLE, v<View>(R.id.hhckic_xsltym).visibility)
        assertEquals(listOf("10分钟", "6.9公里", "推荐"), card())
        assertTrue(map().map.polylines.isNotEmpty())
        click(R.id.mevnpne_aiektib)                          // pick the card: it is selected, its route drawn bold
        assertTrue(v<View>(R.id.mevnpne_aiektib).isSelected)
        // single() requires that only the picked route's polyline is left on the map, drawn 15 px
        // wide.
        assertEquals(15f, map().map.polylines.single().width)

        click(R.id.udvz)
        assertEquals(listOf("27分钟", "6.9公里", "骑行"), card())
        click(R.id.rrhwr)
        assertEquals(listOf("1小时22分钟", "6.9公里", "步行"), card())
        click(R.id.mixaaip)
        assertEquals(listOf("26分钟", "6.9公里", "2.0 元"), card())

        click(R.id.lvhlkmd_fvpiq)                            // swap start and destination: the route is computed anew
        assertEquals("北京西站", text(R.id.cborvh)); assertEquals("故宫博物院", text(R.id.jrnts_jggo))
        assertEquals(View.VISIBLE, v<View>(R.id.hhckic_xsltym).visibility)
        val start = map().map.mapScreenMarkers.first { it.title == "起点" }.position
        // After the swap, the start marker sits at the former destination.
        assertEquals(39.89492, start.latitude, 1e-9)
    }

    @Test fun startNavigationOpensTheNaviPageOrTheBusSteps() {
        open(); pickStartAndDestination()
        // For each mode, the start button must start the navigation page; nextStarted()!! fails if
        // nothing was started.
        for ((mode, page) in listOf(R.id.udvz to "骑行导航", R.id.rrhwr to "步行导航", R.id.wpcdl_svfz to "驾车导航")) {
            click(mode); click(R.id.hvkg_bhxlk)
            val navi = launch(AmapRouteActivity::class.java, nextStarted()!!)
            // The navigation page's content root is one TextView that names the mode, the start
            // and the destination.
            val shown = (navi.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString()
            assertEquals("$page\n起点：故宫博物院\n终点：北京西站", shown)
        }
        // The bus mode opens RouteDetailActivity with the steps instead of a navigation page.
        click(R.id.mixaaip); click(R.id.hvkg_bhxlk)
        val detail = launch(RouteDetailActivity::class.java, nextStarted()!!)
        idle(100)
        val list = detail.findViewById<ListView>(R.id.sapsxuy_xbfhyv)
        // Each step row shows its walk text, its bus text or both; only the visible ones are
        // joined.
        val steps = (0 until list.childCount).map { i ->
            listOf(R.id.route_step_walk, R.id.route_step_bus).map { list.getChildAt(i).findViewById<TextView>(it) }
                .filter { it.visibility == View.VISIBLE }.joinToString("\n") { it.text }
        }
        assertEquals(2, steps.size)
        // steps[0] is the failure message, so a mismatch prints the actual step text.
        assertTrue(steps[0], steps[0].startsWith("步行687米"))
        assertTrue(steps[1], steps[1].startsWith("乘坐直达公交\n上车站 → 下车站（3站）"))
    }

    @Test fun sameStartAndDestinationGivesNoRouteAndNavigationAsksForOne() {
        open(39.90374, 116.39783)                            // the device stands on 天安门广场
        type("北京西站"); pick("北京西站"); click(R.id.mixaaip)   // a bus route first, then back to driving
        assertEquals(View.VISIBLE, v<View>(R.id.hhckic_xsltym).visibility)
        // The destination is set to the place the device stands on, so start and destination are
        // the same.
        click(R.id.wpcdl_svfz); click(R.id.jrnts_jggo); type("天安门"); pick("天安门广场")
        assertEquals("起终点相同", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, v<View>(R.id.hhckic_xsltym).visibility)
        click(R.id.hvkg_bhxlk)
        assertEquals("请先计算路线", ShadowToast.getTextOfLatestToast())
        // null here means no route left, so nothing was started.
        assertNull(nextStarted())
    }
}
