/*
 * Holds a source rectangle and its matrix-mapped copy; applyMatrix fills mappedRect, whose size
 * the getters report, so both fields must be set first.
 */
package com.dradenor.parent.utils.photo.simplecrop;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class CropRectHolder {
    public RectF mappedRect;
    public RectF sourceRect;

    public float getMappedWidth() {
        return mappedRect.width();
    }

    public float getMappedHeight() {
        return mappedRect.height();
    }

    public void applyMatrix(Matrix matrix) {
        matrix.mapRect(mappedRect, sourceRect);
    }
}
