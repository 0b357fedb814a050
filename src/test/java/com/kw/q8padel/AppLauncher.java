/*
 * Boots the app under Robolectric the way a launcher tap would. It asks the package manager for
 * the launch intent, loads the activity class it names and drives that activity to the visible
 * state. It then moves the main looper's clock forward three seconds, walks the decor view tree
 * printing shown texts, and draws the same tree into a bitmap saved as PNG.
 */
package com.kw.q8padel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start here (README): with the backend replacement running, launches the manifest's
 * launcher activity as Android would, lets the splash delay pass, prints the visible texts of the
 * screen it reaches and writes a picture of it to target/screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // launch is null when the manifest declares no launcher activity, and this line then fails
        // with a NullPointerException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window has a laid-out
        // decor view to read and draw.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the paused main looper's clock and runs the delayed posts that fall due within
        // three seconds, such as a splash screen's timed switch. A longer delay would not have
        // fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        printTexts(screen);
        // The size comes from the layout under the 360x640dp qualifier; an unmeasured view would
        // have zero size, and createBitmap rejects that.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A path relative to the working directory, so the target folder must already exist there
        // or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty input prints its placeholder; a
            // view with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child index order, so texts print in the order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
