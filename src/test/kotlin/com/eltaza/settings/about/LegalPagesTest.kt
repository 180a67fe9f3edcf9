package com.eltaza.settings.about

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.ReplacementServer
import com.common.utils.SpUtils
import com.eltaza.aldjkf.MainActivity
import com.eltaza.settings.web.WebActivity
import com.ixsalia.mappilot.xhssdh.R
import com.ixsalia.mappilot.xhssdh.ui.splash.SplashActivityZs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.await
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

@RunWith(RobolectricTestRunner::class)
class LegalPagesTest {

    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The start fetches the four agreement links; the settings' legal rows open exactly those in WebActivity. */
    @Test
    fun legalPagesOpenTheServersLinks() {
        // The links are keyed by protocolType; keys 1, 2, 7 and 8 are used below, and !! fails if
        // the server lacks one.
        val links = server.data().getAsJsonArray("agreements").associate {
            it.asJsonObject.get("protocolType").asInt to it.asJsonObject.get("protocolUrl").asString
        }
        launch(SplashActivityZs::class.java)
        // The splash stores the links in SpUtils; the settings rows are opened only once they are
        // stored.
        await { SpUtils.getString("detailed_app_list_agreement").orEmpty().isNotEmpty() }

        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.syfp_dkqqi).performClick()
        idle()
        // Intents from the tab switch are drained, so each assertPage reads its own row's intent.
        while (nextStarted() != null) Unit
        assertPage(main, R.id.iisyd_rdsod, links[2]!!, "用户协议")
        assertPage(main, R.id.mjcdnry, links[1]!!, "隐私协议")
        assertPage(main, R.id.vwwbog_rlzacpr, links[7]!!, "第三方SDK列表")
        assertPage(main, R.id.djsqg, links[8]!!, "收集个人信息明示清单")
        assertPage(main, R.id.ddqfnn, "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
    }

    private fun assertPage(main: MainActivity, row: Int, url: String, title: String) {
        main.findViewById<View>(row).performClick()
        idle()
        val intent: Intent = nextStarted()!!
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val page = launch(WebActivity::class.java, intent)
        // The page's root holds the title TextView first and the WebView second; any other layout
        // fails the casts.
        val root = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals(title, (root.getChildAt(0) as TextView).text.toString())
        assertEquals(url, shadowOf(root.getChildAt(1) as WebView).lastLoadedUrl)
        // Each page is finished so the next row's check starts with no page left open.
        page.finish()
    }
}
