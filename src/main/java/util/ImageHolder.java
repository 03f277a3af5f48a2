package util;

import android.graphics.Bitmap;

/** Hands the photo that the picking screen chose on to the editor. */
public class ImageHolder {
    /**
     * Set before the editor opens and held until it is replaced.
     */
    public static Bitmap selectedBitmap;
}
