/*
 * Resolves bitmap size and memory use for BitmapDrawables, tagging background results with type 0
 * and image results with type 1. Any other drawable, null, or a drawable with no bitmap gives
 * null.
 */
package com.tencent.bugly.proguard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.tencent.bugly.common.utils.AndroidVersion;

public final class BitmapDrawableResolver extends BitmapInfoResolver {

    public static BitmapInfo toBitmapInfo(@Nullable Drawable image, int type) {
        if (image instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
            if (bitmap != null) {
                // From KitKat the allocation size is used, which can exceed the byte count when a
                // larger buffer backs the bitmap; older versions offer only getByteCount.
                int memoryUsage = AndroidVersion.isAtLeastKitKat() ?
                        bitmap.getAllocationByteCount() : bitmap.getByteCount();
                return new BitmapInfo(type, bitmap.getWidth(), bitmap.getHeight(), memoryUsage);
            }
        }
        return null;
    }

    @Nullable
    @Override
    public final BitmapInfo getBackgroundInfo(@Nullable Drawable backgroundDrawable) {
        return toBitmapInfo(backgroundDrawable, 0);
    }

    @Nullable
    @Override
    public final BitmapInfo getImageInfo(@Nullable Drawable image) {
        return toBitmapInfo(image, 1);
    }
}
