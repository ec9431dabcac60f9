/*
 * Starts the app to its home screen with StartTest.launch, then prints the test server's URL, the
 * front activity's class and an indented tree of the views that show, and writes a PNG of the
 * screen. print walks the decor view recursively, and snapshot lays that same view out at a fixed
 * size and draws it.
 */
package com.vallania.yjwl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallania.yjwl.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): the stand-in server, then the launcher through to the home
 * screen, printing what the screen shows and saving a picture of it. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity main = StartTest.launch();
        System.out.println("stand-in server: " + TestServer.get().url());
        System.out.println("screen: " + main.getClass().getName());
        print(main.getWindow().getDecorView(), "  ");
        System.out.println("picture: " + snapshot(main, new File("target/screenshots/main.png")).getAbsolutePath());
    }

    /** Every view that shows, with its text. */
    static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group ends
        // the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Only TextView and its subclasses, such as Button and EditText, get their text quoted
        // after the class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    static File snapshot(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Runs queued main-thread work first, so that pending layout and posted updates reach the
        // views before they are drawn.
        ShadowLooper.idleMainLooper();
        // A decor view that has not been laid out has width 0. The 360×640 pixel fallback matches
        // the w360dp-h640dp-mdpi config, where one dp is one pixel.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 360;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 640;
        // Exact measure specs and an explicit layout give the decor view the bitmap's size, for
        // example 360×640, before draw paints it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
