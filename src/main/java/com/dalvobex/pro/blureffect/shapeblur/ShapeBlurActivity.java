/*
 * Shows a chosen picture either blurred with a sharp window in a selectable shape, or sharp with a
 * blurred shape, and saves that composite. loadDefaultImage inserts the ImageHolder bitmap into
 * the media store and loads it back through Glide into imageTarget, which stores a mutable
 * original and a radius-25 blurred copy in static fields. Moving the seek bar only records a
 * radius; releasing it runs BlurTask, which re-blurs off the UI thread and then swaps the view's
 * shader and displayed bitmap. Saving calls renderResult to map the on-screen shape into image
 * pixels, writes a JPEG, scans it and opens ShareActivity, whose OK result closes this screen as
 * well.
 */
package com.dalvobex.pro.blureffect.shapeblur;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvobex.pro.blureffect.R;
import com.dalvobex.pro.blureffect.ShareActivity;
import com.dalvobex.pro.blureffect.splash.BaseSplashActivity;

import adapter.ShapeAdapter;
import util.ImageHolder;
import util.ScanClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Most state is static, so each onCreate overwrites what an earlier instance stored, and static
 * methods such as renderResult work from these fields without an instance.
 */
public class ShapeBlurActivity extends BaseSplashActivity {

    /**
     * Set to the current instance in onCreate.
     */
    public static Activity hostActivity;
    public static TouchImageView imageView;
    /**
     * Replaced by imageTarget on each load and again by every finished BlurTask; renderResult
     * copies it when the background is blurred.
     */
    public static Bitmap blurredBitmap;
    /**
     * Mutable ARGB_8888 copy of the loaded image; every blur starts from it, so repeated blurs
     * never stack on each other.
     */
    public static Bitmap originalBitmap;
    public TextView blurText;
    public static LinearLayoutManager firstLayoutManager, shapeLayoutManager;
    /**
     * screenWidth comes from display metrics in onCreate; imageWidth and imageHeight are the
     * loaded bitmap's size and also the size of every mask bitmap.
     */
    public static int screenWidth, imageWidth, imageHeight;
    /**
     * Two entries, filled and then reversed in initResourceIds.
     */
    public static int[] typeIconIds = new int[2];
    public static int[] selectedIconIds = new int[2];
    /**
     * Indexed as [group][slot]; for the same group and slot, shapeDrawableIds, shapeMaskIds and
     * shapeRawIds refer to one shape, so all three must be edited together.
     */
    public static int[][] shapeDrawableIds = new int[2][];
    public static int[][] shapeMaskIds = new int[2][];
    public static int[][] shapeRawIds = new int[2][];
    public static ShapeAdapter shapesAdapter;
    public static CheckBox borderCheckBox;
    /**
     * Set only when the image's shorter side is under 1024 pixels, otherwise it keeps its previous
     * value.
     */
    public float scaleRatio;
    public static SeekBar blurSeekBar;
    /**
     * Evaluated once per instance, at construction; saveAndShare creates the folder if it is
     * missing.
     */
    public String saveDirectory = Environment.getExternalStorageDirectory().getPath() + "/" + "Auto Blur Background";
    public static int defaultRadius;
    public ImageView saveButton;
    public static RecyclerView shapesRecycler;
    /**
     * Path of the last JPEG written by saveAndShare, passed to the scanner and to ShareActivity.
     */
    public String savedImagePath;

    /**
     * Glide target sized 512 by 512, so Glide decodes the image for that target size rather than
     * at full resolution.
     */
    public SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>(512, 512) {

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // Parks the shape centre far outside the view so nothing is drawn over the new image
            // until the user places the shape.
            imageView.shapeCenter = new PointF(-5000, -5000);
            // A mutable copy is kept because the bitmap Glide delivers may be reused by Glide
            // after this callback.
            originalBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
            imageWidth = resource.getWidth();
            imageHeight = resource.getHeight();

            // Example: a 800 by 600 image gives minSize 600 and scaleRatio 600 / 1024 = 0.5859375;
            // a 2000 by 1500 image leaves scaleRatio unchanged.
            int minSize = Math.min(imageWidth, imageHeight);
            float previewSize = 1024;
            if (minSize < previewSize) {
                scaleRatio = minSize / previewSize;
            }

            // Radius 25 matches the seek bar's starting position of 24, since the listener maps
            // progress p to radius p + 1.
            blurredBitmap = blurBitmap(getApplicationContext(), originalBitmap, 25);

            imageView.setImageBitmap(blurredBitmap);
            // A fresh alpha-only mask the size of the image, so a mask from a previous image is
            // never reused at the wrong size.
            imageView.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
            // Clears touch state so the new image starts with no shape placed and no pointer being
            // tracked.
            imageView.touched = false;
            shapesAdapter.notifyDataSetChanged();
            imageView.resetShape();
            imageView.activePointerId = MotionEvent.INVALID_POINTER_ID;
            imageView.invalidate();
        }

    };

    /**
     * Blurs a copy of the bitmap with RenderScript's intrinsic blur, whose radius must lie in (0,
     * 25]; older platforms fall back to the software stack blur. The caller's bitmap is not
     * modified.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {

        // Two separate copies are made: one feeds the input allocation and the other receives the
        // result, so the blur never reads pixels it has already written.
        Bitmap inputBitmap = Bitmap.createBitmap(bitmap);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // ScriptIntrinsicBlur is not used below JELLY_BEAN_MR1 (API 17), so those devices take the
        // software path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

            return blurBitmapSoftware(bitmap, radius);
        }
        RenderScript renderScript = RenderScript.create(context);

        // U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap.
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);
        // forEach writes into the allocation only; copyTo moves the blurred pixels back into
        // outputBitmap.
        tmpOut.copyTo(outputBitmap);
        // The allocations, script and context are destroyed on every call because a new
        // RenderScript context is created each time.
        tmpIn.destroy();
        tmpOut.destroy();
        intrinsicBlur.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Stack blur in two passes: each row is blurred into separate r, g and b arrays, then each
     * column of those arrays is blurred back into pix. The window weights pixels as a triangle,
     * for radius 2 the weights 1, 2, 3, 2, 1, which sum to (radius + 1) squared. Returns null when
     * radius is below 1.
     */
    public static Bitmap blurBitmapSoftware(Bitmap source, int radius) {
        Bitmap finalBitmap = source.copy(source.getConfig(), true);
        int[] r, g, b;
        int width, height;
        int windowSize;
        int widthMinus1, heightMinus1;
        int size;
        int[] pix;

        // get image size
        width = finalBitmap.getWidth();
        height = finalBitmap.getHeight();
        size = width * height;

        // The radius check comes after the copy, so a radius under 1 returns null rather than a
        // bitmap.
        if (radius < 1) {
            return (null);
        }

        pix = new int[size];
        Log.e("pix", width + " " + height + " " + pix.length);
        finalBitmap.getPixels(pix, 0, width, 0, 0, width, height);
        widthMinus1 = width - 1;
        heightMinus1 = height - 1;
        // The window spans radius pixels on each side plus the centre, e.g. 5 for radius 2.
        windowSize = 2 * radius + 1;

        r = new int[size];
        g = new int[size];
        b = new int[size];

        // Holds the clamped index of the pixel entering the window; filled on the first row or
        // column only, because it depends on x or y alone.
        int[] vmin = new int[Math.max(width, height)];

        // Equals (radius + 1) squared, the total triangle weight: for radius 2, (5 + 1) >> 1 = 3,
        // so divisor is 9.
        int divisor = (windowSize + 1) >> 1;
        divisor = divisor * divisor;

        // Table lookup replaces division; the largest weighted sum is 255 * divisor, which stays
        // below dv_len, so every index is in range.
        int dv_len = divisor * 256;
        int[] dv = new int[dv_len];
        for (int i = 0; i < dv_len; i++) {
            dv[i] = (i / divisor);
        }

        // Ring buffer holding the RGB values currently inside the window, one slot per window
        // position.
        int[][] stack = new int[windowSize][3];

        int stackpointer;
        int stackstart;
        int[] sir;
        int rbs;
        int r1 = radius + 1;
        int rsum, gsum, bsum;
        int routsum, goutsum, boutsum;
        int rinsum, ginsum, binsum;

        int p;
        int yp, yi, yw;
        int x, y, i;

        yi = 0;
        yw = 0;

        // First pass horizontally
        for (y = 0; y < height; y++) {
            // The window is seeded for each row; pixels left of the row start are clamped to
            // column 0.
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (i = -radius; i <= radius; i++) {
                // Clamping repeats the edge pixel, so for an image narrower than the window the
                // far-edge pixel fills the rest.
                p = pix[yi + Math.min(widthMinus1, Math.max(i, 0))];
                sir = stack[i + radius];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = p & 0x0000ff;

                // Weight falls off from radius + 1 at the centre to 1 at the window ends.
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // inSum holds the right half of the window, which gains weight as the window
                // slides; outSum holds the centre and left half, which loses weight.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;

            for (x = 0; x < width; x++) {

                // The weighted sum divided by the total weight gives the averaged channel value.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Sliding one pixel right lowers every outgoing pixel's weight by one, so
                // subtracting outSum updates the triangle sum.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                // Adding windowSize keeps the index non-negative; this slot holds the pixel that
                // just left the window and is reused for the one entering.
                stackstart = stackpointer - radius + windowSize;
                sir = stack[stackstart % windowSize];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (y == 0) {
                    // Entering column clamped to the last column, e.g. width 10, radius 2, x = 8
                    // gives min(11, 9) = 9.
                    vmin[x] = Math.min(x + radius + 1, widthMinus1);
                }
                p = pix[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                // Adding inSum raises every incoming pixel's weight by one, completing the slide.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // The pointer moves to the new centre, whose pixel moves from the rising half to
                // the falling half.
                stackpointer = (stackpointer + 1) % windowSize;
                sir = stack[stackpointer % windowSize];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            // yw marks the start of the next row in pix.
            yw += width;
        }

        // Second pass vertically
        for (x = 0; x < width; x++) {

            // Column pass reads the row-blurred r, g and b arrays, not pix.
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;

            // yi starts radius rows above the top; Math.max clamps those rows to row 0.
            yi = -radius * width;
            for (i = -radius; i <= radius; i++) {
                yp = Math.max(0, yi) + x;

                sir = stack[i + radius];

                sir[0] = r[yp];
                sir[1] = g[yp];
                sir[2] = b[yp];

                rbs = r1 - Math.abs(i);

                rsum += r[yp] * rbs;
                gsum += g[yp] * rbs;
                bsum += b[yp] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                // Stops yi advancing past the last row, so an image shorter than the window reuses
                // the bottom row.
                if (i < heightMinus1) {
                    yi += width;
                }
            }
            // Output runs down column x, one row (width entries) at a time.
            yi = x;
            stackpointer = radius;
            for (y = 0; y < height; y++) {
                // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                // The same sliding update as the row pass, now moving one row down.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - radius + windowSize;
                sir = stack[stackstart % windowSize];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // Stored pre-multiplied by width, so the entering row is already an offset
                    // into the arrays.
                    vmin[y] = Math.min(y + r1, heightMinus1) * width;
                }
                p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % windowSize;
                // No modulo needed here because the pointer was just reduced modulo windowSize.
                sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += width;
            }
        }
        Log.e("pix", width + " " + height + " " + pix.length);
        // Only the colour channels are blurred; alpha in pix stays as it was read.
        finalBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return (finalBitmap);
    }

    /**
     * Builds the saved image at full image resolution: the shape is drawn into an alpha mask
     * positioned to match the screen, and that mask is painted with the view's shapePaint, whose
     * shader supplies the other version of the image inside the shape. Uses the view's current
     * size and matrix, so it has to run while the view is laid out.
     */
    public static Bitmap renderResult(Context context) {

        Bitmap resultImage;
        // When the background is blurred the shape shows the original, and vice versa; BlurTask
        // sets the shader to match.
        if (imageView.blurBackground) {
            resultImage = blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            resultImage = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        Canvas canvas = new Canvas(resultImage);

        // The mask is recreated each time so an earlier shape position does not remain in it.
        imageView.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(imageView.maskBitmap);

        Matrix m = new Matrix();
        float ratio;
        // Converts screen pixels to image pixels: landscape images are taken to fill the screen
        // width, others the view height. Example: a 2160 by 1080 image on a 1080-pixel-wide screen
        // gives ratio 2.
        if (imageWidth > imageHeight) {
            ratio = imageWidth / (float) screenWidth;
        } else {
            ratio = imageHeight / (float) imageView.getHeight();
        }

        m.setScale(ratio, ratio);
        // Rotation pivots on (shapeSize * ratio / 2) on each axis, the centre of a shapeSize
        // square after scaling, so the shape turns about its own centre before it is moved.
        m.postRotate(imageView.shapeRotation, imageView.shapeSize * ratio / 2, imageView.shapeSize * ratio / 2);
        // The shape centre is mapped from view coordinates into image coordinates by undoing the
        // view matrix's translation and scale, then shifted up and left by half the scaled shape
        // size so the shape ends up centred there.
        m.postTranslate((imageView.shapeCenter.x - imageView.matrixValues[Matrix.MTRANS_X])
                        / imageView.matrixValues[Matrix.MSCALE_X] - imageView.shapeSize * ratio / 2,
                (imageView.shapeCenter.y - imageView.matrixValues[Matrix.MTRANS_Y])
                        / imageView.matrixValues[Matrix.MSCALE_Y] - imageView.shapeSize * ratio / 2);
        maskCanvas.drawBitmap(imageView.shapeBitmap, m, null);
        // Drawing an alpha-only bitmap with a paint fills the mask's opaque pixels with the
        // paint's shader, so only the shape area takes the other image.
        canvas.drawBitmap(imageView.maskBitmap, 0, 0, imageView.shapePaint);

        if (borderCheckBox.isChecked()) {
            // The border is loaded at the scaled shape size and placed at the same top-left corner
            // as the shape; its matrix only translates.
            imageView.borderBitmap = imageView.loadScaledBitmap(imageView.getResources(), imageView.borderResId, (int) (imageView.shapeSize * ratio));
            Matrix m2 = new Matrix();
            m2.postTranslate((imageView.shapeCenter.x - imageView.matrixValues[Matrix.MTRANS_X]) / imageView.matrixValues[Matrix.MSCALE_X] - imageView.shapeSize * ratio / 2,
                    (imageView.shapeCenter.y - imageView.matrixValues[Matrix.MTRANS_Y]) / imageView.matrixValues[Matrix.MSCALE_Y] - imageView.shapeSize * ratio / 2);
            canvas.drawBitmap(imageView.borderBitmap, m2, null);
        }

        return resultImage;
    }

    /**
     * Stores the bitmap in the media store through insertImage and returns the resulting content
     * URI; the JPEG bytes written to the local stream are not passed on.
     */
    public Uri insertImageToMediaStore(Context context, Bitmap image) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),
                image, "Title", null));
    }

    /**
     * Glide loads the URI asynchronously; imageTarget's onResourceReady then sets up the bitmaps
     * and mask, so it must run after imageView and shapesAdapter exist.
     */
    public void loadDefaultImage() {
        Glide.with(this).asBitmap().load(insertImageToMediaStore(this, ImageHolder.selectedBitmap)).into(imageTarget);
    }

    /**
     * Reverses in place by swapping ends towards the middle; for [a, b, c] the middle stays and
     * the result is [c, b, a]. Empty and single-element arrays are unchanged.
     */
    public void reverseArray(int[] array) {
        int temp;
        for (int i = 0; i < (array.length / 2); i++) {
            temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    /**
     * Dragging only updates the radius and label; the costly blur runs once, when the finger
     * lifts.
     */
    public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress runs 0 to 24, giving radius 1 to 25, which keeps it inside the range the
            // intrinsic blur accepts.
            imageView.blurRadius = progress + 1;
            blurText.setText(progress + "");
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A new task per release, since an AsyncTask instance can be executed only once.
            new BlurTask().execute();
        }

    }

    /**
     * Re-blurs the original at the chosen radius in the background, then on the UI thread rebuilds
     * the blur shader and shows the matching base image.
     */
    public class BlurTask extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // Writes the static blurredBitmap from the worker thread; onPostExecute reads it only
            // after this returns.
            blurredBitmap = blurBitmap(getApplicationContext(), originalBitmap, imageView.blurRadius);

            // The returned string is not read by onPostExecute.
            return "this string is passed to onPostExecute";
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // CLAMP repeats edge pixels if the shader is sampled outside the bitmap.
            imageView.blurShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Blurred background: the shape reveals the original. Sharp background: the shape
            // reveals the blur.
            if (imageView.blurBackground) {
                imageView.shapePaint.setShader(imageView.originalShader);
                imageView.setImageBitmap(blurredBitmap);
            } else {
                imageView.shapePaint.setShader(imageView.blurShader);
                imageView.setImageBitmap(originalBitmap);
            }
            imageView.invalidate();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_blur);
        Window window = getWindow();
        // Turns off the translucent status bar so the window can draw its own white status bar
        // with dark icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        loadInterstitials();

        // Resource arrays are filled before the shape adapter is created.
        initResourceIds();
        hostActivity = this;
        imageView = findViewById(R.id.imageView);
        saveButton = findViewById(R.id.img_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndShare();
            }
        });
        blurText = findViewById(R.id.blur_text);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

        shapesRecycler = findViewById(R.id.shapes);
        shapesRecycler.setHasFixedSize(true);
        // Shape adapter receives this activity and the recycler it populates.
        shapesAdapter = new ShapeAdapter(this, shapesRecycler);

        // Both managers lay items out horizontally in reverse and stack from the end; only
        // shapeLayoutManager is attached here.
        firstLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        firstLayoutManager.setStackFromEnd(true);

        shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        shapeLayoutManager.setStackFromEnd(true);

        shapesRecycler.setLayoutManager(shapeLayoutManager);
        shapesRecycler.setAdapter(shapesAdapter);

        borderCheckBox = findViewById(R.id.cb_border);
        // Toggling the border only redraws; renderResult checks the box again when saving.
        borderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                imageView.invalidate();
            }
        });
        blurSeekBar = findViewById(R.id.blurrinessSeekBar);


        // The default maximum is 100, so 24 is accepted before setMax(24) runs, leaving the thumb
        // at the end; the listener is attached afterwards, so this does not start a blur.
        blurSeekBar.setProgress(24);
        blurSeekBar.setMax(24);
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener());
        // Last step, because the image callback uses imageView and shapesAdapter, which are
        // assigned above.
        loadDefaultImage();
    }

    /**
     * Fills the static resource tables and then reverses each one. For a slot, the three group-0
     * arrays name the same shape, and since each array is reversed exactly once they stay aligned.
     * Every array is rebuilt before reversing, so repeated onCreate calls give the same order
     * instead of flipping it back.
     */
    public final void initResourceIds() {
        typeIconIds[0] = R.drawable.simple;
        typeIconIds[1] = R.drawable.complex;

        selectedIconIds[0] = R.drawable.simple_selected;
        selectedIconIds[1] = R.drawable.complex_selected;

        // Group 0 has 25 slots and group 1 has 16.
        shapeDrawableIds[0] = new int[25];
        shapeMaskIds[0] = new int[25];
        shapeRawIds[0] = new int[25];

        shapeDrawableIds[1] = new int[16];
        shapeMaskIds[1] = new int[16];
        shapeRawIds[1] = new int[16];

        shapeDrawableIds[0][0] = R.drawable.simple1;
        shapeDrawableIds[0][1] = R.drawable.simple3;
        shapeDrawableIds[0][2] = R.drawable.simple4;
        shapeDrawableIds[0][3] = R.drawable.simple2;
        shapeDrawableIds[0][4] = R.drawable.simple5;
        shapeDrawableIds[0][5] = R.drawable.simple6;
        shapeDrawableIds[0][6] = R.drawable.simple7;
        shapeDrawableIds[0][7] = R.drawable.simple8;
        shapeDrawableIds[0][8] = R.drawable.simple9;
        shapeDrawableIds[0][9] = R.drawable.complex1;
        shapeDrawableIds[0][10] = R.drawable.complex2;
        shapeDrawableIds[0][11] = R.drawable.complex3;
        shapeDrawableIds[0][12] = R.drawable.complex4;
        shapeDrawableIds[0][13] = R.drawable.complex5;
        shapeDrawableIds[0][14] = R.drawable.complex6;
        shapeDrawableIds[0][15] = R.drawable.complex7;
        shapeDrawableIds[0][16] = R.drawable.complex8;
        shapeDrawableIds[0][17] = R.drawable.complex9;
        shapeDrawableIds[0][18] = R.drawable.complex10;
        shapeDrawableIds[0][19] = R.drawable.complex11;
        shapeDrawableIds[0][20] = R.drawable.complex12;
        shapeDrawableIds[0][21] = R.drawable.complex13;
        shapeDrawableIds[0][22] = R.drawable.complex14;
        shapeDrawableIds[0][23] = R.drawable.complex15;
        shapeDrawableIds[0][24] = R.drawable.complex16;

        shapeMaskIds[0][0] = R.drawable.a_1;
        shapeMaskIds[0][1] = R.drawable.a_3;
        shapeMaskIds[0][2] = R.drawable.a_4;
        shapeMaskIds[0][3] = R.drawable.a_2;
        shapeMaskIds[0][4] = R.drawable.a_5;
        shapeMaskIds[0][5] = R.drawable.a_6;
        shapeMaskIds[0][6] = R.drawable.a_7;
        shapeMaskIds[0][7] = R.drawable.a_9;
        shapeMaskIds[0][8] = R.drawable.a_22;
        shapeMaskIds[0][9] = R.drawable.a_11;
        shapeMaskIds[0][10] = R.drawable.a_8;
        shapeMaskIds[0][11] = R.drawable.a_25;
        shapeMaskIds[0][12] = R.drawable.a_10;
        shapeMaskIds[0][13] = R.drawable.a_14;
        shapeMaskIds[0][14] = R.drawable.a_12;
        shapeMaskIds[0][15] = R.drawable.a_13;
        shapeMaskIds[0][16] = R.drawable.a_15;
        shapeMaskIds[0][17] = R.drawable.a_17;
        shapeMaskIds[0][18] = R.drawable.a_24;
        shapeMaskIds[0][19] = R.drawable.a_16;
        shapeMaskIds[0][20] = R.drawable.a_18;
        shapeMaskIds[0][21] = R.drawable.a_19;
        shapeMaskIds[0][22] = R.drawable.a_20;
        shapeMaskIds[0][23] = R.drawable.a_23;
        shapeMaskIds[0][24] = R.drawable.a_21;

        shapeRawIds[0][0] = R.raw.b_1;
        shapeRawIds[0][1] = R.raw.b_3;
        shapeRawIds[0][2] = R.raw.b_4;
        shapeRawIds[0][3] = R.raw.b_2;
        shapeRawIds[0][4] = R.raw.b_5;
        shapeRawIds[0][5] = R.raw.b_6;
        shapeRawIds[0][6] = R.raw.b_7;
        shapeRawIds[0][7] = R.raw.b_9;
        shapeRawIds[0][8] = R.raw.b_22;
        shapeRawIds[0][9] = R.raw.b_11;
        shapeRawIds[0][10] = R.raw.b_8;
        shapeRawIds[0][11] = R.raw.b_25;
        shapeRawIds[0][12] = R.raw.b_10;
        shapeRawIds[0][13] = R.raw.b_14;
        shapeRawIds[0][14] = R.raw.b_12;
        shapeRawIds[0][15] = R.raw.b_13;
        shapeRawIds[0][16] = R.raw.b_15;
        shapeRawIds[0][17] = R.raw.b_17;
        shapeRawIds[0][18] = R.raw.b_24;
        shapeRawIds[0][19] = R.raw.b_16;
        shapeRawIds[0][20] = R.raw.b_18;
        shapeRawIds[0][21] = R.raw.b_19;
        shapeRawIds[0][22] = R.raw.b_20;
        shapeRawIds[0][23] = R.raw.b_23;
        shapeRawIds[0][24] = R.raw.b_21;

        reverseArray(shapeDrawableIds[0]);
        reverseArray(shapeDrawableIds[1]);

        reverseArray(shapeMaskIds[0]);
        reverseArray(shapeRawIds[0]);

        reverseArray(shapeMaskIds[1]);
        reverseArray(shapeRawIds[1]);

        reverseArray(typeIconIds);
        reverseArray(selectedIconIds);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 is the request code saveAndShare uses to start ShareActivity; an OK result there
        // closes this screen with OK as well.
        if (resultCode == Activity.RESULT_OK && requestCode == 1025) {

            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Back always reports OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Writes the composite to a timestamped JPEG in saveDirectory, then scans it into the media
     * library and opens ShareActivity with its path. The scan and share steps run only if the file
     * exists after the write.
     */
    public void saveAndShare() {
        File file = new File(saveDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Millisecond timestamp names, so saves made at different times do not overwrite each
        // other.
        savedImagePath = saveDirectory + "/" + System.currentTimeMillis() + ".jpg";
        File newFile = new File(savedImagePath);

        try (FileOutputStream out = new FileOutputStream(newFile)) {
            Bitmap bitmap = renderResult(ShapeBlurActivity.this);
            // compress returns false without throwing, so the failure is turned into an exception
            // to reach the clean-up below.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Could not write " + savedImagePath);
            }
            imageView.destroyDrawingCache();
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            // A file left by a failed write is deleted, so that it is neither scanned nor shared.
            newFile.delete();
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }

        // Either the write succeeded or the deletion failed; a successful deletion skips scanning
        // and sharing.
        if (newFile.exists()) {

            ScanClient mediaScannerClient = new ScanClient(savedImagePath);
            MediaScannerConnection scanner = new MediaScannerConnection(this, mediaScannerClient);
            // The client is given its connection before connect() is called.
            mediaScannerClient.setConnection(scanner);
            scanner.connect();

            Intent intent = new Intent(ShapeBlurActivity.this, ShareActivity.class);
            intent.putExtra("imagePath", savedImagePath);
            // Its result arrives in onActivityResult under code 1025.
            startActivityForResult(intent, 1025);
            showRandomInterstitial();
        }
    }

}
