/*
 * Runnable that ShareCallback posts to render the owner panel's capture view into a bitmap. When
 * that succeeds, it starts a BitmapSaveTask to write and share the bitmap. The position is carried
 * through as that task's request code.
 */
package handwriting.share;

import android.graphics.Bitmap;

import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;
import app.feedback3.BitmapRotator;
import task.TaskExecutor;

public final class BitmapShareTask implements Runnable {
    public final HandwritingSharePanel owner;
    public final int position;

    public BitmapShareTask(HandwritingSharePanel handwritingSharePanel, int i) {
        this.owner = handwritingSharePanel;
        this.position = i;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[]{this.owner, Integer.valueOf(this.position)}, null, HandwritingSharePanel.changeQuickRedirect, true, 4916, new Class[]{HandwritingSharePanel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // viewToBitmap may yield null; that ends the flow with a failure toast instead of
            // starting the save task.
            Bitmap rotate = BitmapRotator.viewToBitmap(this.owner.getCaptureView());
            if (!PatchProxy.proxy(new Object[]{rotate, Integer.valueOf(this.position)}, this.owner, HandwritingSharePanel.changeQuickRedirect, false, 4903, new Class[]{Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
                if (rotate == null) {
                    ToastUtil.showToast("分享失败，请重试");
                } else {
                    TaskExecutor.execute(new BitmapSaveTask(rotate, this.owner, this.position));
                }
            }
        }
    }
}
