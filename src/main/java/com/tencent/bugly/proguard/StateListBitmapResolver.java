/*
 * Resolves bitmap info for StateListDrawables using only the drawable for the current state.
 * Backgrounds are tagged type 0 and images type 1, and any other drawable gives null.
 */
package com.tencent.bugly.proguard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.Nullable;

import com.tencent.bugly.common.utils.AndroidVersion;

public final class StateListBitmapResolver extends BitmapInfoResolver {

    public static BitmapInfo toStateListBitmapInfo(@Nullable Drawable image, int type) {
        if (image instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) image;

            // Only the state now shown counts: a pressed-state bitmap is not measured while the
            // view is unpressed.
            Drawable current = stateListDrawable.getCurrent();
            if (current instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) current).getBitmap();
                if (bitmap != null) {
                    // Uses the allocation size on KitKat and later and the byte count before it,
                    // as the plain bitmap resolver does.
                    int memoryUsage = AndroidVersion.isAtLeastKitKat() ?
                            bitmap.getAllocationByteCount() : bitmap.getByteCount();
                    return new BitmapInfo(type, bitmap.getWidth(), bitmap.getHeight(), memoryUsage);
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public final BitmapInfo getBackgroundInfo(@Nullable Drawable backgroundDrawable) {
        return toStateListBitmapInfo(backgroundDrawable, 0);
    }

    @Nullable
    @Override
    public final BitmapInfo getImageInfo(@Nullable Drawable image) {
        return toStateListBitmapInfo(image, 1);
    }
}
