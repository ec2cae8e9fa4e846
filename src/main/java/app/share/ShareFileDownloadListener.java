/*
 * Finishes a WeChat image share after a file download succeeds: onResponse asks the WxShareHelper
 * to share the image file for the stored scene. The activity and image file come from the
 * ShareParams reached through the host click listener, so both must be set before the download
 * completes.
 */
package app.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class ShareFileDownloadListener extends com.android.volley.l_2.a_2<File> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The click listener whose helper owns the ShareParams read on response.
     */
    public final ShareHelper2.WeChatClickListener host;
    public final WxShareHelper helper;
    public final WxShareHelper.ShareScene type;

    public ShareFileDownloadListener(ShareHelper2.WeChatClickListener weChatClickListener, WxShareHelper wxShareHelper, WxShareHelper.ShareScene shareScene) {
        this.host = weChatClickListener;
        this.helper = wxShareHelper;
        this.type = shareScene;
    }

    @Override // com.android.volley.l_2.a_2
    public final void onResponse(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 30797, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        WxShareHelper wxShareHelper = this.helper;
        ShareHelper2.ShareParams shareParams = this.host.helper.params;
        wxShareHelper.shareImageFile(shareParams.activity, this.type, shareParams.imageFile);
    }
}
