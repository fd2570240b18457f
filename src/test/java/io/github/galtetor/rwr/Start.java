/*
 * Renders one activity under Robolectric as a command-line tool. It resolves a class name from a
 * system property, drives the activity through setup, and lays out its window at a fixed phone
 * size. It then prints every visible non-empty text in tree order and saves a bitmap of the
 * window.
 */
package io.github.galtetor.rwr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): runs the app in Robolectric, opens MainActivity or the activity named
 * by -Dactivity, prints the screen's texts and writes a PNG of it (-Dpng, default target/screen.png).
 * Not part of the test suite: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "ui.MainActivity");
        // Short names get the app's package prepended: "MainActivity" (no dot) and
        // "ui.MainActivity" both become io.github.galtetor.rwr.…, while a name such as
        // "com.example.Foo" is used as given.
        if (!name.contains(".") || name.startsWith("ui.") || name.startsWith("tile.") || name.startsWith("server.")) {
            name = "io.github.galtetor.rwr." + name;
        }
        // setup() takes the activity through create, start and resume; asSubclass fails early if
        // the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // Runs work posted to the main looper during startup, so the views are filled in before
        // they are measured.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Exact 1080×2340 specs give the window a fixed size regardless of Robolectric's default
        // display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        print(root);
        // The bitmap matches the laid-out size, so the whole window fits on it.
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first; a view that is not VISIBLE stops the walk, so texts inside
     * hidden or gone containers are never printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped to keep the output to real labels.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
