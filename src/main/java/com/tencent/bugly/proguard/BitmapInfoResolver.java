/*
 * Contract for turning a view's background or image drawable into BitmapInfo, or null when the
 * drawable is not handled.
 */
package com.tencent.bugly.proguard;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public abstract class BitmapInfoResolver {

    @Nullable
    public abstract BitmapInfo getBackgroundInfo(@Nullable Drawable backgroundDrawable);

    @Nullable
    public abstract BitmapInfo getImageInfo(@Nullable Drawable image);
}
