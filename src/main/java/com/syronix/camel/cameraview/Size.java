package com.syronix.camel.cameraview;

/**
 * A width and height in pixels (of a camera preview or picture).
 */
public class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
