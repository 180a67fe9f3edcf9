package com.noduaisfr.akdjskg

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import backend.ReplacementServer
import com.androidx.basis.BasisTask
import com.androidx.basis.fore.linser.NetListener
import com.eltaza.aldjkf.MainActivity
import com.google.gson.JsonPrimitive
import com.ixsalia.mappilot.xhssdh.R
import com.ixsalia.mappilot.xhssdh.ui.splash.SplashActivityZs
import com.welveto.constants.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.await
import testutil.idle
import testutil.launch
import testutil.startServer

/** The resident notification, shown by NotifyService in the foreground. */
@RunWith(RobolectricTestRunner::class)
class NotifyServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun mainScreenStartsTheForegroundServiceWithItsNotification() {
        // a Huawei channel build with the task flag 5 on: the main screen asks for the resident notification
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("UMENG_CHANNEL", "huaweisd")
        server.data().getAsJsonObject("activate").apply {
            getAsJsonArray("taskEvents").add(JsonPrimitive(5))
            addProperty("totalSwitch", false)
        }
        var done = false
        // The configuration is fetched and awaited before launch, so the main screen already sees
        // task flag 5. await idles the looper, so onFinish runs even when it is posted to the main
        // thread.
        BasisTask.getConfAll(object : NetListener() {
            override fun onFinish() { done = true }
        })
        await { done }
        launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("type", 1))
        idle()

        // Robolectric records the service start without running it. A null here, meaning no start,
        // fails at the component read.
        val started = shadowOf(app).nextStartedService
        assertEquals(NotifyService::class.java.name, started.component!!.className)
        // startCommand takes flags 0 and start id 1, as the system would pass for a first start.
        val service = Robolectric.buildService(NotifyService::class.java, started).create().startCommand(0, 1).get()

        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(AppConstants.NOTIFICATION_CHANNEL_ID, notification.channelId)
        assertEquals(app.getString(R.string.app_name),
            notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("点击打开", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8.0 a notification must have a registered channel, or it is not shown.
        assertNotNull(nm.getNotificationChannel(AppConstants.NOTIFICATION_CHANNEL_ID))
        // a tap on the notification opens the app
        val tap = shadowOf(notification.contentIntent)
        // The content intent is a PendingIntent; its shadow exposes the wrapped intent.
        assertTrue(tap.isActivityIntent)
        assertEquals(SplashActivityZs::class.java.name, tap.savedIntent.component!!.className)
    }
}
