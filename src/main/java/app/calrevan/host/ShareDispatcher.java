/*
 * Routes a saved image file to one social share channel, chosen by the ShareFile value. For each
 * channel it builds the matching helper or static call, wraps the caller's ShareListener in the
 * channel-specific adapter from this package, and starts an image share; outcomes come back
 * through that adapter. Any channel other than the five handled ones falls through, and nothing is
 * shared or reported.
 */
package app.calrevan.host;

import android.app.Activity;

import app.share.DingShareHelper;
import app.share.ShareHelper;
import app.share.WxShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.share.ShareFile;
import com.dradenor.calrevan.share.ShareListener;

import java.io.File;

import app.search.ui.ShareFileHandler;

final public class ShareDispatcher implements ShareFileHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // ShareFileHandler
    public final void saveFile(Activity activity, ShareFile shareChannel, File file, ShareListener shareListener) {
        // The whole body sits under the negated patch check, so an installed patch replaces the
        // dispatch entirely.
        if (!PatchProxy.proxy(new Object[]{activity, shareChannel, file, shareListener}, this, changeQuickRedirect, false, 28350, new Class[]{Activity.class, ShareFile.class, File.class, ShareListener.class}, Void.TYPE).isSupported) {
            if (shareChannel == ShareFile.WX_FRIEND) {
                // A new helper is built per call, and its listener is set before shareImageFile so
                // the outcome has a receiver when the share starts.
                WxShareHelper wxShareHelper = new WxShareHelper();
                wxShareHelper.setShareListener(new WeChatSessionShareListener(shareListener, shareChannel));
                // WX_FRIEND and WX_CIRCLE use the same helper and differ only in scene, SESSION
                // versus TIMELINE, and in the adapter class.
                wxShareHelper.shareImageFile(activity, WxShareHelper.ShareScene.SESSION, file);
            } else if (shareChannel == ShareFile.WX_CIRCLE) {
                WxShareHelper wxShareHelper2 = new WxShareHelper();
                wxShareHelper2.setShareListener(new WeChatTimelineShareListener(shareListener, shareChannel));
                wxShareHelper2.shareImageFile(activity, WxShareHelper.ShareScene.TIMELINE, file);
            } else if (shareChannel == ShareFile.QQ_FRIEND) {
                // QQ routes use static ShareHelper methods, so the adapter is passed in directly
                // rather than set on an instance.
                ShareHelper.shareImageToQQ(activity, new QqShareListener(shareListener, shareChannel), file);
            } else if (shareChannel == ShareFile.QQ_ZONE) {
                ShareHelper.shareImageToQZone(activity, new QzoneShareListener(shareListener, shareChannel), file);
            } else if (shareChannel == ShareFile.DD_SHARE) {
                DingShareHelper dingShareHelper = new DingShareHelper();
                dingShareHelper.setCallback(new DingTalkShareListener(shareListener, shareChannel));
                // DD_SHARE always targets FRIEND; there is no branch here for other
                // DingShareHelper targets.
                dingShareHelper.shareImageFile(activity, DingShareHelper.ShareTarget.FRIEND, file);
            }
        }
    }
}
