package stubs;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import com.dalvobex.pro.blureffect.shapeblur.ShapeBlurActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.nio.ByteBuffer;

/**
 * Robolectric shadow standing in for RenderScript's blur, whose natives do nothing under
 * Robolectric: forEach blurs the input allocation's bitmap into the output allocation's bitmap
 * with the app's own ShapeBlurActivity.blurBitmapSoftware.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {

    private float radius;
    private Allocation input;

    @Implementation
    protected void setRadius(float radius) {
        // No range check here, unlike RenderScript, which throws for a radius outside (0, 25].
        this.radius = radius;
    }

    @Implementation
    protected void setInput(Allocation input) {
        this.input = input;
    }

    @Implementation
    protected void forEach(Allocation output) {
        Bitmap blurred = ShapeBlurActivity.blurBitmapSoftware(((ShadowAllocation) Shadow.extract(input)).bitmap, (int) radius);
        ByteBuffer pixels = ByteBuffer.allocate(blurred.getByteCount());
        blurred.copyPixelsToBuffer(pixels);
        pixels.rewind();
        // The output may be an immutable bitmap, which RenderScript writes all the same.
        ((ShadowAllocation) Shadow.extract(output)).bitmap.copyPixelsFromBuffer(pixels);
    }
}
