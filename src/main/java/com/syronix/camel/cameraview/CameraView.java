package com.syronix.camel.cameraview;

import android.content.Context;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The camera SDK's preview view, of which the tree holds only the task it posts to itself
 * (exoplayer2.source.hls.n kind 2 runs it). A camera is a device this build does not drive (see
 * ZybCameraView): no camera is opened, so the posted step has no camera to act on.
 */
public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        super(context);
    }

    /** the step the view posts to itself; hls.n kind 2 runs it through access$300 */
    public static final class InnerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final CameraView this$0;

        public InnerTask(CameraView view) {
            this.this$0 = view;
        }
    }

    /** the posted step: with no camera opened there is nothing to start or stop */
    public static void access$300(CameraView view) {
    }
}
