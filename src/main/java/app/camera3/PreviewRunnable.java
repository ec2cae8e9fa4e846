/*
 * Holds a preview event, made of an id, label and flag, until run, then calls the owning view's
 * preview listener unless a PatchProxy patch on the PreviewTask handles the call first.
 */
package app.camera3;

import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;

public final class PreviewRunnable implements Runnable {
    public final ZybCameraView.PreviewTask owner;
    public final int id;
    public final boolean flag;
    public final String label;

    public PreviewRunnable(int id, ZybCameraView.PreviewTask owner, String label, boolean flag) {
        this.owner = owner;
        this.id = id;
        this.flag = flag;
        this.label = label;
    }

    @Override
    public final void run() {
        ZybCameraView.PreviewTask task = this.owner;
        ZybCameraView view = task.view;

        int id = this.id;
        boolean flag = this.flag;
        String label = this.label;

        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(id), Byte.valueOf(flag ? (byte) 1 : (byte) 0), label}, task,
                ZybCameraView.PreviewTask.changeQuickRedirect, false, 6418,
                new Class[]{Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            if (view.mPreviewListener != null) {
                view.mPreviewListener.onPreview(id, label, flag);
                // The extra call on the view happens only when a preview listener exists and flag
                // is true, so with no listener it is skipped as well.
                if (flag) {
                    ZybCameraView.access$1500(view);
                }
            }
        }
    }
}
