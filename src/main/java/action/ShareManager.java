/*
 * Turns a web share bean into share parameters and shows the share dialog. Nothing happens when a
 * patch handles the call or the activity is null. Any exception while building or showing the
 * dialog is printed, and the method returns without rethrowing.
 */
package action;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.share.ShareHelper2;
import app.prefs.StringUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.CoreShareWebAction;

import webaction.ShareAction;
import webaction.ShareCallback;

public final class ShareManager implements ShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void share(Activity activity, CoreShareWebAction.CommonShareBean bean, @Nullable ShareCallback callback) {
        if (!PatchProxy.proxy(new Object[]{activity, bean, callback}, this, changeQuickRedirect, false, 28390,
                new Class[]{Activity.class, CoreShareWebAction.CommonShareBean.class, ShareCallback.class}, void.class).isSupported
                && activity != null) {
            try {
                int shareStyle = bean.shareStyle;
                // The share style decides the type. Style 1 selects a data image when imgBase64 is
                // non-empty and a URL image otherwise. Style 0 and every other value map to
                // SHARE_NG. For example, style 1 with an empty imgBase64 gives SHARE_URL_IMG.
                ShareHelper2.ShareType shareType = shareStyle == 0 ? ShareHelper2.ShareType.SHARE_NG
                        : shareStyle == 1
                        ? !TextUtils.isEmpty(bean.imgBase64) ? ShareHelper2.ShareType.SHARE_DATA_IMG : ShareHelper2.ShareType.SHARE_URL_IMG
                        : ShareHelper2.ShareType.SHARE_NG;
                // shareImg is looked up as a raw resource name in this package. getIdentifier
                // returns 0 when nothing matches, and that 0 is stored as saveResId.
                int identifier = activity.getResources().getIdentifier(bean.shareImg, "raw", activity.getPackageName());
                ShareHelper2.ShareBuilder builder = new ShareHelper2.ShareBuilder();
                ShareHelper2.ShareParams params = builder.params;
                params.activity = activity;
                params.title = bean.shareTitle;
                params.content = bean.shareContent;
                params.url = bean.shareUrl;
                params.origin = bean.shareOrigin;
                // The same shareImg field can be a URL or a resource name. It is used as the image
                // URL only when StringUtils.isUrl accepts it; otherwise the URL is the empty
                // string.
                params.imageUrl = StringUtils.isUrl(bean.shareImg) ? bean.shareImg : "";
                params.base64Data = bean.imgBase64;
                params.saveResId = identifier;
                params.type = shareType;
                builder.build().showShareDialog();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
