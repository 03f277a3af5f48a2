/*
 * Saves the edited striped photo and follows the file through ShareActivity, checking the pixels,
 * the media scan, the share intent and the chain of results back to the editor. The first test
 * places the shape at photo pixel (328, 256) and turns the border on. It then expects the saved
 * 640 x 512 file to show the sharp photo at the centre, the blurred photo 200 pixels below and
 * yellow on the outline. Results are passed between the activities by hand through the Robolectric
 * shadows.
 */
package com.dalvobex.pro.blureffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalvobex.pro.blureffect.shapeblur.ShapeBlurActivity;
import com.dalvobex.pro.blureffect.shapeblur.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Saving the finished picture, sharing it from ShareActivity, and closing both screens. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {

    @Test
    public void savingWritesThePictureThatShareActivityShares() throws Exception {
        ShapeBlurActivity editor = Start.open(Photos.stripes()).get();
        TouchImageView view = ShapeBlurActivity.imageView;
        float[] matrix = new float[9];
        view.getImageMatrix().getValues(matrix);
        // Photo pixel times the scale plus the translation gives the view point to touch, the
        // inverse of the mapping in onDraw.
        Photos.touch(view, MotionEvent.ACTION_DOWN, matrix[Matrix.MTRANS_X] + 328 * matrix[Matrix.MSCALE_X], matrix[Matrix.MTRANS_Y] + 256 * matrix[Matrix.MSCALE_Y]);
        // One click turns the border box on.
        ShapeBlurActivity.borderCheckBox.performClick();
        editor.findViewById(R.id.img_save).performClick();

        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        // The editor has to start ShareActivity for a result with request code 1025; the second
        // test sends that same code back.
        assertEquals(1025, opened.requestCode);
        assertEquals(new ComponentName(editor, ShareActivity.class), opened.intent.getComponent());
        String path = opened.intent.getStringExtra("imagePath");
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(640, saved.getWidth());
        assertEquals(512, saved.getHeight());
        int borderY = Math.round(256 - 0.43f * view.shapeSize / matrix[Matrix.MSCALE_Y]);
        Photos.assertShows("sharp", saved.getPixel(328, 256), ShapeBlurActivity.originalBitmap.getPixel(328, 256), ShapeBlurActivity.blurredBitmap.getPixel(328, 256));
        // 200 pixels below the centre is expected to lie outside the shape, where the blurred
        // photo shows.
        Photos.assertShows("blurred", saved.getPixel(328, 456), ShapeBlurActivity.originalBitmap.getPixel(328, 456), ShapeBlurActivity.blurredBitmap.getPixel(328, 456));
        Photos.assertShows("border", saved.getPixel(328, borderY), 0, 0);
        // Saving also has to register the file with the media store, and since that happens later,
        // the check polls.
        assertTrue("the saved file is scanned", waitForScan(editor, path));

        // Built from the editor's own intent, so it reads the same imagePath.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, opened.intent).setup().get();
        assertEquals(640, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap().getWidth());
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading through the content URI shows that the provider serves the saved file.
        assertEquals(640, BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)).getWidth());

        // The share comes back: ShareActivity closes with RESULT_OK, and so does the editor.
        shadowOf(share).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // ShareActivity's result is handed to the editor under the same request, and the editor
        // then closes with RESULT_OK as well.
        shadowOf(editor).receiveResult(opened.intent, shadowOf(share).getResultCode(), null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /**
     * Queries the external files table for a row whose DATA column equals the path. It tries up to
     * 500 times, 10 ms apart, idling the main looper each round so posted work runs: about five
     * seconds in all.
     */
    private static boolean waitForScan(Activity activity, String path) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            try (Cursor rows = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                while (rows.moveToNext()) {
                    if (path.equals(rows.getString(0))) {
                        return true;
                    }
                }
            }
            Thread.sleep(10);
            Start.idle();
        }
        return false;
    }

    @Test
    public void leavingShareWithoutSharingOrAnotherRequestLeavesTheEditorOpen() throws Exception {
        ShapeBlurActivity editor = Start.open(Photos.stripes()).get();
        // The path names no file, so decodeFile gives null, and the screen still opens.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("imagePath", "none.jpg")).setup().get();
        share.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(share).getResultCode());

        // RESULT_CANCELED on the share code and RESULT_OK on the unrelated code 7 must both leave
        // the editor open.
        editor.onActivityResult(1025, shadowOf(share).getResultCode(), null);
        editor.onActivityResult(7, Activity.RESULT_OK, null);
        assertFalse(editor.isFinishing());
    }
}
