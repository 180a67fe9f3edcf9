package com.eltaza.settings.about

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import backend.ReplacementServer
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.common.utils.SpUtils
import com.eltaza.settings.web.WebActivity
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
import org.robolectric.shadows.ShadowDialog
import testutil.await
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

@RunWith(RobolectricTestRunner::class)
class AccountSettingsActivityTest {

    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Started directly, the activity's rows do the settings jobs. */
    @Test
    fun rowsDoTheSettingsJobs() {
        // The links are stored before the page is built, so the user and privacy rows read these
        // values.
        SpUtils.set("user_app_agreement", "http://127.0.0.1/pages/user.html")
        SpUtils.set("privacy_app_agreement", "http://127.0.0.1/pages/privacy.html")
        // The first instance is driven by hand so it can be destroyed; the second launch then sees
        // the switch only if its state was stored.
        val first = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup()
        val push = first.get().findViewById<CheckBox>(R.id.jwjl_mouhq)
        assertFalse(push.isChecked)
        push.performClick()
        idle()
        first.pause().stop().destroy()

        val page = launch(AccountSettingsActivity::class.java)
        assertTrue(page.findViewById<CheckBox>(R.id.jwjl_mouhq).isChecked)
        assertEquals("V1.0.0", page.findViewById<TextView>(R.id.iygulbj).text.toString())
        // Without task flag 5 in the configuration, the help row is hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.zyji_mjzxic).visibility)
        // Intents started while the page opened are drained, so tap() gets the one from its row.
        while (nextStarted() != null) Unit

        page.findViewById<View>(R.id.fulk_jepd).performClick()
        // The dialog shows up asynchronously once the server's version info arrives.
        await { ShadowDialog.getLatestDialog() is VersionDialog }
        assertEquals("发现新版本 V9.9.9", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.version_title).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        assertEquals(FeedbackActivity::class.java.name, tap(page, R.id.tdlkruj_fjcfc).component!!.className)
        assertEquals(AboutActivity::class.java.name, tap(page, R.id.csdihd_npjfs).component!!.className)
        assertWeb(tap(page, R.id.iisyd_rdsod), "http://127.0.0.1/pages/user.html", "用户协议")
        assertWeb(tap(page, R.id.mjcdnry), "http://127.0.0.1/pages/privacy.html", "隐私协议")
        // The 备案 row opens a fixed address, not a link from the server.
        assertWeb(tap(page, R.id.ddqfnn), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
        // The back arrow must be visible before it is clicked.
        page.findViewById<View>(R.id.aghr).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertTrue(page.isFinishing)                         // the back arrow closes the page
    }

    /** With the configuration's task flag 5 on, the help row shows and opens the permission guide. */
    @Test
    fun helpRowWithTaskFlag5() {
        // The flag is added to the server data before the fetch, so the fetched configuration
        // carries it.
        server.data().getAsJsonObject("activate").add("taskEvents", JsonArray().apply { add(5) })
        var fetched = false
        BasisTask.getConfAll(object : NetListener() {
            override fun onFinish() {
                fetched = true
            }
        })
        await { fetched }
        val page = launch(AccountSettingsActivity::class.java)
        val help = page.findViewById<View>(R.id.zyji_mjzxic)
        assertEquals(View.VISIBLE, help.visibility)
        help.performClick()
        await { generateSequence { nextStarted() }.any { it.component?.className == PermissionGuideActivity::class.java.name } }
    }

    private fun tap(page: AccountSettingsActivity, row: Int): Intent {
        page.findViewById<View>(row).performClick()
        idle()
        // !! fails the test when the row started nothing.
        return nextStarted()!!
    }

    private fun assertWeb(intent: Intent, url: String, title: String) {
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals(url, intent.getStringExtra("url"))
        assertEquals(title, intent.getStringExtra("title"))
    }
}
