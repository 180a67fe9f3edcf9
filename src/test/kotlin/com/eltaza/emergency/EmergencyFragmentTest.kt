package com.eltaza.emergency

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.ReplacementServer
import com.eltaza.aldjkf.MainActivity
import com.ixsalia.mappilot.xhssdh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.idle
import testutil.launch
import testutil.nextStarted
import testutil.startServer

@RunWith(RobolectricTestRunner::class)
class EmergencyFragmentTest {

    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The emergency tab shows road rescue, switches to insurers and back; a tap opens the dialer. */
    @Test
    fun emergencyListsSwitchAndDial() {
        val main = launch(MainActivity::class.java)
        // The tab is opened by a click; idle lets the fragment show before its lists are read.
        main.findViewById<View>(R.id.fzps).performClick()
        idle()
        val rescue = main.findViewById<RecyclerView>(R.id.uambkcf)
        val insurers = main.findViewById<RecyclerView>(R.id.irlumi)
        assertEquals(View.VISIBLE, rescue.visibility)
        assertEquals(View.GONE, insurers.visibility)
        assertEquals("平安车险免费救援", nameAt(rescue, 0))
        // itemCount counts every adapter item, not only the rows on screen.
        assertEquals(6, rescue.adapter!!.itemCount)

        main.findViewById<View>(R.id.fnjuc_fkiz).performClick()
        idle()
        assertEquals(View.GONE, rescue.visibility)
        assertEquals(View.VISIBLE, insurers.visibility)
        assertEquals("人寿保险", nameAt(insurers, 1))
        assertEquals(6, insurers.adapter!!.itemCount)

        // findViewHolderForAdapterPosition returns null for an unbound position, and !! then fails
        // the test.
        insurers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertDial("tel:95519")

        main.findViewById<View>(R.id.ouhr).performClick()
        idle()
        assertEquals(View.VISIBLE, rescue.visibility)
        assertEquals(View.GONE, insurers.visibility)
        rescue.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertDial("tel:9511")
    }

    private fun nameAt(list: RecyclerView, position: Int): String {
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()
    }

    private fun assertDial(uri: String) {
        var started = nextStarted()
        // Other starts queued before the dial intent are skipped and consumed.
        while (started != null && started.action != Intent.ACTION_DIAL) started = nextStarted()
        assertEquals(Intent.ACTION_DIAL, started?.action)
        // If no dial intent was found, the assertion above has already failed.
        assertEquals(uri, started!!.dataString)
    }
}
