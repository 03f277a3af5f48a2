package stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric shadow standing in for RenderScript's native allocation, which does nothing under
 * Robolectric: an allocation made from a bitmap keeps that bitmap, as a shared allocation does on
 * a device, so that ShadowScriptIntrinsicBlur can read and write its pixels.
 */
@Implements(Allocation.class)
public class ShadowAllocation {

    Bitmap bitmap;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, bitmap);
        ((ShadowAllocation) Shadow.extract(allocation)).bitmap = bitmap;
        return allocation;
    }

    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap bitmap);
    }
}
