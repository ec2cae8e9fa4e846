/*
 * Handles a share request coming from a hybrid web page: it reads the share options from the JSON
 * parameters, prepares local image files, and then shares through QQ, QZone, the Wx utility, DD,
 * email or printing, depending on the requested operation type. onAction fills in defaults, clamps
 * the style into the ShareType range, and returns early unless the raw icon could be copied to
 * temporary storage. It then builds listeners that record share statistics and report the outcome,
 * and dispatches on the operation type and then on the style. Image-based styles first write
 * webShareFile by downloading, decoding inline data or capturing the page, and only then pass that
 * file to the chosen channel. The result goes back to the page through returnShareState as an
 * isSuccess flag of 1 or 0.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.android.volley.Response;
import com.android.volley.l_2;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.mail.SendMailActivity;
import com.dradenor.parent.common.share.ShareManager;
import com.dradenor.parent.utils.CustomShareUtil;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.share.DDShareUtil;
import com.dradenor.parent.utils.share.QQShareUtils;
import com.dradenor.parent.utils.share.ShareUtils;
import com.dradenor.parent.utils.share.WxMiniProgramData;
import com.dradenor.parent.utils.share.WxMiniProgramUtil;
import com.dradenor.parent.utils.share.WxShareUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web action that the hybrid WebView calls with a JSON parameter object and a callback; onAction
 * is its entry point, and every share outcome is reported back through returnShareState.
 */
public final class CustomShareAction extends WebAction {

    /**
     * Keys read from the page's params object; each one is optional, because every read uses
     * optString, optInt or optJSONObject with a default.
     */
    private static final String ACTION_SHARE_PARAM_TITLE = "share_title";
    private static final String ACTION_SHARE_PARAM_TEXT = "share_text";
    private static final String ACTION_SHARE_PARAM_IMG = "share_img";
    private static final String ACTION_SHARE_PARAM_IMG_DATA = "share_img_data";
    private static final String ACTION_SHARE_PARAM_URL = "share_url";
    private static final String ACTION_SHARE_PARAM_STYLE = "share_style";
    private static final String ACTION_SHARE_PARAM_CAP_MODE = "share_cap_mode";
    private static final String ACTION_SHARE_PARAM_CAP_WEB_WIDTH = "share_cap_web_width";
    private static final String ACTION_SHARE_PARAM_CAP_WEB_HEIGHT = "share_cap_web_height";
    private static final String ACTION_SHARE_PARAM_ORIGIN = "share_origin";
    private static final String ACTION_SHARE_PARAM_OP_TYPE = "share_op_type";
    private static final String ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram";

    /**
     * Values of share_op_type that pick the channel; any other value falls to the default branch
     * of the dispatch and nothing is shared.
     */
    private static final String SHARE_OP_TYPE_WX_FRIEND = "wx_friend";
    private static final String SHARE_OP_TYPE_WX_CIRCLE = "wx_circle";
    private static final String SHARE_OP_TYPE_QQ_FRIEND = "qq_friend";
    private static final String SHARE_OP_TYPE_QQ_ZONE = "qq_zone";
    private static final String SHARE_OP_TYPE_EMAIL = "email";
    private static final String SHARE_OP_TYPE_PRINT = "print";
    private static final String SHARE_OP_TYPE_DD_FRIEND = "dd_friend";


    /**
     * Icon copied from a raw resource before every share; URL shares in the default style branches
     * send it as the thumbnail, and its copy result gates the whole action.
     */
    private File iconFile = new File(FileUtils.getDirectoryPath(FileUtils.PathType.TMP), "icon.jpg");
    /**
     * Scratch image that image-style shares write before sending; being an instance field, it is
     * deleted and rewritten by each call to onAction on this object.
     */
    final File webShareFile = new File(FileUtils.getDirectoryPath(FileUtils.PathType.TMP), "webShare.jpg");

    /**
     * Companion holder exposed as a static field; it carries no state.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Works in order: defaults and clamping, the SD card and icon precondition, listener setup,
     * then one channel branch chosen by opType and shareType; asynchronous branches finish in
     * callbacks after this method returns.
     */
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        // With no activity there is nothing to show dialogs or toasts on, and with no params there
        // is nothing to share, so it returns without calling the callback.
        if (activity == null || params == null) {
            return;
        }
        WxShareUtil shareUtil;
        WxShareUtil wxShareUtil;
        // Reuses the activity's own DialogUtil when it is a ZybBaseActivity, so the waiting dialog
        // belongs to that screen; otherwise a fresh instance is used.
        DialogUtil dialogUtil = activity instanceof ZybBaseActivity ? ((ZybBaseActivity) activity).getDialogUtil(): new DialogUtil();

        try {
            // keeps the JSONException handler below reachable for the compiler
            if (false) {
                throw (JSONException) null;
            }
            // The click is recorded before any validation, so it is counted even when the share
            // later aborts.
            FragmentEventBus.onEvent("WEBVIEW_SHARE_CLICK");
            // A missing title falls back to a fixed default string.
            final String title = params.optString(ACTION_SHARE_PARAM_TITLE, "趣味数学");
            final String text = params.optString(ACTION_SHARE_PARAM_TEXT, "");
            String imgParam = params.optString(ACTION_SHARE_PARAM_IMG, "");
            final String imgData = params.optString(ACTION_SHARE_PARAM_IMG_DATA, "");
            final String origin =  params.optString(ACTION_SHARE_PARAM_ORIGIN, "Native_Web_Share");
            // The default share URL comes from a string resource, so capture, print and email all
            // have a URL to work with even when the page sends none.
            final String url = params.optString(ACTION_SHARE_PARAM_URL, activity.getResources().getString(R.string.common_share_load_url));
            // Clamps the style into the valid ordinal range before indexing values(): for example,
            // -3 becomes 0, the first constant, and any number past the end becomes
            // values().length - 1, the last constant, so the array read cannot throw.
            int share_style = params.optInt(ACTION_SHARE_PARAM_STYLE, ShareUtils.ShareType.SHARE_NG.ordinal());
            share_style = Math.max(share_style, 0);
            share_style = Math.min(share_style, ShareUtils.ShareType.values().length - 1);
            final ShareUtils.ShareType shareType = ShareUtils.ShareType.values()[share_style];

            // Capture mode and page width and height default to 0 and are passed unchanged to
            // capBitmapFromUrl and printUrl.
            int capMode = params.optInt(ACTION_SHARE_PARAM_CAP_MODE, 0);
            int capWidth = params.optInt(ACTION_SHARE_PARAM_CAP_WEB_WIDTH, 0);
            int capHeight = params.optInt(ACTION_SHARE_PARAM_CAP_WEB_HEIGHT, 0);

            final String opType = params.optString(ACTION_SHARE_PARAM_OP_TYPE, "");
            // miniProgramData may be null when the page sends no mini-program object; each later
            // use checks for that.
            WxMiniProgramData miniProgramData = WxMiniProgramUtil.parseMiniProgramData(params.optJSONObject(ACTION_SHARE_PARAM_MINIPROGRAM));

            // isCopy stays false unless storage is ready and the copy succeeds, and that single
            // flag decides whether any sharing happens.
            boolean exist = CustomShareUtil.INSTANCE.sdcardReady(activity);
            boolean isCopy = false;
            // An empty image parameter is replaced by a fixed logo URL, so every branch that uses
            // shareImg always has a non-empty value.
            if (StringUtils.isEmpty(imgParam)) {
                imgParam = "https://cdn.example/logo.jpg";
            }
            // A final copy of the image URL is needed because the anonymous listeners below
            // capture it.
            final String shareImg = imgParam;

            // A mini-program object without its own image falls back to the same logo URL, which
            // the SHARE_NG friend branch then downloads.
            if(miniProgramData != null && TextUtils.isEmpty(miniProgramData.imgUrl)) {
                miniProgramData.imgUrl = "https://cdn.example/logo.jpg";
            }
            // Both scratch files are deleted first so a stale image from an earlier share cannot
            // be sent if the new write fails.
            if (exist) {
                FileUriUtils.deleteFile(iconFile);
                FileUriUtils.deleteFile(webShareFile);
                // copyRawToFile reports success as a boolean; on failure a share-failed toast is
                // shown here, and the return below follows.
                isCopy = FileUriUtils.copyRawToFile((Context) activity, R.raw.icon, iconFile);
                if (!isCopy) {
                    ToastUtil.showToast((Context) activity, R.string.common_share_fail, false);
                }
            } else {
                // No usable storage gives a different toast; isCopy stays false.
                ToastUtil.showToast((Context) activity, R.string.common_share_fail_nosd, false);
            }
            // Early exit: when the icon is not in place, no channel is called and the page's
            // callback is not invoked.
            if (!isCopy) {
                return;
            }

            // One QQ callback shared by the QQ friend and QZone branches; statistics are recorded
            // only on completion, while error and cancel both report failure.
            final QQShareUtils.ShareCallback shareCallback = new QQShareUtils.ShareCallback() {
                @Override
                public void onComplete() {
                    if (opType != null) {
                        // Matches opType by hash first and then confirms it with equals, so a
                        // different string with the same hash just falls to the break.
                        switch (opType.hashCode()) {
                            case -1567631971:
                                if (opType.equals(SHARE_OP_TYPE_QQ_FRIEND)) {
                                    ShareUtils.statShareSuccess(R.id.common_share_ll_qq_friend, url, shareImg, origin);
                                }
                                break;
                            case 535274091:
                                if (opType.equals(SHARE_OP_TYPE_QQ_ZONE)) {
                                    ShareUtils.statShareSuccess(R.id.common_share_ll_qq_zone, url, shareImg, origin);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Success is reported to the page even when opType matched neither QQ case and
                    // no statistic was recorded.
                    returnShareState(callback, true);
                }

                @Override
                public void onError(String msg) {
                    // Errors and cancellation report the same value, 0, so the page cannot tell
                    // them apart.
                    returnShareState(callback, false);
                }

                @Override
                public void onCancel() {
                    returnShareState(callback, false);
                }
            };
            // shareUtil and wxShareUtil refer to the same object, so the listener set below fires
            // for every Wx branch, whichever name that branch uses.
            shareUtil = new WxShareUtil();
            wxShareUtil = shareUtil;
            // The listener must be set before any send call so the result of a Wx share reaches
            // the page; it records friend or timeline statistics by opType and then returns
            // success.
            wxShareUtil.setOnShareStatusListener((WxShareUtil.OnShareStatusListener)(new WxShareUtil.OnShareStatusListener() {
                @Override
                public void onSuccess() {
                  if (opType != null) {
                     switch(opType.hashCode()) {
                     case -306619410:
                        if (opType.equals("wx_circle")) {
                           ShareUtils.statShareSuccess(R.id.common_share_ll_wechat_circle, url, shareImg, origin);
                        }
                        break;
                     case -212686404:
                        if (opType.equals("wx_friend")) {
                           ShareUtils.statShareSuccess(R.id.common_share_ll_wechat_friends, url, shareImg, origin);
                        }
                        break;
                     default:
                        break;
                     }
                  }

                  returnShareState(callback, true);
               }

               @Override
               public void onFail(int reason) {
                  returnShareState(callback, false);
              }
            }));
            // Dispatch on the channel, then on the style; for example, opType "wx_friend" with
            // SHARE_URL2IMG shows the waiting dialog, captures url into webShareFile, sends the
            // file as a SESSION image when the code is 0, and the listener above then reports
            // isSuccess 1.
            if (opType != null) {
                    switch (opType.hashCode()) {
                        case -1567631971:
                            if (opType.equals(SHARE_OP_TYPE_QQ_FRIEND)) {
                                // QQ friend: SHARE_NG and any unlisted style share a link, and the
                                // three image styles share webShareFile once it has been written.
                                switch (shareType) {
                                    case SHARE_NG:
                                        QQShareUtils.shareUrlToQQ(activity, title, text, shareImg, url, shareCallback);
                                        break;
                                    case SHARE_URL2IMG:
                                        // The waiting dialog is dismissed first in the capture
                                        // callback, on both the success path and the failure path.
                                        dialogUtil.showWaitingDialog(activity, "正在生成图片...");
                                        ShareUtils.capBitmapFromUrl(activity, url, webShareFile, capMode, capWidth, capHeight, (ResultCallback) (new ResultCallback<Integer>() {
                                            @Override
                                            public final void callback(Integer code) {
                                                dialogUtil.dismissWaitingDialog();
                                                // Only a non-null code of 0 counts as a successful
                                                // capture; any other code shows a toast and does not
                                                // call the share callback.
                                                if (code != null && code == 0) {
                                                    QQShareUtils.shareImgToQQ(activity, webShareFile, shareCallback);
                                                } else {
                                                    ToastUtil.showToast("图片生成失败，请稍后重试！");
                                                }

                                            }
                                        }));
                                        break;
                                    case SHARE_URL_IMG:
                                        // The first boolean argument differs between branches
                                        // (true for image styles, false for SHARE_NG); the
                                        // listener then shares webShareFile rather than the file
                                        // argument it receives.
                                        CustomShareUtil.INSTANCE.downloadImg(activity, true, shareImg, webShareFile, (new l_2.a_2<File>() {
                                            @Override
                                            public void onResponse(File file) {
                                                QQShareUtils.shareImgToQQ(activity, webShareFile, shareCallback);
                                            }
                                        }));
                                        break;
                                    case SHARE_DATA_IMG:
                                        // saveImgDataToFile reports with a boolean whether the
                                        // page's share_img_data could be written to webShareFile;
                                        // it runs synchronously, so the share follows at once.
                                        if (ShareUtils.saveImgDataToFile(imgData, webShareFile)) {
                                            QQShareUtils.shareImgToQQ(activity, webShareFile, shareCallback);
                                        } else {
                                            ToastUtil.showToast("图片生成失败，请稍后重试！");
                                        }
                                        break;
                                    default:
                                        QQShareUtils.shareUrlToQQ(activity, title, text, shareImg, url, shareCallback);
                                        break;
                                }
                            }

                            break;
                        case -306619410:
                            // Timeline branch: the image styles mirror the friend branch with
                            // TIMELINE as the target.
                            if (opType.equals(SHARE_OP_TYPE_WX_CIRCLE)) {
                                switch (shareType) {
                                    case SHARE_URL_IMG:
                                        CustomShareUtil.INSTANCE.downloadImg(activity, true, shareImg, webShareFile, (new l_2.a_2<File>() {
                                            @Override
                                            public void onResponse(File file) {
                                                wxShareUtil.sendImgToWx(activity, WxShareUtil.ShareType.TIMELINE, webShareFile);
                                            }
                                        }));
                                        break;
                                    case SHARE_DATA_IMG:
                                        if (ShareUtils.saveImgDataToFile(imgData, webShareFile)) {
                                            shareUtil.sendImgToWx(activity, WxShareUtil.ShareType.TIMELINE, webShareFile);
                                        } else {
                                            ToastUtil.showToast("图片生成失败，请稍后重试！");
                                        }
                                        break;
                                    case SHARE_URL2IMG:
                                        dialogUtil.showWaitingDialog(activity, "正在生成图片...");
                                        ShareUtils.capBitmapFromUrl(activity, url, webShareFile, capMode, capWidth, capHeight, (ResultCallback)(new ResultCallback<Integer>() {
                                           @Override
                                           public final void callback(Integer code) {
                                              dialogUtil.dismissWaitingDialog();
                                              if (code != null && code == 0) {
                                                 wxShareUtil.sendImgToWx(activity, WxShareUtil.ShareType.TIMELINE, webShareFile);
                                              } else {
                                                 ToastUtil.showToast("图片生成失败，请稍后重试！");
                                              }

                                           }
                                        }));
                                        break;
                                    case SHARE_NG:
                                        // SHARE_NG downloads the image with the flag false and
                                        // hands the title, text, Wx utility, activity and url to a
                                        // named callback class, which carries on the share after
                                        // the download.
                                        CustomShareUtil.INSTANCE.downloadImg(activity, false, shareImg, webShareFile, (new CustomShareAction$onAction$5(this, title, text, wxShareUtil, activity, url)));
                                        break;
                                    default:
                                        // Styles not listed send a link with the copied icon as
                                        // the thumbnail, needing no download.
                                        shareUtil.sendUrlToWx(activity, WxShareUtil.ShareType.TIMELINE, title, text, iconFile, url);

                                        break;

                                }

                            }

                            break;
                        case -212686404:
                            if (opType.equals(SHARE_OP_TYPE_WX_FRIEND)) {
                                switch (shareType) {
                                    case SHARE_URL_IMG:
                                        CustomShareUtil.INSTANCE.downloadImg(activity, true, shareImg, webShareFile, (new l_2.a_2<File>() {
                                            @Override
                                            public void onResponse(File file) {
                                                wxShareUtil.sendImgToWx(activity, WxShareUtil.ShareType.SESSION, webShareFile);
                                            }
                                        }));
                                        break;
                                    case SHARE_DATA_IMG:
                                        if (ShareUtils.saveImgDataToFile(imgData, webShareFile)) {
                                            shareUtil.sendImgToWx(activity, WxShareUtil.ShareType.SESSION, webShareFile);
                                        } else {
                                            ToastUtil.showToast("图片生成失败，请稍后重试！");
                                        }
                                        break;
                                    case SHARE_URL2IMG:
                                        dialogUtil.showWaitingDialog(activity, "正在生成图片...");
                                        ShareUtils.capBitmapFromUrl(activity, url, webShareFile, capMode, capWidth, capHeight, (ResultCallback)(new ResultCallback<Integer>() {
                                           @Override
                                           public final void callback(Integer code) {
                                              dialogUtil.dismissWaitingDialog();
                                              if (code != null && code == 0) {
                                                 wxShareUtil.sendImgToWx(activity, WxShareUtil.ShareType.SESSION, webShareFile);
                                              } else {
                                                 ToastUtil.showToast("图片生成失败，请稍后重试！");
                                              }

                                           }
                                        }));
                                        break;
                                    case SHARE_NG:
                                        // For a friend link share, the mini-program image takes
                                        // priority over share_img when mini-program data exists;
                                        // its own empty image was already replaced by the logo.
                                        String imgUrl;
                                        if (miniProgramData != null) {
                                            imgUrl = miniProgramData.imgUrl;
                                        } else {
                                            imgUrl = shareImg;
                                        }

                                        // The downloaded image goes to a named callback class
                                        // along with the mini-program data, so that callback can
                                        // choose between a mini-program share and a link share.
                                        CustomShareUtil.INSTANCE.downloadImg(activity, false, imgUrl, webShareFile, (new CustomShareAction$onAction$2(this, miniProgramData, wxShareUtil, activity, title, text, url)));
                                        break;
                                    default:
                                        // Like the timeline default, this sends a link with the
                                        // local icon as thumbnail.
                                        shareUtil.sendUrlToWx(activity, WxShareUtil.ShareType.SESSION, title, text, iconFile, url);
                                        break;

                                }

                            }

                            break;
                        case -727258307:
                            if (opType.equals(SHARE_OP_TYPE_DD_FRIEND)) {
                                // A new DD utility is made on each call, and its listener is
                                // registered before any send, so statistics and the page callback
                                // follow the DD result.
                                final DDShareUtil ddShareUtil = new DDShareUtil();
                                final DDShareUtil ddShareUtil1 = ddShareUtil;
                                ddShareUtil1.setOnShareStatusListener((DDShareUtil.OnShareStatusListener)(new DDShareUtil.OnShareStatusListener() {
                                    @Override
                                    public void onSuccess() {
                                        ShareUtils.statShareSuccess(R.id.common_share_ll_dd, url, shareImg, origin);
                                        returnShareState(callback, true);
                                    }

                                    @Override
                                    public void onFail(int reason) {
                                        returnShareState(callback, false);
                                    }
                                }));

                                switch (shareType) {
                                    case SHARE_URL_IMG:
                                        // SHARE_URL_IMG passes the image URL string straight to
                                        // sendImgToDD, with no local download; the data and
                                        // capture styles pass webShareFile instead.
                                        ddShareUtil1.sendImgToDD((Context)activity, DDShareUtil.ShareType.FRIEND, shareImg);
                                        break;
                                    case SHARE_DATA_IMG:
                                        if (ShareUtils.saveImgDataToFile(imgData, webShareFile)) {
                                            ddShareUtil1.sendImgToDD((Context)activity, DDShareUtil.ShareType.FRIEND, webShareFile);
                                        } else {
                                            ToastUtil.showToast("图片生成失败，请稍后重试！");
                                        }
                                        break;
                                    case SHARE_URL2IMG:
                                        String tip = "正在生成图片...";
                                        dialogUtil.showWaitingDialog(activity, (CharSequence)tip);
                                        ShareUtils.capBitmapFromUrl(activity, url, webShareFile, capMode, capWidth, capHeight, (ResultCallback)(new ResultCallback<Integer>() {
                                           @Override
                                           public final void callback(Integer code) {
                                              dialogUtil.dismissWaitingDialog();
                                              if (code != null && code == 0) {
                                                 ddShareUtil1.sendImgToDD((Context)activity, DDShareUtil.ShareType.FRIEND, webShareFile);
                                              } else {
                                                 ToastUtil.showToast("图片生成失败，请稍后重试！");
                                              }

                                           }
                                        }));
                                        break;
                                    case SHARE_NG:
                                        // SHARE_NG passes the shareImg URL as the thumbnail,
                                        // whereas the default branch below passes the local
                                        // iconFile.
                                        ddShareUtil1.sendUrlToDD((Context)activity, DDShareUtil.ShareType.FRIEND, title, text, shareImg, url);
                                        break;
                                    default:
                                        ddShareUtil1.sendUrlToDD((Context)activity, DDShareUtil.ShareType.FRIEND, title, text, iconFile, url);
                                        break;

                                }

                            }

                            break;
                        case 96619420:
                            if (opType.equals(SHARE_OP_TYPE_EMAIL)) {
                                // Email opens the mail screen with a fixed tag and the share URL;
                                // the page's callback is not invoked on this path.
                                Intent intent = SendMailActivity.Companion.createIntent((Context) activity, "wrong_question", url);
                                activity.startActivity(intent);
                            }

                            break;
                        case 106934957:
                            if (opType.equals(SHARE_OP_TYPE_PRINT)) {
                                // Printing needs API 19 (KITKAT) or later; older systems get a
                                // toast and no print job.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    dialogUtil.showWaitingDialog(activity, "正在加载打印文件...");
                                    // The print callback object receives dialogUtil together with
                                    // the waiting dialog shown just above it.
                                    CustomShareUtil.INSTANCE.printUrl(activity, url, capMode, new CustomShareAction$onAction$12<>(dialogUtil));
                                } else {
                                    ToastUtil.showToast("当前系统版本暂不支持打印功能");
                                }
                            }

                            break;
                        case 535274091:
                            // QZone: SHARE_NG and unlisted styles share a link, and the image
                            // styles use shareImgToQzone with webShareFile once it is written.
                            if (opType.equals(SHARE_OP_TYPE_QQ_ZONE)) {
                                switch (shareType) {
                                    case SHARE_URL_IMG:
                                        CustomShareUtil.INSTANCE.downloadImg(activity, true, shareImg, webShareFile, (new l_2.a_2<File>() {
                                            @Override
                                            public void onResponse(File file) {
                                                QQShareUtils.shareImgToQzone(activity, webShareFile, shareCallback);
                                            }
                                        }));
                                        break;
                                    case SHARE_DATA_IMG:
                                        if (ShareUtils.saveImgDataToFile(imgData, webShareFile)) {
                                            QQShareUtils.shareImgToQzone(activity, webShareFile, shareCallback);
                                        } else {
                                            ToastUtil.showToast("图片生成失败，请稍后重试！");
                                        }
                                        break;
                                    case SHARE_URL2IMG:
                                        String tip = "正在生成图片...";
                                        dialogUtil.showWaitingDialog(activity, (CharSequence) tip);
                                        ShareUtils.capBitmapFromUrl(activity, url, webShareFile, capMode, capWidth, capHeight, (ResultCallback) (new ResultCallback<Integer>() {
                                            @Override
                                            public final void callback(Integer code) {
                                                dialogUtil.dismissWaitingDialog();
                                                if (code != null && code == 0) {
                                                    QQShareUtils.shareImgToQzone(activity, webShareFile, shareCallback);
                                                } else {
                                                    ToastUtil.showToast("图片生成失败，请稍后重试！");
                                                }

                                            }
                                        }));
                                        break;
                                    case SHARE_NG:
                                        QQShareUtils.shareUrlToQzone(activity, title, text, shareImg, url, shareCallback);
                                        break;
                                    default:
                                        QQShareUtils.shareUrlToQzone(activity, title, text, shareImg, url, shareCallback);
                                        break;
                                }
                            }

                            break;
                        // Unknown operation types do nothing, and the page receives no result.
                        default:
                            break;

                    }

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON object holding isSuccess as 1 or 0 and passes it to the page; a null callback
     * is skipped quietly.
     */
    private final void returnShareState(HybridWebView.ActionCallback callback, boolean isSuccess) {
        try {
            if (callback != null) {
                JSONObject result = new JSONObject();
                result.put("isSuccess", isSuccess ? 1 : 0);
                callback.call(result);
            }
        }  catch (Throwable throwable) {
            // Any throwable from put or call is thrown on unchanged, including checked ones,
            // through the generic rethrow helper, so this method needs no throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so the original throwable is thrown as it is; the
     * RuntimeException return type only lets callers write "throw rethrow(...)", and nothing is
     * ever returned.
     */
    private static  <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** A file share through ShareManager succeeded: only a toast tells the user. */
    public static void handleShareChannel(ShareManager.ShareChannel channel) {
        ToastUtil.showToast("分享成功");
    }

    /**
     * Holds no members and is only created through the marker constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a constructor marker that is ignored and delegates to the private constructor; the
         * static Companion field passes null for it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
