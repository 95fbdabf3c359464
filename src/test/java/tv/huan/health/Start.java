/*
 * Launches one screen of the app inside Robolectric and reports what it shows. start() first
 * checks that the application class and the chosen activity can be loaded, then runs the nested
 * Screen test through JUnitCore and prints each failure's trace. Screen.show starts the content
 * server, builds the launch intent or the named one with extras parsed from the extras property,
 * and creates the activity. It then idles the main looper for twenty rounds and prints every
 * visible non-empty text in depth-first order. Last, it saves a 1280x720 PNG of the decor view
 * under target/.
 */
package tv.huan.health;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as Android would, not part of the test run.
 * mvn -q test -Dtest=Start [-Dactivity=CLASS] [-Dextras=key=value,key:int=1,...]
 */
public class Start {

    @Test
    public void start() throws Exception {
        String app = "tv.huan.health.app.HealthApp";
        String activity = System.getProperty("activity", "");
        // With no activity property the check falls back to FamilyActivity, the class
        // FamilyActivityTest asserts the launch intent resolves to; Screen itself takes the
        // default from the package manager.
        for (String name : new String[]{app, activity.isEmpty() ? "tv.huan.health.ui.FamilyActivity" : activity}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println("could not start " + name + ": the class is not in the build");
                // Returning keeps start() passing, so a build without these classes prints one
                // line instead of failing the run.
                return;
            }
        }
        // Screen needs its own RobolectricTestRunner, so it runs as a separate JUnit run; its
        // failures are only printed, never rethrown, and start() passes either way.
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h720dp-mdpi")
    public static class Screen {
        @Test
        public void show() throws Exception {
            standin.ContentServer.start();
            // the device's media: every source plays for ten minutes
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                    source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
            String name = System.getProperty("activity", "");
            Intent intent;
            if (name.isEmpty()) {
                intent = RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage("tv.huan.health");
                name = intent.getComponent().getClassName();
            } else {
                intent = new Intent().setClassName("tv.huan.health", name);
            }
            // Each comma-separated pair becomes a string extra, or an int extra when the key ends
            // in ':int'; for example 'cateId=401,page:int=2' gives cateId "401" and page 2. A pair
            // with no '=' after its first character, including the empty string from an empty
            // property, is skipped.
            for (String pair : System.getProperty("extras", "").split(",")) {
                int eq = pair.indexOf('=');
                String key = eq > 0 ? pair.substring(0, eq) : "";
                // A non-numeric value after an ':int' key throws NumberFormatException and fails
                // show().
                if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(pair.substring(eq + 1)));
                else if (eq > 0) intent.putExtra(key, pair.substring(eq + 1));
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity act = Robolectric.buildActivity(cls, intent).setup().get();
            // Twenty rounds of 250 ms, about five seconds in all, give background loads time to
            // finish; each idle runs whatever they posted to the main looper.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = act.getWindow().getDecorView();
            System.out.println("== " + name);
            printTexts(root);
            // Measuring and laying out again at exactly 1280x720, the bitmap's size, makes the
            // drawing fill the whole image whatever window size Robolectric gave the view.
            root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1280, 720);
            Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Named after the activity's simple name, so a later run of the same screen overwrites
            // the PNG; FileOutputStream fails if target/ does not exist.
            File png = new File("target/" + cls.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }

        /**
         * A view that is not VISIBLE returns before its children are visited, so texts under a
         * GONE or INVISIBLE parent are never printed.
         */
        private static void printTexts(View v) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
            }
        }
    }
}
