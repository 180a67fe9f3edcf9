package com.eltaza.settings.about

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import backend.ReplacementServer
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.eltaza.aldjkf.MainActivity
import com.google.gson.JsonArray
import com.ixsalia.mappilot.xhssdh.R
import com.zennero.dialog.VersionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.await
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The push switch survives a restart of the screen; the version is shown. */
    @Test
    fun pushSwitchKeptAndVersionShown() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        openSettingsTab(first.get())
        val push = first.get().findViewById<CheckBox>(R.id.jwjl_mouhq)
        assertFalse(push.isChecked)
        push.performClick()
        idle()
        assertEquals("V1.0.0", first.get().findViewById<TextView>(R.id.iygulbj).text.toString())
        // The first screen is destroyed, so the second launch can show the switch as on only if
        // its state was stored.
        first.pause().stop().destroy()

        val again = openSettingsTab(launch(MainActivity::class.java))
        assertTrue(again.findViewById<CheckBox>(R.id.jwjl_mouhq).isChecked)
    }

    /** Newer version on the server -> VersionDialog; not newer / status 0 -> toast; offline -> toast, no request. */
    @Test
    fun checkForUpdate() {
        val main = openSettingsTab(launch(MainActivity::class.java))
        val row = main.findViewById<View>(R.id.fulk_jepd)
        click(row)
        await { ShadowDialog.getLatestDialog() is VersionDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("发现新版本 V9.9.9", dialog.findViewById<TextView>(R.id.version_title).text.toString())
        dialog.dismiss()

        val version = server.data().getAsJsonObject("configs").getAsJsonObject("version_message_info")
        // The server data is edited live, so the next request gets 1.0.0, the installed version,
        // and the result is a toast instead of a dialog.
        version.addProperty("configValue", version.get("configValue").asString.replace("9.9.9", "1.0.0"))
        clickAndAwaitToast(row, "您已是最新版本")
        version.addProperty("configValue", version.get("configValue").asString.replace("1.0.0", "9.9.9"))
        // With status 0, even a newer version gives the "latest" toast.
        version.addProperty("status", 0)
        clickAndAwaitToast(row, "您已是最新版本")
        // One request for each of the three clicks.
        assertEquals(3, server.received("/app/config").size)
        // The latest dialog is still the first one, so neither later click opened another.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)

        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the check stops before any request; the count stays at 3.
        shadowOf(cm).setActiveNetworkInfo(null)
        clickAndAwaitToast(row, "网络连接失败")
        assertEquals(3, server.received("/app/config").size)
    }

    /** The help row is hidden by default and shown (opening the permission guide) when task flag 5 is on. */
    @Test
    fun helpRowFollowsTaskFlag5() {
        val hidden = openSettingsTab(launch(MainActivity::class.java))
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.zyji_mjzxic).visibility)

        server.data().getAsJsonObject("activate").add("taskEvents", JsonArray().apply { add(5) })
        var fetched = false
        BasisTask.getConfAll(object : NetListener() {
            override fun onFinish() {
                fetched = true
            }
        })
        await { fetched }
        val main = openSettingsTab(launch(MainActivity::class.java))
        val help = main.findViewById<View>(R.id.zyji_mjzxic)
        assertEquals(View.VISIBLE, help.visibility)
        // Intents from opening the tab are drained, so the search below finds the guide's intent.
        while (nextStarted() != null) Unit
        help.performClick()
        var started: Intent? = null
        // The matching intent is captured in started so the guide can be launched from it.
        await { generateSequence { nextStarted() }.firstOrNull { it.component?.className == PermissionGuideActivity::class.java.name }
            ?.also { started = it } != null }
        val guide = launch(PermissionGuideActivity::class.java, started)
        guide.findViewById<View>(R.id.permission_guide_back).performClick()
        assertTrue(guide.isFinishing)
    }

    private fun openSettingsTab(main: MainActivity): MainActivity {
        main.findViewById<View>(R.id.syfp_dkqqi).performClick()
        idle()
        return main
    }

    /**
     * This starts at 0, so the first click is not delayed.
     */
    private var lastClick = 0L

    /** Clicks [row] once its double-click guard (600 ms of wall-clock time) lets it through. */
    private fun click(row: View) {
        // The guard reads real time, which idling the looper does not move, so this polls the
        // clock; the strict > makes exactly 600 ms wait longer.
        await { System.currentTimeMillis() - lastClick > 600 }
        row.performClick()
        lastClick = System.currentTimeMillis()
    }

    private fun clickAndAwaitToast(row: View, text: String) {
        // The reset keeps a toast from an earlier click from satisfying the wait.
        ShadowToast.reset()
        click(row)
        await { ShadowToast.getTextOfLatestToast() == text }
    }
}
