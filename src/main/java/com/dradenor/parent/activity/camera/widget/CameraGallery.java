/*
 * A Gallery subclass that adds no behaviour of its own; the one- and two-argument constructors
 * chain down to the three-argument one, passing null attributes and a zero default style.
 */
package com.dradenor.parent.activity.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraGallery extends Gallery {

    public CameraGallery(@NonNull Context context) {
        this(context, null);
    }

    public CameraGallery(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraGallery(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
