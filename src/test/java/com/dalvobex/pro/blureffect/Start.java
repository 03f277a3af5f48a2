package com.dalvobex.pro.blureffect;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalvobex.pro.blureffect.shapeblur.ShapeBlurActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.IOException;

import stubs.MediaStoreProvider;
import util.ImageHolder;

/**
 * Starts the editor under Robolectric on a photo file:
 * {@code mvn test -Dtest=Start -Dimage=photo.jpg}. It plays the part of the app's earlier screen,
 * which picks the photo, opens ShapeBlurActivity on it, prints what loaded and writes a PNG of the
 * window to target/shape-blur.png. Tests open the screen through {@link #open}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Start {

    @Test
    public void start() throws Exception {
        ShapeBlurActivity activity = open(BitmapFactory.decodeFile(System.getProperty("image"))).get();
        System.out.println("Loaded " + ShapeBlurActivity.imageWidth + " x " + ShapeBlurActivity.imageHeight
                + ", blur radius " + ShapeBlurActivity.imageView.blurRadius
                + ", " + ShapeBlurActivity.shapesAdapter.getItemCount() + " shapes");
        System.out.println("Screen: " + screenshot(activity, "target/shape-blur.png"));
    }

    /** Registers the media store stand-in, hands the photo on and opens the editor until the photo shows. */
    public static ActivityController<ShapeBlurActivity> open(Bitmap photo) throws InterruptedException {
        // Registers MediaStoreProvider under the authority media, so the editor's saves and scans
        // reach a provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // This has to be set before the editor is built, just as the earlier screen sets it.
        ImageHolder.selectedBitmap = photo;
        ActivityController<ShapeBlurActivity> controller = Robolectric.buildActivity(ShapeBlurActivity.class).setup();
        // The photo shows up asynchronously, so poll up to 2000 times 10 ms apart (about 20
        // seconds), idling the main looper.
        for (int i = 0; i < 2000 && ShapeBlurActivity.imageView.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return controller;
    }

    public static void idle() {
        // Runs everything queued on the main looper; the tests call this while they wait for
        // asynchronous work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window as a person sees it and writes it as a PNG. */
    public static String screenshot(android.app.Activity activity, String path) throws IOException {
        View window = activity.getWindow().getDecorView();
        // Under the 360 x 640 dp hdpi qualifiers, where 1 dp is 1.5 px, the screen is 540 x 960
        // pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }
}
