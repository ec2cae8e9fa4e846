/*
 * Holds the camera view, its callbacks and the preview and JPEG buffers used when taking a
 * picture. dispatchPictureResult turns a numeric result state into one call on a
 * PictureTakenCallback.
 */
package com.dradenor.camera.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.camel.cameraview.FrameBuffer;

import app.AppContextHolder;
import app.dialog.ToastUtil;
import log.Logger;
import app.log.LoggerFactory;

public final class PreviewPictureTakenUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PreviewFrameHandler frameHandler;
    public FrameBuffer.Callback[] callbacks;
    public FrameBuffer cameraView;
    public byte[] jpegData;
    public final Logger logger = LoggerFactory.createLogger("PreviewPictureTakenUtil_");
    public byte[] previewData;

 /**
  * One method per outcome, chosen by the state passed to dispatchPictureResult.
  */
 public interface PictureTakenCallback {
        void onPictureTaken();

        void onError();

        void onTimeout();

        void onPreviewFrame();
    }

    // state: 0 taken, 1 preview frame, 2 error, 3 timeout
    public final void dispatchPictureResult(int state, com.dradenor.camera.core.PreviewPictureTakenUtil.PictureTakenCallback callback) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(state), callback}, this, changeQuickRedirect, false, 11790, new Class[]{Integer.TYPE, com.dradenor.camera.core.PreviewPictureTakenUtil.PictureTakenCallback.class}, Void.TYPE).isSupported) {
            // A null callback or a state outside 0 to 3 results in no call.
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state == 3 && callback != null) {
                            callback.onTimeout();
                            return;
                        }
                    } else if (callback != null) {
                        callback.onError();
                        return;
                    }
                } else {
                    // Debug builds also show a toast when the picture came from a preview frame.
                    if (AppContextHolder.isDebug()) {
                        ToastUtil.showToast("takePicByPreviewFrame");
                    }
                    if (callback != null) {
                        callback.onPreviewFrame();
                        return;
                    }
                }
            } else if (callback != null) {
                callback.onPictureTaken();
            }
        }
    }
}
