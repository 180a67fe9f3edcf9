package com.eltaza.settings.about

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.ReplacementServer
import com.common.utils.SpHelper
import com.eltaza.aldjkf.MainActivity
import com.ixsalia.mappilot.xhssdh.R
import com.welveto.agreement.AgreementStore
import com.zennero.dialog.ConfirmDialog
import com.zennero.dialog.PrivacyWithdrawDialog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

/** Withdraw consent and delete account, from the settings tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
class WithdrawAndDeleteTest {

    private lateinit var server: ReplacementServer
    private lateinit var main: MainActivity
    private lateinit var settings: SettingsFragment

    @Before
    fun setUp() {
        server = startServer()
        // Consent is saved before launch, so the main screen opens as for a user who already
        // agreed; both exit paths must then turn it to false.
        AgreementStore.saveAgreement(true)
        // Push starts on, so the exit check can tell that it was written off, not just never set.
        SpHelper.getInstance().setParam("isPush", true)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("type", 1)
        main = launch(MainActivity::class.java, intent)
        main.findViewById<View>(R.id.syfp_dkqqi).performClick()
        // The click is handled through the looper. Without this idle the fragment may not be
        // attached yet, and single() throws on zero fragments as well as on two.
        idle()
        settings = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    @After
    fun tearDown() = server.stop()

    /** A second screen over the main one (the user agreement page from the settings row). */
    private fun openSecondScreen(): Activity {
        settings.requireView().findViewById<View>(R.id.iisyd_rdsod).performClick()
        idle()
        // Robolectric only records the start request, so the screen is built by hand from the
        // recorded class name. The !! fails the test if the row click started nothing.
        return Robolectric.buildActivity(Class.forName(nextStarted()!!.component!!.className).asSubclass(Activity::class.java))
            .setup().get()
    }

    private fun click(dialogView: View?) = dialogView!!.performClick().also { idle() }

    private fun assertAllClosedAfter3s(vararg screens: Activity) {
        // This checks both sides of the 3-second delay. At 2.9 s nothing has changed yet; at 3.1 s
        // consent is reset, push is off and every screen is finishing.
        idle(2900)
        assertTrue(AgreementStore.isAgree())
        assertFalse(main.isFinishing)
        idle(200)
        assertFalse(AgreementStore.isAgree())
        // The default is true, so false proves that a value was written.
        assertEquals(false, SpHelper.getInstance().getParam("isPush", true))
        screens.forEach { assertTrue(it.javaClass.simpleName, it.isFinishing) }
    }

    @Test
    fun withdrawConsentResetsItAndClosesAllScreens() {
        val page = openSecondScreen()
        settings.requireView().findViewById<View>(R.id.tdqh).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyWithdrawDialog
        assertTrue(dialog.isShowing)
        val text = dialog.findViewById<android.widget.TextView>(R.id.lmdawe).text.toString()
        assertTrue(text, text.contains("如果您撤回对" + main.getString(R.string.app_name) + "隐私政策的同意"))
        click(dialog.findViewById(R.id.ejhyv))
        assertFalse(dialog.isShowing)
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertAllClosedAfter3s(main, page)
    }

    @Test
    fun deleteAccountAfterTwoConfirmationsDoesTheSame() {
        val page = openSecondScreen()
        settings.requireView().findViewById<View>(R.id.lqjbj).performClick()
        idle()
        val first = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals("注销账号", first.findViewById<android.widget.TextView>(R.id.confirm_title).text.toString())
        click(first.findViewById(R.id.confirm_sure))
        val second = ShadowDialog.getLatestDialog() as ConfirmDialog
        // The second confirmation must be a new dialog, with the first one already dismissed.
        assertTrue(second !== first && second.isShowing && !first.isShowing)
        assertEquals("再次确认", second.findViewById<android.widget.TextView>(R.id.confirm_title).text.toString())
        click(second.findViewById(R.id.confirm_sure))
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertAllClosedAfter3s(main, page)
    }

    @Test
    fun cancelKeepsConsentAndScreens() {
        settings.requireView().findViewById<View>(R.id.tdqh).performClick()
        idle()
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fbqezcz))
        settings.requireView().findViewById<View>(R.id.lqjbj).performClick()
        idle()
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel))
        // 5 s runs past the 3 s exit delay, so an exit timer started by either cancel would have
        // fired.
        idle(5000)
        assertTrue(AgreementStore.isAgree())
        assertFalse(main.isFinishing)
    }
}
