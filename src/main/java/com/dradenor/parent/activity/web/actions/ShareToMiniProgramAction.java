/*
 * Handles a web page's request to share a mini program card to a chat session. The page's
 * share_miniprogram object is parsed into WxMiniProgramData. Its thumbnail is written to the
 * single temp file webShareFile, either decoded from inline base64 or downloaded. The same fields
 * and that file then go to WxShareUtil.sendMiniProgramToWx. Nothing happens when the activity or
 * the parsed data is null.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.volley.l_2;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUtils;
import com.dradenor.parent.utils.CustomShareUtil;
import com.dradenor.parent.utils.ImageUtil;
import com.dradenor.parent.utils.share.WxMiniProgramData;
import com.dradenor.parent.utils.share.WxMiniProgramUtil;
import com.dradenor.parent.utils.share.WxShareUtil;

import java.io.File;

import org.json.JSONObject;

public final class ShareToMiniProgramAction extends WebAction {
    private static final String ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram";
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by both image paths and by every call on this instance, so each share overwrites the
     * previous thumbnail in the TMP directory.
     */
    private final File webShareFile = new File(FileUtils.getDirectory(FileUtils.PathType.TMP), "webShare.jpg");

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        // A missing JSON object hands null to the parser, and the guard below treats a null result
        // as nothing to share.
        final WxMiniProgramData parseMiniProgramData = WxMiniProgramUtil.parseMiniProgramData(jSONObject != null ? jSONObject.optJSONObject(ACTION_SHARE_PARAM_MINIPROGRAM) : null);
        if (activity != null && parseMiniProgramData != null) {
            // Inline base64 data takes priority over imgUrl: the bitmap is saved at quality 100
            // and the share is sent straight away, on this thread.
            if (!TextUtils.isEmpty(parseMiniProgramData.imgBase64)) {
                BitmapUtils2.saveBitmap(ImageUtil.base64ToBitmap(parseMiniProgramData.imgBase64), this.webShareFile, 100);
                new WxShareUtil().sendMiniProgramToWx(activity, WxShareUtil.ShareType.SESSION, parseMiniProgramData.title, parseMiniProgramData.description, this.webShareFile, parseMiniProgramData.webpageUrl, parseMiniProgramData.userName, parseMiniProgramData.path, parseMiniProgramData.withShareTicket);
                return;
            }
            // Without an imgUrl, a fixed default image address is used, so the download path
            // always has a source.
            String str = parseMiniProgramData.imgUrl != null ? parseMiniProgramData.imgUrl : "https://cdn.example/kslogo0308.jpg";
            CustomShareUtil customShareUtil = CustomShareUtil.INSTANCE;
            if (str == null) {
                Intrinsics.throwNpe();
            }
            // The share waits for the download. It is sent from onResponse, which reads
            // webShareFile rather than the delivered file, so the download must target that same
            // file.
            customShareUtil.downloadImg(activity, false, str, this.webShareFile, new l_2.a_2<File>() {
                @Override
                public void onResponse(File file) {
                    new WxShareUtil().sendMiniProgramToWx(activity, WxShareUtil.ShareType.SESSION, parseMiniProgramData.title, parseMiniProgramData.description, ShareToMiniProgramAction.this.webShareFile, parseMiniProgramData.webpageUrl, parseMiniProgramData.userName, parseMiniProgramData.path, parseMiniProgramData.withShareTicket);
                }
            });
        }
    }
}
