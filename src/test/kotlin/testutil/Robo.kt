package testutil

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import backend.ReplacementServer
import com.ixsalia.mappilot.xhssdh.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The replacement server on the port of the app's base-URL setting. */
fun startServer(): ReplacementServer =
    ReplacementServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port)

/** Runs the main looper, moving its clock on by [millis]. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until [done] (answers from the server arrive on other threads). */
fun await(timeoutMillis: Long = 10000, done: () -> Boolean) {
    // The timeout is wall-clock time. idle moves only the looper's clock, and the sleep gives the
    // server's threads real time to answer.
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        // On timeout the test fails here instead of looping forever.
        assertTrue("timed out", System.currentTimeMillis() < end)
        idle(10)
        Thread.sleep(10)
    }
}

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent).setup().get()

/** The next activity the app asked to start, or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
