package com.eltaza.settings.about

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import backend.ReplacementServer
import com.eltaza.aldjkf.MainActivity
import com.ixsalia.mappilot.xhssdh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The settings' "关于我们" row opens the about page with the app's icon, name and version; back leaves it. */
    @Test
    fun aboutPage() {
        val main = launch(MainActivity::class.java)
        // The about row lives on the settings tab, so that tab is opened first.
        main.findViewById<View>(R.id.syfp_dkqqi).performClick()
        idle()
        main.findViewById<View>(R.id.csdihd_npjfs).performClick()
        idle()
        // The click only records the intent; the page is launched from it below.
        val intent = nextStarted()!!
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)
        val about = launch(AboutActivity::class.java, intent)
        assertEquals("地图导航", about.findViewById<TextView>(R.id.about_name).text.toString())
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.about_version).text.toString())
        // A non-null drawable means an icon was set on the view.
        assertTrue(about.findViewById<ImageView>(R.id.about_icon).drawable != null)
        about.findViewById<View>(R.id.about_back).performClick()
        assertTrue(about.isFinishing)
    }
}
