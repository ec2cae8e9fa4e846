/*
 * Image container contract: drawable matrix, x scale from a matrix, and click handling.
 */
package com.homework.translate.base;

import android.graphics.Matrix;
import android.view.MotionEvent;

public interface BaseImageDecorContainer2 {
    Matrix getDrawableMatrix();

    float getScaleX(Matrix matrix);

    boolean handleClick(MotionEvent motionEvent);
}
