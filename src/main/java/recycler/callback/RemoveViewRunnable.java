/*
 * Final step of the add-photo animation, posted to the root view by AddPhotoAnimTask. It removes
 * the shrunken overlay from its container and passes the loaded bitmap to the photo save callback.
 * That callback adds the photo and resumes the preview.
 */
package recycler.callback;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.widget.RoundRecyclingImageView;

import action.ActionCallback;

public final class RemoveViewRunnable implements Runnable {
    public final RelativeLayout container;
    public final RoundRecyclingImageView imageView;
    public final PhotoSaveCallback callback;
    public final Bitmap[] bitmaps;

    public RemoveViewRunnable(RelativeLayout container, RoundRecyclingImageView imageView, PhotoSaveCallback callback, Bitmap[] bitmaps) {
        this.container = container;
        this.imageView = imageView;
        this.callback = callback;
        this.bitmaps = bitmaps;
    }

    @Override
    public final void run() {
        final RelativeLayout container = this.container;
        final RoundRecyclingImageView imageView = this.imageView;
        final PhotoSaveCallback callback = this.callback;
        final Bitmap[] bitmaps = this.bitmaps;
        // The patch check uses AddPhotoAnimTask's redirect field and a null receiver, not a field
        // of this class.
        ChangeQuickRedirect changeQuickRedirect = AddPhotoAnimTask.changeQuickRedirect;
        Object[] objArr = {container, imageView, callback, bitmaps};
        Class[] clsArr = new Class[4];
        clsArr[0] = ViewGroup.class;
        clsArr[1] = RoundRecyclingImageView.class;
        Class cls = ActionCallback.class;
        clsArr[2] = cls;
        clsArr[3] = Bitmap[].class;
        if ((PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 11563, clsArr, Void.TYPE)).isSupported) {
            return;
        }
        // The overlay is removed first, so it is gone even if the callback then throws.
        container.removeView(imageView);
        // Slot 0 holds whatever BitmapLoadTask stored, so the callback may receive null.
        callback.call(bitmaps[0]);
    }
}
