/*
 * Contract a bubble host implements to supply its drawable matrix, a horizontal scale read from a
 * matrix, and click handling.
 */
package com.homework.searchai.ui.draw.base;

import android.graphics.Matrix;
import android.view.MotionEvent;

public interface BubbleGestureHandler {
    Matrix getDrawableMatrix();

    float getScaleX(Matrix matrix);

    boolean handleClick(MotionEvent motionEvent);
}
