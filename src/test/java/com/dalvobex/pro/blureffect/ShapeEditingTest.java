/*
 * Drives TouchImageView and the editor's controls with synthetic touches on the striped photo,
 * then checks state and drawn pixels. open copies the image matrix once, and viewX and viewY use
 * that copy to turn photo pixels into view points, the inverse of TouchImageView.onDraw. Pixel
 * checks draw the whole view into a bitmap and compare it with originalBitmap and blurredBitmap at
 * the same photo pixel. Gesture tests send fingers in the order a real touch would: down, then
 * pointer down or move, then pointer up or up.
 */
package com.dalvobex.pro.blureffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvobex.pro.blureffect.shapeblur.ShapeBlurActivity;
import com.dalvobex.pro.blureffect.shapeblur.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a shape, placing, dragging, pinching and turning it, and the blur and border controls. */
@RunWith(RobolectricTestRunner.class)
public class ShapeEditingTest {

    private ShapeBlurActivity activity;
    private TouchImageView view;
    /**
     * Read once in open, so the helpers below use the matrix as it was when the editor opened.
     */
    private float[] matrix = new float[9];

    @Before
    public void open() throws Exception {
        activity = Start.open(Photos.stripes()).get();
        view = ShapeBlurActivity.imageView;
        view.getImageMatrix().getValues(matrix);
    }

    /** The view point over the photo's pixel (x, y). */
    private float viewX(float x) {
        return matrix[Matrix.MTRANS_X] + x * matrix[Matrix.MSCALE_X];
    }

    private float viewY(float y) {
        return matrix[Matrix.MTRANS_Y] + y * matrix[Matrix.MSCALE_Y];
    }

    /** The view drawn as on screen, read at the point over the photo's pixel (x, y). */
    private void assertScreenShows(String what, int x, int y) {
        // Drawn fresh on each call, so the check sees the state after the latest touch or click.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        Photos.assertShows(what, screen.getPixel((int) viewX(x), (int) viewY(y)),
                ShapeBlurActivity.originalBitmap.getPixel(x, y), ShapeBlurActivity.blurredBitmap.getPixel(x, y));
    }

    private int itemColor(int position) {
        // The holder has to be laid out: findViewHolderForAdapterPosition gives null for items off
        // screen.
        View item = ShapeBlurActivity.shapesRecycler.findViewHolderForAdapterPosition(position).itemView;
        return ((ColorDrawable) item.getBackground()).getColor();
    }

    @Test
    public void tappingAThumbnailChoosesItsShapeAndBorder() {
        // Position 24 is selected on opening, since the adapter's constructor selects the last
        // position.
        int selectedColor = itemColor(24);
        Bitmap before = view.shapeBitmap;
        ShapeBlurActivity.shapesRecycler.findViewHolderForAdapterPosition(22).itemView.performClick();
        // Idling lets the recycler rebind after notifyDataSetChanged.
        Start.idle();

        assertEquals(ShapeBlurActivity.shapeMaskIds[0][22], view.shapeResId);
        assertEquals(ShapeBlurActivity.shapeRawIds[0][22], view.borderResId);
        // setShape rebuilds shapeBitmap, so the bitmap is a new object.
        assertNotEquals(before, view.shapeBitmap);
        assertEquals(selectedColor, itemColor(22));
        assertNotEquals(selectedColor, itemColor(24));
    }

    @Test
    public void firstTouchPlacesTheShapeAndOneFingerDragsIt() {
        assertFalse(view.touched);
        Photos.touch(view, MotionEvent.ACTION_DOWN, 100, 120);
        assertTrue(view.touched);
        assertEquals(100, view.shapeCenter.x, 0.01);
        // Photos.touch gives each finger its index as its id, so the first finger is id 0.
        assertEquals(0, view.activePointerId);

        Photos.touch(view, MotionEvent.ACTION_MOVE, 130, 100);
        Photos.touch(view, MotionEvent.ACTION_UP, 130, 100);
        // Moving from (100, 120) to (130, 100) shifts the centre by (30, -20), from (100, 120) to
        // (130, 100).
        assertEquals(130, view.shapeCenter.x, 0.01);
        assertEquals(100, view.shapeCenter.y, 0.01);
        // -1 is MotionEvent.INVALID_POINTER_ID.
        assertEquals(-1, view.activePointerId);

        // A later touch elsewhere moves the shape by the drag only.
        Photos.touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        Photos.touch(view, MotionEvent.ACTION_MOVE, 60, 50);
        // The 10 px drag takes x from 130 to 140; the new touch point at 50 is not used as the
        // centre.
        assertEquals(140, view.shapeCenter.x, 0.01);
    }

    @Test
    public void twoFingersPinchToResizeAndTwistToTurn() {
        int size = view.shapeSize;
        Photos.touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index shifted into the action marks finger 1 as the one that went down. The
        // baseline is 50 px apart at 0 degrees.
        Photos.touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        // The second finger goes twice as far away and a quarter turn round.
        Photos.touch(view, MotionEvent.ACTION_MOVE, 100, 100, 100, 200);
        // The distance grows from 50 to 100, doubling the size, and the vector (0, 100) is at 90
        // degrees.
        assertEquals(2 * size, view.shapeSize);
        assertEquals(2 * size, view.shapeBitmap.getWidth());
        assertEquals(90, view.shapeRotation, 0.01);

        // Lifting the second finger leaves the drag to the first, from where it is now.
        Photos.touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 100, 100, 200);
        // Finger 1 went up, so finger 0 is kept and its spot (90, 100) becomes the last point.
        assertEquals(0, view.activePointerId);
        Photos.touch(view, MotionEvent.ACTION_MOVE, 90, 110);
        // The pinch left the centre at y 100, and moving from (90, 100) to (90, 110) adds 10.
        assertEquals(110, view.shapeCenter.y, 0.01);
    }

    @Test
    public void theShapeShowsThePhotoSharpOnTheBlurredPhoto() {
        Photos.touch(view, MotionEvent.ACTION_DOWN, viewX(328), viewY(256));
        assertScreenShows("sharp", 328, 256);
        assertScreenShows("blurred", 328, 456);
    }

    @Test
    public void releasingTheSeekBarBlursAgainWithItsStrength() throws Exception {
        SeekBar seekBar = ShapeBlurActivity.blurSeekBar;
        Bitmap before = ShapeBlurActivity.blurredBitmap;
        // Taps at a tenth of the track's usable width, which lands on a progress of 1 to 4.
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 0.1f;
        Photos.touch(seekBar, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f);
        Photos.touch(seekBar, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f);
        // The new blur arrives later, so the test waits up to about five seconds for the view to
        // show a different bitmap.
        for (int i = 0; i < 500 && ((BitmapDrawable) view.getDrawable()).getBitmap() == before; i++) {
            Thread.sleep(10);
            Start.idle();
        }

        int progress = seekBar.getProgress();
        assertTrue(progress > 0 && progress < 5);
        assertEquals(String.valueOf(progress), ((TextView) activity.findViewById(R.id.blur_text)).getText().toString());
        // The radius is the progress plus one.
        assertEquals(progress + 1, view.blurRadius);
        assertSame(ShapeBlurActivity.blurredBitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        // The weaker blur keeps the middle of a stripe black, and the shape still shows the sharp photo.
        assertEquals(ShapeBlurActivity.originalBitmap.getPixel(328, 256), ShapeBlurActivity.blurredBitmap.getPixel(328, 256));
        assertNotEquals(before.getPixel(328, 256), ShapeBlurActivity.blurredBitmap.getPixel(328, 256));
        // The shape paint still uses originalShader after the reblur.
        assertSame(view.originalShader, view.shapePaint.getShader());
    }

    @Test
    public void theBorderBoxShowsAndHidesTheBorder() {
        Photos.touch(view, MotionEvent.ACTION_DOWN, viewX(328), viewY(256));
        // The circle's outline lies 0.43 of the shape's size from its centre.
        int borderY = Math.round(256 - 0.43f * view.shapeSize / matrix[Matrix.MSCALE_Y]);
        // The first click turns the border on and the second turns it off, so the same pixel goes
        // from yellow back to the sharp photo inside the shape.
        ShapeBlurActivity.borderCheckBox.performClick();
        assertScreenShows("border", 328, borderY);
        ShapeBlurActivity.borderCheckBox.performClick();
        assertScreenShows("sharp", 328, borderY);
    }
}
