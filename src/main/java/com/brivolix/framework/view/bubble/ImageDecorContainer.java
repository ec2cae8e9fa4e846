package com.brivolix.framework.view.bubble;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * A view laid over a picture that places its decorations through the picture's matrix: its draw
 * helper reads the matrix and scale from it, and the picture view hands it each touch first.
 */
public interface ImageDecorContainer {
    Matrix getDrawableMatrix();

    float getScaleX(Matrix matrix);

    boolean handleClick(MotionEvent motionEvent);
}
