/*
 * Launches the app through its manifest launcher intent and follows the activities that start one
 * another without input, at most eight of them. Each one is built with Robolectric and given
 * simulated time on the looper. print then writes its view tree and save draws it to a PNG. The
 * shadow application is then polled for the next started activity that names a component, and if
 * none appears within the polling window the walk ends.
 */
package com.quabelor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: the manifest's application and launcher, the backend stand-in
 * chosen through the develop-mode host list, then every screen the app opens by itself, printed
 * with its views and saved as a PNG under target/screens/.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.useBackend();
        Application app = RuntimeEnvironment.getApplication();
        // Null when no launcher activity is declared, and then no screen is visited.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; next != null && screen <= 8; screen++) {
            // asSubclass fails the test with a ClassCastException if the started component is not
            // an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            TestSupport.idle(300);
            System.out.println("=== Screen " + screen + ": " + cls.getName());
            View decor = activity.getWindow().getDecorView();
            print(decor, "  ");
            save(decor, new File(dir, screen + "-" + cls.getSimpleName() + ".png"));
            // Cleared so that the polling below can tell whether this screen started another one.
            next = null;
            // Follows what the screen starts by itself; one that starts nothing within 10 s
            // (simulated) waits for the user.
            for (int i = 0; i < 100 && next == null; i++) {
                TestSupport.idle(100);
                next = shadowOf(app).getNextStartedActivity();
                // Implicit intents carry no component, so they are dropped and polling continues.
                // Each getNextStartedActivity call also removes the intent it returns.
                if (next != null && next.getComponent() == null) {
                    next = null;
                }
            }
        }
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that are absent from resources, such as generated ones, make this call
                // throw, so the raw number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(View decor, File file) throws Exception {
        // The bitmap takes the decor's laid-out size. The qualifiers give a 720 by 1280 pixel
        // screen, and a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file);
    }
}
