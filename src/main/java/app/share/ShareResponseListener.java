/*
 * Finishes a WeChat share once a file download succeeds, choosing what to send by scene. TIMELINE
 * sends a web page. SESSION sends a mini program when useMiniProgram is set and the shared
 * ShareParams carry extra info, and a web page otherwise; any other scene does nothing. The
 * activity and image file always come from the ShareParams reached through the host click
 * listener.
 */
package app.share;

import com.dradenor.parent.utils.share.WxMiniProgramData;
import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class ShareResponseListener extends com.android.volley.l_2.a_2<File> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareHelper2.WeChatClickListener host;
    public final WxShareHelper.ShareScene type;
    public final String[] urls;
    public final String title;
    public final WxShareHelper helper;
    public final String desc;
    /**
     * This flag matters only in the SESSION scene.
     */
    public final boolean useMiniProgram;

    public ShareResponseListener(ShareHelper2.WeChatClickListener weChatClickListener, WxShareHelper.ShareScene shareScene, String[] strArr, String str, WxShareHelper wxShareHelper, String str2, boolean z) {
        this.host = weChatClickListener;
        this.type = shareScene;
        this.urls = strArr;
        this.title = str;
        this.helper = wxShareHelper;
        this.desc = str2;
        this.useMiniProgram = z;
    }

    @Override // com.android.volley.l_2.a_2
    public final void onResponse(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 30798, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.type == WxShareHelper.ShareScene.TIMELINE) {
            String[] strArr = this.urls;
            // The first urls entry is replaced in place when it equals the literal '示例应用', so the
            // caller's array sees the new title too.
            if (strArr[0].equals("示例应用")) {
                strArr[0] = this.title;
            }
            WxShareHelper wxShareHelper = this.helper;
            ShareHelper2.ShareParams shareParams = this.host.helper.params;
            Activity activity = shareParams.activity;
            String[] strArr2 = this.urls;
            // urls holds the share title and desc the link (as DispatchCallback passes them); the timeline
            // shows no description, so the title goes in as both title and description.
            wxShareHelper.shareWebpage(activity, WxShareHelper.ShareScene.TIMELINE, strArr2[0], strArr2[0], shareParams.imageFile, this.desc);
            return;
        }
        WxShareHelper.ShareScene shareScene = this.type;
        if (shareScene == WxShareHelper.ShareScene.SESSION) {
            if (this.useMiniProgram) {
                ShareHelper2.ShareParams shareParams2 = this.host.helper.params;
                WxMiniProgramData miniProgramData = shareParams2.extraInfo;
                // If useMiniProgram is set but there is no extraInfo, the response ends without
                // sharing anything.
                if (miniProgramData != null) {
                    this.helper.shareMiniProgram(shareParams2.activity, shareScene, miniProgramData.title, miniProgramData.description, shareParams2.imageFile, miniProgramData.webpageUrl, miniProgramData.userName, miniProgramData.path, miniProgramData.withShareTicket);
                    return;
                }
                return;
            }
            WxShareHelper wxShareHelper2 = this.helper;
            ShareHelper2.ShareParams shareParams3 = this.host.helper.params;
            Activity activity2 = shareParams3.activity;
            String[] strArr3 = this.urls;
            // Here urls[0] fills the title slot and the title field fills the description slot,
            // with desc as the link. This is the same argument order shareLink uses.
            wxShareHelper2.shareWebpage(activity2, shareScene, strArr3[0], this.title, shareParams3.imageFile, this.desc);
        }
    }
}
