package androidx.appcompat.widget;

import com.dradenor.parent.activity.camera.CameraWrongQuestionActivity;

/**
 * A posted task of the app's screens under a shrunk name; {@code kind} picks the branch and
 * {@code target} must be the type that it casts to. Kind 4: the wrong-question camera's shutter
 * comes back once the camera has opened.
 */
public final class n0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public n0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((CameraWrongQuestionActivity) target).captureButton.setEnabled(true);
        }
    }
}
