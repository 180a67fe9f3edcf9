package com.welveto.widget

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import backend.ReplacementServer
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.eltaza.aldjkf.MainActivity
import com.google.gson.JsonPrimitive
import com.ixsalia.mappilot.xhssdh.R
import com.ixsalia.mappilot.xhssdh.ui.splash.SplashActivityZs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import testutil.await
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer
import java.lang.reflect.Proxy

/** The home-screen widget, its pin request and the figures it shows. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    private val provider = ComponentName(app, MapWidgetProvider::class.java)
    private lateinit var server: ReplacementServer
    /** What the home screen received through updateAppWidget(provider, views) (Robolectric drops those calls). */
    private val homeScreen = mutableListOf<RemoteViews>()

    @Before
    fun setUp() {
        server = startServer()
        // the configuration of an earlier start: widget flags 1 and 5 on, no ads
        server.data().getAsJsonObject("activate").apply {
            getAsJsonArray("taskEvents").add(JsonPrimitive(5))
            addProperty("totalSwitch", false)
        }
        var done = false
        BasisTask.getConfAll(object : NetListener() {
            override fun onFinish() { done = true }
        })
        await { done }
        // With pinning reported as supported, opening the main screen takes the pin-request path.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        val service = Class.forName("com.android.internal.appwidget.IAppWidgetService")
        val home = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, m, args ->
            if (m.name == "updateAppWidgetProvider") homeScreen.add(args[1] as RemoteViews)
            // Every other call gets its type's empty answer: false, 0 or null.
            if (m.returnType == java.lang.Boolean.TYPE) false else if (m.returnType == Integer.TYPE) 0 else null
        }
        // This swaps the manager's private service field by reflection and breaks if Robolectric's
        // Android version renames mService.
        AppWidgetManager::class.java.getDeclaredField("mService").apply { isAccessible = true }.set(manager, home)
        // 2 GB of RAM free; storage 50 GB (a 64 GB device) with 512 MB available
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 2 shl 30 = 2,147,483,648 bytes, that is 2 GB free.
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 2L shl 30 })
        // ShadowStatFs uses 4096-byte blocks: 262144 blocks = 1 GB, so 50 × 262144 = 50 GB, and
        // 131072 blocks = 512 MB available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 50 * 262144, 0, 0)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 50 * 262144, 131072, 131072)
    }

    @After
    fun tearDown() = server.stop()

    private fun openMain() =
        launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("type", 1)).also { idle() }

    /** The widget as the home screen draws it; a tap on it is a tap on the whole widget. */
    private fun draw(views: RemoteViews) = views.apply(app, FrameLayout(app))

    private fun assertTapOpensTheApp(views: RemoteViews) {
        draw(views).findViewById<android.view.View>(R.id.vsxwzqx).performClick()
        idle()
        assertEquals(SplashActivityZs::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun pinRequestAddsTheWidgetWhichShowsRamAndStorage() {
        openMain()
        // the pin request was answered: the receiver confirms it
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        assertEquals(1, manager.getAppWidgetIds(provider).size)

        // the next time the main screen opens it fills in the figures; no second pin request
        generateSequence { nextStarted() }.count()
        // The start requests left by the first opening were drained just before this, so the tap
        // check later reads the tap's own intent.
        openMain()
        assertEquals(1, manager.getAppWidgetIds(provider).size)
        val widget = draw(homeScreen.last())
        val ram = widget.findViewById<TextView>(R.id.ymjyo_bwnv).text.toString()
        assertTrue(ram, Regex("[1-9]\\d*GB").matches(ram))
        val freeRam = widget.findViewById<ProgressBar>(R.id.xjjgq).progress
        // Free RAM in percent is 2 GB of the shown total: 200 / N. For example, 4GB gives 50,
        // within 1.
        assertEquals(200.0 / ram.removeSuffix("GB").toInt(), freeRam.toDouble(), 1.0)
        assertEquals("64GB", widget.findViewById<TextView>(R.id.cesjpg_kftosq).text.toString())
        // 63.5 / 64 = 99.2 %, within 1 of 99.
        assertEquals(99.0, widget.findViewById<ProgressBar>(R.id.mmjnyeb).progress.toDouble(), 1.0) // 63.5 of 64 GB used
        assertTapOpensTheApp(homeScreen.last())
    }

    @Test
    fun appStartRefreshesThePlacedWidgetWhoseTapOpensTheApp() {
        // a widget the user placed from the home screen's list
        shadowOf(manager).bindAppWidgetId(7, provider)
        launch(SplashActivityZs::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        // Each round moves the looper clock 100 ms, so delayed widget refreshes get to run.
        await { idle(100); homeScreen.isNotEmpty() }
        // The splash screen's own start requests are drained so the tap check sees only the tap's.
        generateSequence { nextStarted() }.count()
        assertTapOpensTheApp(homeScreen.last())
    }
}
