package com.eltaza.aldjkf

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import backend.ReplacementServer
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.androidx.provider.callback.ClassifyListener
import com.androidx.provider.tools.LuckResult
import com.eltaza.aldjkf.map.MapFragment
import com.eltaza.emergency.EmergencyFragment
import com.eltaza.settings.about.SettingsFragment
import com.eltaza.settings.web.WebActivity
import com.google.gson.JsonPrimitive
import com.ixsalia.mappilot.xhssdh.R
import com.zennero.dialog.FirstTipDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.await
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

/** The main screen's three tabs and leaving it; an interstitial before a tab's action. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun openMain(): MainActivity {
        // The extra "type" = 1 is the same one MapFragmentTest.openMap sends.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("type", 1)
        return launch(MainActivity::class.java, intent).also { idle() }
    }

    /**
     * A tab counts only when its fragment is visible: added, not hidden, and with its view
     * attached.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): Boolean =
        supportFragmentManager.fragments.filterIsInstance<T>().any { it.isVisible }

    /**
     * Down and up are sent together, as a real key press.
     */
    private fun MainActivity.pressBack() {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    @Test
    fun tabsSwitchTheScreenAndBackTwiceLeaves() {
        val main = openMain()
        assertTrue(main.shown<MapFragment>())

        main.findViewById<View>(R.id.fzps).performClick()
        idle()
        assertTrue(main.shown<EmergencyFragment>())
        assertFalse(main.shown<MapFragment>())
        assertTrue(main.findViewById<View>(R.id.fzps).isSelected)

        main.findViewById<View>(R.id.syfp_dkqqi).performClick()
        idle()
        assertTrue(main.shown<SettingsFragment>())
        assertFalse(main.shown<EmergencyFragment>())

        main.findViewById<View>(R.id.rdteh).performClick()
        idle()
        assertTrue(main.shown<MapFragment>())
        assertFalse(main.shown<SettingsFragment>())
        // Selection moves to the map tab, so the settings tab loses it.
        assertFalse(main.findViewById<View>(R.id.syfp_dkqqi).isSelected)

        // The first back only shows the toast and the screen stays; only a second back finishes
        // it.
        main.pressBack()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.pressBack()
        assertTrue(main.isFinishing)
    }

    /** Recreated (rotation, or the process restarted) with the tabs the fragment manager restores: one map, no overlap. */
    @Test
    fun recreatedScreenUsesTheRestoredTabs() {
        // The activity is built through its controller so that recreate() can be called on it.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("type", 1)
        val screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        screen.get().findViewById<View>(R.id.syfp_dkqqi).performClick()
        idle()
        screen.recreate()
        idle()
        val main = screen.get()
        val visible = { main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass } }
        // The restored fragments are reused, so exactly one map exists after recreation, not a
        // restored one plus a new one.
        assertEquals(1, main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().size)
        assertEquals(listOf(MapFragment::class.java), visible())
        main.findViewById<View>(R.id.fzps).performClick()
        idle()
        assertEquals(listOf(EmergencyFragment::class.java), visible())
    }

    /** The configuration as the splash screen fetches it, then the ad preloading it starts. */
    private fun loadConfig() {
        // Both success and error set done, so await ends either way.
        var done = false
        BasisTask.getConfAll(object : NetListener() {
            override fun onFinish() {
                LuckResult.init(RuntimeEnvironment.getApplication(), object : ClassifyListener {
                    override fun success() { done = true }
                    override fun error(msg: String) { done = true }
                })
            }
        })
        await { done }
    }

    /**
     * Reports without report_type are skipped before bt_pid is read.
     */
    private fun interstitialsShown() = server.received("/sdk/report").count {
        it.has("report_type") && it["report_type"].asInt == 1 && it["bt_pid"].asString == "1"
    }

    @Test
    fun interstitialShowsBeforeATabsActionAndTheAppGoesOn() {
        // the task flag 5 lets loadInter show its interstitial
        server.data().getAsJsonObject("activate").getAsJsonArray("taskEvents").add(JsonPrimitive(5))
        // The server data is edited first, so the fetched configuration carries task flag 5.
        loadConfig()
        val main = openMain()
        // on the way in: an interstitial, then the first-use tip
        await { ShadowDialog.getLatestDialog() is FirstTipDialog }
        // The counts are cumulative: 1 on entry, 2 once the tip is confirmed.
        await { interstitialsShown() == 1 }
        val tip = ShadowDialog.getLatestDialog() as FirstTipDialog
        tip.findViewById<View>(R.id.first_tip_sure).performClick()
        await { interstitialsShown() == 2 }
        // This drains every activity started so far, so the next nextStarted sees only what the
        // tab's action starts.
        generateSequence { nextStarted() }.count()

        main.findViewById<View>(R.id.syfp_dkqqi).performClick()
        idle()
        val settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        settings.requireView().findViewById<View>(R.id.iisyd_rdsod).performClick()
        // The click alone starts nothing; the page comes only after the interstitial.
        assertNull(nextStarted())
        var page: Intent? = null
        await { page = nextStarted(); page != null }
        assertEquals(WebActivity::class.java.name, page!!.component!!.className)
        // The third interstitial is the one shown before the web page.
        await { interstitialsShown() == 3 }
        // The interstitial leaves the main screen open.
        assertFalse(main.isFinishing)
    }
}
