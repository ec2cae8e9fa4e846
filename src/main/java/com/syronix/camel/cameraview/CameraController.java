package com.syronix.camel.cameraview;

import com.baidu.homework.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The camera session's controller: messages to it drive the camera device (4 creates the capture
 * session once the preview surface is ready). This build drives no camera device, so a message
 * is only logged and no session is created.
 */
public class CameraController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger LOGGER = Logger.getLogger("CameraController");

    /** The preview surface is ready to take the session's frames. */
    public boolean surfaceReady;

    /** Marks a step of the camera's start in the log. */
    public static void trace(String step) {
        LOGGER.debug("step " + step);
    }

    public void sendMessage(int what) {
        LOGGER.debug("message " + what + ": no camera device");
    }
}
