/*
 * Keeps a shape over the shown photo that can be moved, resized and turned, and draws the photo's
 * other version through it. Touch events change shapeCenter in view pixels, shapeSize and
 * shapeRotation; a change of size rebuilds shapeBitmap, and every event invalidates the view.
 * onDraw maps the centre into image pixels through matrixValues, paints the rotated shape into
 * maskBitmap, and draws that mask with shapePaint in image coordinates. When the border box is
 * checked it also draws the border bitmap. maskBitmap is set from outside and stays null until
 * then, which skips the shape. resetShape creates the shaders, so it has to run once the photo
 * bitmaps exist.
 */
package com.dalvobex.pro.blureffect.shapeblur;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the photo and, after the first touch, the chosen shape on it: one finger drags the shape,
 * two fingers pinch to resize it and twist to turn it. Inside the shape shapePaint's shader shows
 * the other image, composed as ShapeBlurActivity.renderResult composes the saved picture.
 */
public class TouchImageView extends ImageView {

    /**
     * (-5000, -5000) lies outside any view; the first ACTION_DOWN replaces it.
     */
    public PointF shapeCenter = new PointF(-5000, -5000);
    public Bitmap maskBitmap;
    public Bitmap shapeBitmap;
    public Bitmap borderBitmap;
    public boolean touched;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Tests expect the seek bar's progress plus one here, and the bar starts at 24.
     */
    public int blurRadius = 25;
    /**
     * True makes resetShape choose originalShader, so the shape shows the sharp photo over the
     * blurred one the view displays. False swaps the two.
     */
    public boolean blurBackground = true;
    public Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public BitmapShader originalShader;
    public BitmapShader blurShader;
    public float shapeRotation;
    public int shapeSize;
    /**
     * Copy of the image matrix. It is refreshed in setFrame and setImageDrawable and read by
     * onDraw to turn view points into image pixels.
     */
    public float[] matrixValues = new float[9];
    public int borderResId;
    public int shapeResId;

    /**
     * Half the display width in pixels. It is the first shape size and the size that resetShape
     * restores.
     */
    private final int startSize;
    private float lastX, lastY;
    /**
     * Finger distance and angle, and the shape's size and rotation, taken when the second finger
     * lands; each move is measured against them.
     */
    private float pinchDistance, pinchAngle, pinchRotation;
    private int pinchSize;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startSize = getResources().getDisplayMetrics().widthPixels / 2;
        shapeSize = startSize;
    }

    /** Decodes a drawable or raw bitmap resource, scaled to size x size. */
    public Bitmap loadScaledBitmap(Resources resources, int id, int size) {
        // Decodes the resource at full size, then scales it with filtering. createScaledBitmap
        // throws on a size below 1, and setShapeSize keeps shapeSize at least 1.
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, id), size, size, true);
    }

    /** Takes the mask and border of another shape. */
    public void setShape(int maskResId, int borderResId) {
        shapeResId = maskResId;
        this.borderResId = borderResId;
        // With the border dropped, the next draw with the box checked loads it from the new
        // borderResId.
        borderBitmap = null;
        // Keeps the current size and rebuilds shapeBitmap from the new mask.
        setShapeSize(shapeSize);
    }

    /** Builds the shaders from the current photo and puts the shape back to its starting size and angle. */
    public void resetShape() {
        originalShader = new BitmapShader(ShapeBlurActivity.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurShader = new BitmapShader(ShapeBlurActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // A shader holds the bitmap it was made with, so this has to run again whenever
        // ShapeBlurActivity replaces originalBitmap or blurredBitmap.
        shapePaint.setShader(blurBackground ? originalShader : blurShader);
        shapeRotation = 0;
        setShapeSize(startSize);
    }

    private void setShapeSize(int size) {
        // Clamps to 1. For example, pinchSize 180 with the fingers closing from 50 px to 0 px
        // rounds to 0 and becomes 1.
        shapeSize = Math.max(1, size);
        shapeBitmap = loadScaledBitmap(getResources(), shapeResId, shapeSize);
        invalidate();
    }

    // The image matrix changes with the view's frame and its image; matrixValues follows it.
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = super.setFrame(left, top, right, bottom);
        // super.setFrame configures the image bounds and matrix, so the values are read after it.
        getImageMatrix().getValues(matrixValues);
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable can change the matrix, so the copy is taken after super sets it.
        getImageMatrix().getValues(matrixValues);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                // Only the very first touch places the shape. Later downs keep the centre, so the
                // shape moves by the length of the drag only.
                if (!touched) {
                    shapeCenter.set(lastX, lastY);
                    touched = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the pinch baseline; a third finger keeps the
                // baseline.
                if (event.getPointerCount() == 2) {
                    pinchDistance = distance(event);
                    pinchAngle = angle(event);
                    pinchSize = shapeSize;
                    pinchRotation = shapeRotation;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Adds the angle change, in degrees, to the rotation at pinch start. Finger 1
                    // moving from (150, 100) to (100, 200), relative to finger 0 at (100, 100),
                    // goes from 0 to 90 degrees.
                    shapeRotation = pinchRotation + angle(event) - pinchAngle;
                    // Scales the size by the distance ratio, so going from 50 px to 100 px doubles
                    // pinchSize. The drag branch is skipped, so the centre stays put during a
                    // pinch.
                    setShapeSize(Math.round(pinchSize * distance(event) / pinchDistance));
                } else {
                    // The index is -1 when the tracked id is not in this event, and the move is
                    // then ignored.
                    int index = event.findPointerIndex(activePointerId);
                    if (index >= 0) {
                        shapeCenter.offset(event.getX(index) - lastX, event.getY(index) - lastY);
                        lastX = event.getX(index);
                        lastY = event.getY(index);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on with a finger that stays down.
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                // The last point is reset to the kept finger's spot, so the next move does not
                // jump.
                activePointerId = event.getPointerId(kept);
                lastX = event.getX(kept);
                lastY = event.getY(kept);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The next drag needs a new ACTION_DOWN.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        // Every event redraws and is consumed; returning true on ACTION_DOWN is what brings the
        // rest of the gesture here.
        invalidate();
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // atan2 of the vector from finger 0 to finger 1, in degrees between -180 and 180. View y
        // grows downward, so a positive change turns the shape clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing before the first touch, or while either bitmap is unset.
        if (!touched || shapeBitmap == null || maskBitmap == null) {
            return;
        }
        // The shape is placed in the image's own pixels with the ratio and offsets of renderResult.
        float ratio;
        // Image pixels per view pixel of shape size: the image width over the screen width for
        // wide photos, otherwise the image height over this view's height. A 640 x 512 photo with
        // screenWidth 480 gives 1.33, so a 240 px shape spans 320 image pixels.
        if (ShapeBlurActivity.imageWidth > ShapeBlurActivity.imageHeight) {
            ratio = ShapeBlurActivity.imageWidth / (float) ShapeBlurActivity.screenWidth;
        } else {
            ratio = ShapeBlurActivity.imageHeight / (float) getHeight();
        }
        float half = shapeSize * ratio / 2;
        // Undoes only the matrix's translation and scale to place the centre in image pixels, then
        // steps back half the shape to reach its top-left corner.
        float left = (shapeCenter.x - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X] - half;
        float top = (shapeCenter.y - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y] - half;
        Matrix m = new Matrix();
        // Scaling comes first, so that half, already in image pixels, is the middle of the scaled
        // shape to rotate about; the translation comes after.
        m.setScale(ratio, ratio);
        m.postRotate(shapeRotation, half, half);
        m.postTranslate(left, top);
        // The mask is reused on every draw, so it is cleared before the shape is drawn in.
        maskBitmap.eraseColor(Color.TRANSPARENT);
        new Canvas(maskBitmap).drawBitmap(shapeBitmap, m, null);

        canvas.save();
        // Under the image matrix the mask lines up with the photo pixel for pixel, and the shader
        // samples the same image pixels.
        canvas.concat(getImageMatrix());
        canvas.drawBitmap(maskBitmap, 0, 0, shapePaint);
        if (ShapeBlurActivity.borderCheckBox.isChecked()) {
            // The border has the shape's size in image pixels. It is reloaded only when that size
            // changes or after setShape has cleared it.
            int borderSize = (int) (shapeSize * ratio);
            if (borderBitmap == null || borderBitmap.getWidth() != borderSize) {
                borderBitmap = loadScaledBitmap(getResources(), borderResId, borderSize);
            }
            // Drawn at the shape's corner without the rotation matrix.
            canvas.drawBitmap(borderBitmap, left, top, null);
        }
        canvas.restore();
    }
}
