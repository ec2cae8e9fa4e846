/*
 * Decodes the captured photo file into a bitmap bounded by the configured image size. It stores
 * the result in slot 0 of the array it shares with AddPhotoAnimTask, which reads it when the
 * animation starts.
 */
package recycler.callback;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import java.io.File;

import app.prefs.BitmapUtils;
import task.Task;

public final class BitmapLoadTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraSDKBaseActivity activity;
    public final Bitmap[] bitmaps;
    public final String path;

    public BitmapLoadTask(CameraSDKBaseActivity activity, Bitmap[] bitmaps, String path) {
        super();
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.path = path;
    }

    @Override
    public final void work() {
        ChangeQuickRedirect changeQuickRedirect = BitmapLoadTask.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if ((PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11560, new Class[0], Void.TYPE)).isSupported) {
            return;
        }
        File imgFile = new File(path);
        // The configured image size is used as both the width bound and the height bound.
        Bitmap sampleBitmap = BitmapUtils.decodeFile(imgFile, activity.sdkConfig.getPhotoConfig().getImageSize(), activity.sdkConfig.getPhotoConfig().getImageSize());
        // The bitmap is written into the shared array rather than returned, so the later task can
        // pick it up from there.
        bitmaps[0] = sampleBitmap;
    }
}
