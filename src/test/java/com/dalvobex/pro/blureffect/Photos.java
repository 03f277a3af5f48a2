package com.dalvobex.pro.blureffect;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/** Test photo, touches and pixel checks shared by the tests. */
final class Photos {

    /** 640 x 512 (Glide loads it at its own size) in black and white stripes 16 pixels wide. */
    static Bitmap stripes() {
        Bitmap photo = Bitmap.createBitmap(640, 512, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 512; y++) {
                // Columns 0 to 15 are black, 16 to 31 white, and so on; column 328 is in the
                // middle of black stripe 320 to 335.
                photo.setPixel(x, y, (x / 16) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return photo;
    }

    /** Sends one touch event; xy holds each finger's x and y, and the pointer index goes with the action. */
    static void touch(View view, int action, float... xy) {
        // Finger i gets pointer id i.
        int count = xy.length / 2;
        int[] ids = new int[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are 0, and pressure and size are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Asserts that a pixel shows the sharp photo's colour, the blurred one's, or the yellow border. */
    static void assertShows(String what, int pixel, int sharp, int blurred) {
        // The distance is the largest difference in any one channel; under 40 counts as a match
        // and over 60 as different, so the two photos must differ at that pixel.
        int toSharp = distance(pixel, sharp), toBlurred = distance(pixel, blurred);
        switch (what) {
            case "sharp":
                assertTrue("sharp " + Integer.toHexString(pixel), toSharp < 40 && toBlurred > 60);
                break;
            case "blurred":
                assertTrue("blurred " + Integer.toHexString(pixel), toBlurred < 40 && toSharp > 60);
                break;
            default:
                // Yellow means strong red and green with little blue; the sharp and blurred
                // colours play no part here.
                assertTrue("border " + Integer.toHexString(pixel), Color.red(pixel) > 180 && Color.green(pixel) > 150 && Color.blue(pixel) < 100);
        }
    }

    private static int distance(int a, int b) {
        return Math.max(Math.abs(Color.red(a) - Color.red(b)), Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b))));
    }
}
