/*
 * Task that finishes a PhotoCropSDKActivity when its work runs, so finishing can be scheduled
 * through the task framework instead of being called inline.
 */
package recycler.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.PhotoCropSDKActivity;
import task.Task;

public final class FinishActivityTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoCropSDKActivity activity;

    public FinishActivityTask(PhotoCropSDKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.finish();
    }
}
