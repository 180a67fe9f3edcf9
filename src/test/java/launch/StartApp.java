package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.ReplacementServer;

/**
 * The start command (README): starts the replacement server, launches the app as the launcher intent does, runs
 * the main looper, prints the screen with its visible texts and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is started before the app launches and is stopped in the finally block, even
        // when launching fails.
        ReplacementServer server = testutil.RoboKt.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // There are 100 rounds of 100 ms of looper time, so about 10 s. Each round switches to
            // an activity the current one started, so the run follows the app from screen to
            // screen.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next = shadowOf(app).getNextStartedActivity();
                // Intents without a component, such as system settings actions, are skipped; the
                // current activity stays.
                if (next != null && next.getComponent() != null) {
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
                // The wall-clock pause gives background threads time to deliver their results
                // between looper rounds.
                Thread.sleep(20);
            }
            System.out.println("On screen: " + activity.getClass().getName());
            View screen = activity.getWindow().getDecorView();
            print(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + dialog.getClass().getName());
                screen = dialog.getWindow().getDecorView();
                print(screen);
            }
            // This is the activity's own decor view, because screen may have been reassigned to
            // the dialog's.
            save(activity.getWindow().getDecorView(), dialog != null && dialog.isShowing() ? screen : null);
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View screen, View dialog) throws Exception {
        // The size is at least 1 by 1 because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // A half-alpha black wash dims the screen, then the dialog is drawn centred on it.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
