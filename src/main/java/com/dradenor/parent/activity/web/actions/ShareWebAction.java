/*
 * Implements the share call for web pages. onAction reads the share fields from the injected JSON,
 * fills in defaults, clamps the style to a valid ShareType and parses an optional mini-program
 * block. shareAct then copies everything into a ShareHelper2 builder and shows the share dialog.
 * The page's callback is kept in mReturnCallback, so the listener set on the helper can later
 * report the outcome as {"result":1} or {"result":0} through notifyShareResult and
 * returnShareState. Any exception while reading or building is printed and swallowed, and the page
 * then gets no reply.
 */
package com.dradenor.parent.activity.web.actions;

import app.share.MiniProgramData;
import app.share.MiniProgramParser;
import app.share.ShareHelper2;
import logging.Logger2;
import stats.UniKV;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5使用分享
 */
@FeAction(name = "share")
public class ShareWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are keys of the injected JSON. Each is read with optString, optInt or optJSONObject,
     * so a missing key falls back to the default given where it is read.
     */
    private static final String ACTION_SHARE_PARAM_TEXT = "share_text";
    private static final String ACTION_SHARE_PARAM_TEXT_WEIBO = "share_text_weibo";
    private static final String ACTION_SHARE_PARAM_URL = "share_url";
    private static final String ACTION_SHARE_PARAM_IMG = "share_img";
    private static final String ACTION_SHARE_PARAM_IMG_DATA = "share_img_data";
    private static final String ACTION_SHARE_PARAM_TITLE = "share_title";
    private static final String ACTION_SHARE_PARAM_ORIGIN = "share_origin";
    private static final String ACTION_SHARE_PARAM_PROMPT = "share_prompt";
    private static final String ACTION_SHARE_PARAM_STYLE = "share_style";
    private static final String ACTION_SHARE_PARAM_CAP_MODE = "share_cap_mode";
    private static final String ACTION_SHARE_PARAM_CAP_WEB_WIDTH = "share_cap_web_width";
    private static final String ACTION_SHARE_PARAM_CAP_WEB_HEIGHT = "share_cap_web_height";
    private static final String ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram";
    private Logger2 log;

    /**
     * Holds the callback from the most recent onAction on this instance. A later call replaces it,
     * so a result from an earlier dialog is delivered to the newer callback.
     */
    private HybridWebView.JsCallback mReturnCallback;

    public ShareWebAction() {
        super();
        log = Logger2.getLogger("ShareWebAction");
    }

    @Override
    public void onAction(Activity curActivity, JSONObject injectJson, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{curActivity, injectJson, jsCallback}, this, changeQuickRedirect, false, 26952, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Stored before anything else because the dialog's outcome arrives after onAction has
            // returned.
            this.mReturnCallback = jsCallback;
            UniKV.record("WEBVIEW_SHARE_CLICK");
            // Most text fields default to empty strings. Only title and origin have non-empty
            // defaults.
            String prompt = injectJson.optString(ACTION_SHARE_PARAM_PROMPT, "");
            String title = injectJson.optString(ACTION_SHARE_PARAM_TITLE, "示例应用");
            String desc = injectJson.optString(ACTION_SHARE_PARAM_TEXT, "");
            String img = injectJson.optString(ACTION_SHARE_PARAM_IMG, "");
            String imgData = injectJson.optString(ACTION_SHARE_PARAM_IMG_DATA, "");
            String origin = injectJson.optString(ACTION_SHARE_PARAM_ORIGIN, "Native_Web_Share");
            String textWeibo = injectJson.optString(ACTION_SHARE_PARAM_TEXT_WEIBO, "");
            // An absent style means SHARE_NG. The value is then clamped into 0..values().length-1.
            // With five types, for example, a style of 9 selects index 4 and -2 selects index 0,
            // so the array lookup cannot go out of bounds.
            int shareTypeInt = injectJson.optInt(ACTION_SHARE_PARAM_STYLE, ShareHelper2.ShareType.SHARE_NG.ordinal());
            shareTypeInt = Math.min(Math.max(shareTypeInt, 0), ShareHelper2.ShareType.values().length - 1);
            ShareHelper2.ShareType shareType = ShareHelper2.ShareType.values()[shareTypeInt];

            // Capture mode and web width and height default to 0 and are passed to the helper
            // unchanged.
            int captureImgMode = injectJson.optInt(ACTION_SHARE_PARAM_CAP_MODE, 0);
            int webW = injectJson.optInt(ACTION_SHARE_PARAM_CAP_WEB_WIDTH, 0);
            int webH = injectJson.optInt(ACTION_SHARE_PARAM_CAP_WEB_HEIGHT, 0);
            // optJSONObject gives null when the key is missing or its value is not an object, and
            // that null is handed to MiniProgramParser as is.
            JSONObject shareMiniProgramJson = injectJson.optJSONObject(ACTION_SHARE_PARAM_MINIPROGRAM);
            MiniProgramData miniProgramData = MiniProgramParser.parseShareParams(shareMiniProgramJson);
            // The share URL falls back to the share_pic_default_url string resource when the page
            // sends none.
            shareAct(curActivity,
                    title, desc, img, imgData, textWeibo,
                    injectJson.optString(ACTION_SHARE_PARAM_URL, curActivity.getString(R.string.share_pic_default_url)),
                    origin, prompt, shareType, captureImgMode, webW, webH, miniProgramData);
        } catch (Exception e) {
            // By this point the callback is already stored, but this call sends no result.
            e.printStackTrace();
        }
    }

    private void shareAct(Activity activity, String title, String desc, String img, String base64Data, String imageTextWeibo, String url,
                          String origin, String prompt, ShareHelper2.ShareType shareType, int captureImgMode, int width, int height, MiniProgramData miniProgramData) {
        if (PatchProxy.proxy(new Object[]{activity, title, desc, img, base64Data, imageTextWeibo, url, origin, prompt, shareType, captureImgMode, new Integer(width), new Integer(height), miniProgramData}, this, changeQuickRedirect, false, 26953, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, ShareHelper2.ShareType.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, MiniProgramData.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Looks up a raw resource named icon in the app's own package. getIdentifier returns 0
            // when there is none, and that id is passed on as saveResId.
            int mResId = activity.getResources().getIdentifier("icon", "raw", activity.getPackageName());

            ShareHelper2.ShareBuilder builder = new ShareHelper2.ShareBuilder();
            builder.params.activity = activity;
            builder.params.title = title;
            builder.params.content = desc;
            // The same URL fills both link and url.
            builder.params.link = url;
            builder.params.url = url;
            builder.params.imageUrl = img;
            builder.params.base64Data = base64Data;
            builder.params.origin = origin;
            builder.params.saveResId = mResId;
            builder.params.captureMode = captureImgMode;
            builder.params.renderWidth = width;
            builder.params.renderHeight = height;
            builder.params.extraInfo = miniProgramData;
            builder.params.type = shareType;

            final ShareHelper2 helper = builder.build();
            // Each platform's success or failure maps to result 1 or 0 for the page, and the error
            // codes are dropped. Callbacks not overridden here keep ShareListenerAdapter's
            // behaviour.
            helper.webAction = new ShareHelper2.ShareListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onWXConnShareSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26955, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyShareResult(ShareWebAction.this, true);
                }

                @Override
                public void onWXConnShareFail(int errCode) {
                    if (PatchProxy.proxy(new Object[]{errCode}, this, changeQuickRedirect, false, 26956, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    notifyShareResult(ShareWebAction.this, false);
                }

                @Override
                public void onQQConnShareSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26957, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyShareResult(ShareWebAction.this, true);
                }

                @Override
                public void onQQConnShareFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26958, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyShareResult(ShareWebAction.this, false);
                }

                @Override
                public void onDDConnShareSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26959, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyShareResult(ShareWebAction.this, true);
                }

                @Override
                public void onDDConnShareFail(int errCode) {
                    if (PatchProxy.proxy(new Object[]{errCode}, this, changeQuickRedirect, false, 26960, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    notifyShareResult(ShareWebAction.this, false);
                }
            };
            helper.showShareDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static bridge the listener uses to reach the instance's private returnShareState.
     */
    public static void notifyShareResult(ShareWebAction action, boolean success) {
        action.returnShareState(success);
    }

    private void returnShareState(boolean success) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch arguments.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26954, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no stored callback nothing is sent. Putting an int under the key "result" does not
        // throw, so the empty catch is never reached by that call.
        if (mReturnCallback != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("result", success ? 1 : 0);
                mReturnCallback.call(obj);
                // Logged only after the callback was invoked, for example "returnShareState
                // {"result":1}".
                log.i("returnShareState " + obj);
            } catch (JSONException e) {
            }
        }
    }
}
