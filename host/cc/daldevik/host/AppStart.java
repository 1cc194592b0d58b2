/*
 * The app's host for the README's start: Robolectric stands in for the device. It starts the
 * stand-in backend and Pusher server, starts the app from the manifest's launcher, follows the
 * screens it opens, prints the visible texts of the first screen that stays and writes a picture
 * of it. It asserts nothing.
 */
package cc.daldevik.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.daldevik.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Starts the stub server on port 8080 before the Robolectric run, so the app's backend and
     * Pusher calls have something to reach. The finally block stops the server even when JUnitCore
     * itself throws.
     */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        server.start(8080);
        try {
            // Test failures are not rethrown. Each failure's stack trace is printed to standard
            // error, and the run carries on to shutdown.
            JUnitCore.runClasses(AppStart.class).getFailures()
                    .forEach(failure -> System.err.println(failure.getTrace()));
        } finally {
            server.stop();
        }
        // The process always exits with status 0, so a caller cannot tell from the exit code
        // whether the test failed.
        System.exit(0);
    }

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Resolves the manifest's launcher activity for the app's own package, which is the same
        // entry point a device launcher would use.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity activity = launch(intent);
        // Follow the app's screens that the launcher opens (the login screen, when nobody is logged in).
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // A started intent without an explicit component is skipped, since launch needs a
            // class name. The loop keeps draining, so activity ends as the last screen that
            // started nothing further.
            if (next.getComponent() != null) {
                activity = launch(next);
            }
        }
        // Uses the decor view, the window's root, so both the printed texts and the picture cover
        // the whole window rather than just the content layout.
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the root's laid-out size. Native graphics mode on the class makes draw
        // render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/screen.png");
        // The folder target/start is created relative to the working directory. The result of
        // mkdirs is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /**
     * asSubclass throws ClassCastException when the component is not an Activity. setup drives the
     * activity through create, start, resume and visible. Idling the main looper afterwards runs
     * posted work, including any startActivity, before the caller asks for the next started
     * activity.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A depth-first walk. A view that is not VISIBLE prunes its whole subtree. A TextView, which
     * includes buttons and edit fields, prints its text, or its hint when the text is empty; a
     * view with neither prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
