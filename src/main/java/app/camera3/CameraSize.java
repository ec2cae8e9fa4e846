/*
 * A concrete, final Size subtype built from width and height.
 */
package app.camera3;

import com.syronix.camel.cameraview.Size;

public final class CameraSize extends Size {
    public CameraSize(int width, int height) {
        super(width, height);
    }
}
