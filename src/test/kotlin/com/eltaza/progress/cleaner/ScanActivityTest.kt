package com.eltaza.progress.cleaner

import android.view.View
import android.widget.TextView
import backend.ReplacementServer
import com.anythink.core.api.ATStandIn
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.ixsalia.mappilot.xhssdh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import testutil.await
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {

    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        // The load delay is reset so a later test does not wait on a slow ad.
        ATStandIn.setLoadDelay(0)
        server.stop()
    }

    /** The scan counts up to 400-600 MB, then (past the reward ad the configuration turns on) the result page. */
    @Test
    fun scanCountsUpThenShowsResult() {
        loadConfig()

        ShadowChoreographer.setPaused(true) // frames only as the clock moves on, so the count can be watched
        val scan = launch(ScanActivity::class.java)
        val size = scan.findViewById<TextView>(R.id.tv_scan_size)
        // 1000 ms runs as 62 frames of 16 ms, 992 ms in total.
        play(1000)
        val early = megabytes(size)
        play(1500)
        val later = megabytes(size)
        // This holds only if early is at least 1 and strictly less than later.
        assertTrue("counts up: $early then $later", early in 1 until later)
        // Started intents are drained until the result page shows up among them.
        await { generateSequence { nextStarted() }.any { it.component?.className == CleanResultActivity::class.java.name } }
        // The count stops in 400..600 MB, both ends included.
        assertTrue(megabytes(size) in 400..600)
        assertTrue(scan.isFinishing)
        await { server.received("/sdk/report").any { it.get("bt_id")?.asString == "b104" } } // the reward ad's record
    }

    /** A reward ad slower than the 10 s wait: the result page opens when the wait ends, and not again when the ad closes. */
    @Test
    fun slowRewardAdOpensTheResultOnce() {
        loadConfig()
        ATStandIn.setNoFill(false) // no ad loaded beforehand
        ATStandIn.setLoadDelay(15000)
        launch(ScanActivity::class.java)
        // 3.5 s for the scan plus 10 s of waiting is 13.5 s, so 14 s covers both with 0.5 s to
        // spare.
        idle(14000) // the scan's 3.5 s and the 10 s wait
        // resultsOpened() consumes the started intents, so the later call counts only new starts.
        assertEquals(1, resultsOpened())
        idle(5000) // the ad loads, shows and closes
        // The count below means something only once the ad has closed, so its record is awaited
        // first.
        await { server.received("/sdk/report").any { it.get("bt_id")?.asString == "b104" && it.get("report_type")?.asInt == 4 } }
        assertEquals(0, resultsOpened())
    }

    /** The result page, started directly, shows its texts; back leaves it. */
    @Test
    fun cleanResultShowsItsTexts() {
        val page = launch(CleanResultActivity::class.java)
        assertEquals("清理垃圾完成", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("清理完成", page.findViewById<TextView>(R.id.tv_result).text.toString())
        assertEquals("养成清理习惯，可以让手机使用更久！", page.findViewById<TextView>(R.id.tv_tip).text.toString())
        idle(1500)
        page.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }

    /** The configuration as the splash screen fetches it: ads on. */
    private fun loadConfig() {
        var fetched = false
        // The fetch fills the BasisTask flags checked below; onFinish marks when it is done.
        BasisTask.getConfAll(object : NetListener() {
            override fun onFinish() {
                fetched = true
            }
        })
        await { fetched }
        assertTrue(BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff())
    }

    /**
     * The queue of started intents is drained, so each call sees only starts since the last one.
     */
    private fun resultsOpened() = generateSequence { nextStarted() }.count { it.component?.className == CleanResultActivity::class.java.name }

    /** Runs the main looper frame by frame (16 ms each) for [millis]. */
    private fun play(millis: Long) = repeat((millis / 16).toInt()) { idle(16) }

    private fun megabytes(view: TextView): Int {
        val text = view.text.toString()
        assertTrue(text, text.endsWith("MB"))
        // toInt throws NumberFormatException if anything but digits comes before "MB".
        return text.removeSuffix("MB").toInt()
    }
}
