/*
 * Checks what the editor holds after opening on the 640 x 512 striped photo, and that the back key
 * finishes it with RESULT_OK. It also covers how the static software blur treats an edge and
 * alpha, and that the three shape id tables line up at each index. The tests read
 * ShapeBlurActivity's static fields, so each one relies on Start.open having set them for the
 * activity it just opened.
 */
package com.dalvobex.pro.blureffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalvobex.pro.blureffect.shapeblur.ShapeBlurActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening the editor on a photo, leaving it, and the blur and resource rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ShapeBlurActivityTest {

    @Test
    public void opensOnThePhotoBlurredWithTheShapeStrip() throws Exception {
        Bitmap photo = Photos.stripes();
        Start.open(photo);

        // blurredBitmap keeps the photo's width and height.
        Bitmap shown = ShapeBlurActivity.blurredBitmap;
        assertEquals(640, shown.getWidth());
        assertEquals(512, shown.getHeight());
        // The edge between a black and a white stripe is mixed to grey.
        assertNotEquals(photo.getPixel(16, 100), shown.getPixel(16, 100));
        // originalBitmap keeps the sharp pixel at the same spot.
        assertEquals(photo.getPixel(16, 100), ShapeBlurActivity.originalBitmap.getPixel(16, 100));
        // 25 shapes in all, and the recycler has laid out at least one item.
        assertEquals(25, ShapeBlurActivity.shapesAdapter.getItemCount());
        assertTrue(ShapeBlurActivity.shapesRecycler.getChildCount() > 0);
        // The blur bar starts at its maximum of 24, one less than TouchImageView's starting radius
        // of 25.
        assertEquals(24, ShapeBlurActivity.blurSeekBar.getProgress());
        assertEquals(24, ShapeBlurActivity.blurSeekBar.getMax());
    }

    @Test
    public void backKeyClosesWithOk() throws Exception {
        ShapeBlurActivity activity = Start.open(Photos.stripes()).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void softwareBlurMixesAcrossAnEdgeAndKeepsAlpha() {
        Bitmap source = Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 4; y++) {
                source.setPixel(x, y, x < 5 ? Color.argb(128, 255, 0, 0) : Color.argb(128, 0, 0, 255));
            }
        }
        // Radius 0 gives null rather than a copy.
        assertNull(ShapeBlurActivity.blurBitmapSoftware(source, 0));

        Bitmap blurred = ShapeBlurActivity.blurBitmapSoftware(source, 2);
        int edge = blurred.getPixel(4, 2);
        // Column 4 is the last red one, next to the blue half, so with radius 2 it mixes some of
        // both colours.
        assertTrue(Color.red(edge) > 0 && Color.red(edge) < 255 && Color.blue(edge) > 0);
        // Every source pixel has alpha 128, and the blur keeps it.
        assertEquals(128, Color.alpha(edge));
        // Away from the edge the colour stays.
        assertEquals(0, Color.blue(blurred.getPixel(0, 0)));
    }

    @Test
    public void resourceIdsPairUpAtEachIndex() throws Exception {
        ShapeBlurActivity activity = Start.open(Photos.stripes()).get();
        Resources resources = activity.getResources();
        for (int i = 0; i < 25; i++) {
            String mask = resources.getResourceEntryName(ShapeBlurActivity.shapeMaskIds[0][i]);
            // Mask and raw names differ only in the first character, and the raw name starts with
            // b, so a_1 pairs with b_1.
            assertEquals("b" + mask.substring(1), resources.getResourceEntryName(ShapeBlurActivity.shapeRawIds[0][i]));
        }
        // The arrays are reversed together: the last thumbnail is the first one listed.
        assertEquals("simple1", resources.getResourceEntryName(ShapeBlurActivity.shapeDrawableIds[0][24]));
        assertEquals("a_1", resources.getResourceEntryName(ShapeBlurActivity.shapeMaskIds[0][24]));
        // The first drawable and mask confirm the other end of the reversed order.
        assertEquals("complex16", resources.getResourceEntryName(ShapeBlurActivity.shapeDrawableIds[0][0]));
        assertEquals("a_21", resources.getResourceEntryName(ShapeBlurActivity.shapeMaskIds[0][0]));
    }
}
