/*
 * Response handler typed on File. When a response arrives, it shares an image to QZone using the
 * activity and image file kept in the owning QQ click listener's helper params.
 */
package app.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class ShareFileListener extends com.android.volley.l_2.a_2<File> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareHelper2.QqClickListener owner;
    public final QqShareListener item;

    public ShareFileListener(ShareHelper2.QqClickListener owner, QqShareListener item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onResponse(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 30784, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image shared is p.imageFile from the helper's params, with item passed as the share
        // listener.
        ShareHelper2.ShareParams p = owner.helper.params;
        ShareHelper.shareImageToQZone(p.activity, item, p.imageFile);

    }
}
