/*
 * Image bind callback whose success and error hooks only give an installed PatchProxy patch the
 * chance to handle the event. Without a patch, both return without touching the drawable or the
 * view.
 */
package ads.tracking;

import android.graphics.drawable.Drawable;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageBindCallback implements RecyclingImageView.BindCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onSuccess(Drawable drawable, RecyclingImageView imageView) {
        // The early return and reaching the end of the method behave the same way, so no state
        // changes on either path.
        if (PatchProxy.proxy(new Object[]{drawable, imageView}, this, changeQuickRedirect, false, 27893,
                new Class[]{Drawable.class, RecyclingImageView.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public final void onError(RecyclingImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 27894,
                new Class[]{RecyclingImageView.class}, Void.TYPE).isSupported) {
            return;
        }
    }
}
