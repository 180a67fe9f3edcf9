package com.eltaza.settings.about

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import backend.ReplacementServer
import com.eltaza.aldjkf.MainActivity
import com.ixsalia.mappilot.xhssdh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.await
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** A bad phone or empty content is refused unsent; a valid feedback reaches the server, toasts, closes. */
    @Test
    fun feedbackIsValidatedAndSubmitted() {
        val page = openFeedback()
        page.findViewById<View>(R.id.avaip_xrlol).performClick()
        // An 11-digit number is still refused here.
        submit(page, "路线规划很好用", "12345678901")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Content of only spaces counts as empty.
        submit(page, "   ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // 500 ms gives any request time to reach the server before asserting that none came.
        idle(500)
        assertTrue(server.received("/app/feedback").isEmpty())
        assertFalse(page.isFinishing)

        submit(page, "路线规划很好用", "13800138000")
        await { page.isFinishing }
        // single() requires exactly one request for the valid submit.
        val sent = server.received("/app/feedback").single()
        assertEquals("xhssdh", sent.get("appSource").asString)
        assertEquals("1.0.0", sent.get("appVersion").asString)
        // Only the presence of deviceId is checked, not its value.
        assertTrue(sent.has("deviceId"))
        assertEquals("路线规划很好用", sent.get("content").asString)
        assertEquals("13800138000", sent.get("contactInformation").asString)
        assertEquals(3, sent.get("feedbackType").asInt)
        // The toast text is the server's feedback_message, so the response must have been handled.
        await { ShadowToast.getTextOfLatestToast() == server.data().get("feedback_message").asString }
    }

    /** The "contact" dialog copies the service number to the clipboard. */
    @Test
    fun contactDialogCopiesNumber() {
        val page = openFeedback()
        page.findViewById<View>(R.id.hwjvw).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.fzkd).performClick()
        idle()
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.hzwlui_xlgdc).performClick()
        assertFalse(dialog.isShowing)
    }

    private fun openFeedback(): FeedbackActivity {
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.syfp_dkqqi).performClick()
        idle()
        main.findViewById<View>(R.id.tdlkruj_fjcfc).performClick()
        idle()
        // Other starts from the tab switch are skipped until the feedback page's intent turns up.
        val intent = generateSequence { nextStarted() }.first { it.component?.className == FeedbackActivity::class.java.name }
        return launch(FeedbackActivity::class.java, intent)
    }

    private fun submit(page: FeedbackActivity, content: String, phone: String) {
        page.findViewById<EditText>(R.id.hnxih_xbou).setText(content)
        page.findViewById<EditText>(R.id.vmuicm_kejh).setText(phone)
        page.findViewById<View>(R.id.ndactge).performClick()
        idle()
    }
}
