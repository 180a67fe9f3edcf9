package com.ixsalia.mappilot.xhssdh.ui.splash

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import backend.ReplacementServer
import com.anythink.core.api.ATStandIn
import com.eltaza.aldjkf.MainActivity
import com.eltaza.settings.web.WebActivity
import com.ixsalia.mappilot.xhssdh.R
import com.welveto.agreement.AgreementStore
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
import org.robolectric.shadows.ShadowDialog
import testutil.await
import testutil.idle
import testutil.nextStarted
import testutil.startServer

/** The app started from the launcher; the splash ad before the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        // The no-fill flag is static and outlives the test; it is reset here so the next test gets
        // ads again.
        ATStandIn.setNoFill(false)
    }

    /** Launches the app as the launcher intent does and waits for the privacy dialog. */
    private fun startApp(): Pair<SplashActivityZs, AgreementDialog> {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // This pins the launcher entry to the splash screen, so every test starts the app as the
        // home screen does.
        assertEquals(SplashActivityZs::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java, launch).setup().get()
        // The dialog appears only after later looper work, not during setup().
        await { ShadowDialog.getLatestDialog() is AgreementDialog }
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        assertTrue(dialog.isShowing)
        assertEquals("欢迎使用" + app.getString(R.string.app_name), dialog.findViewById<TextView>(R.id.ahkpsc).text.toString())
        return splash to dialog
    }

    /** Runs the looper until the app asks for [cls] (other start requests are skipped), calling [each] on the way. */
    private fun awaitStarted(cls: Class<*>, each: () -> Unit = {}): Intent {
        var found: Intent? = null
        // The timeout is 20 s, double await's default, since the way to the main screen can pass
        // through a splash ad.
        await(20000) {
            idle(100)
            each()
            // This drains start requests until the match. Non-matching ones are dropped for good;
            // firstOrNull stops at the match, so requests queued after it stay for the next call.
            generateSequence { nextStarted() }.firstOrNull { it.component?.className == cls.name }?.let { found = it }
            found != null
        }
        return found!!
    }

    @Test
    fun agreeSavesConsentSetsUpAndOpensMainScreen() {
        server.data().getAsJsonObject("activate").addProperty("totalSwitch", false)
        val (splash, dialog) = startApp()
        assertFalse(AgreementStore.isAgree())
        // Nothing is fetched before the user agrees.
        assertTrue(server.received("/sdk/activate").isEmpty())

        dialog.findViewById<View>(R.id.midj).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(AgreementStore.isAgree())
        val main = awaitStarted(MainActivity::class.java)
        assertEquals(1, main.getIntExtra("type", 0))
        assertTrue(splash.isFinishing)
        // the configuration was fetched only after consent
        assertEquals(1, server.received("/sdk/activate").size)

        // a second start asks no more
        val dialogs = ShadowDialog.getShownDialogs().size
        // This build has no intent and consent is already saved, so no dialog may be added to the
        // shown list.
        Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        awaitStarted(MainActivity::class.java)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun declineClosesTheApp() {
        val (splash, dialog) = startApp()
        dialog.findViewById<TextView>(R.id.fbqezcz).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(AgreementStore.isAgree())
        // Waiting 6 s also catches a start that was posted with a delay.
        idle(6000)
        assertNull(nextStarted())
    }

    @Test
    fun linksOpenUserAgreementAndPrivacyPages() {
        val (_, dialog) = startApp()
        // protocolType maps to protocolUrl. The first span must open type 1 and the second type 2.
        val urls = server.data().getAsJsonArray("agreements").associate {
            it.asJsonObject["protocolType"].asInt to it.asJsonObject["protocolUrl"].asString
        }
        val text = dialog.findViewById<TextView>(R.id.kxewyxi)
        val spans = (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        assertEquals(2, spans.size)
        // the URL list arrives from the server while the dialog is up
        await { !com.common.utils.SpUtils.getString("user_app_agreement").isNullOrEmpty() }

        // The spans exist before the URL list arrives. Clicking only after it is saved under
        // "user_app_agreement" keeps the URLs from being empty.
        spans[0].onClick(text)
        val privacy = awaitStarted(WebActivity::class.java)
        assertEquals(urls[1], privacy.getStringExtra("url"))
        spans[1].onClick(text)
        val user = awaitStarted(WebActivity::class.java)
        assertEquals(urls[2], user.getStringExtra("url"))
        val page = Robolectric.buildActivity(WebActivity::class.java, user).setup().get()
        val root = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Index 1 of the content root depends on the order of WebActivity's layout.
        val web = root.getChildAt(1) as WebView
        assertEquals(urls[2], shadowOf(web).lastLoadedUrl)
    }

    /** Agrees on the first start and waits for the main screen; returns whether a splash ad was shown on the way. */
    private fun agreeAndReachMain(): Boolean {
        val (splash, dialog) = startApp()
        dialog.findViewById<View>(R.id.midj).performClick()
        val container = splash.findViewById<FrameLayout>(R.id.wfpgadz)
        var adShown = false
        // The container is checked on every looper step because the ad view may be gone before the
        // main screen starts; once seen, adShown stays true.
        awaitStarted(MainActivity::class.java) { adShown = adShown || container.childCount > 0 }
        assertTrue(splash.isFinishing)
        return adShown
    }

    private fun splashImpressions(source: String = "topon") = server.received("/sdk/report").count {
        it.has("report_type") && it["report_type"].asInt == 1 && it["bt_pid"].asString == "0" && it["source"].asString == source
    }

    @Test
    fun splashAdShowsBeforeMainScreenWhenAdsAreOn() {
        assertTrue(agreeAndReachMain())
        // The impression report is sent from another thread after the ad shows, so it is awaited.
        await { splashImpressions() > 0 }
    }

    @Test
    fun windmillSplashAdShowsBeforeMainScreen() {
        server.data().getAsJsonObject("activate").apply {
            addProperty("luckSource", 7)
            val types = mapOf("0" to 10, "1" to 3, "3" to 7, "4" to 6)
            // Entries whose positionId is not a key of types keep the luckTypeId from the data
            // file.
            getAsJsonArray("entries").map { it.asJsonObject }.forEach { e ->
                types[e["positionId"].asString]?.let { e.addProperty("luckTypeId", it) }
            }
        }
        assertTrue(agreeAndReachMain())
        await { splashImpressions("windmill") > 0 }
    }

    @Test
    fun withoutAnAdToShowTheAppStillReachesMainScreen() {
        // With no fill the container stays empty and no impression is reported; tearDown clears
        // the flag.
        ATStandIn.setNoFill(true)
        assertFalse(agreeAndReachMain())
        assertEquals(0, splashImpressions())
    }
}
