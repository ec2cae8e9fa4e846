/*
 * Builds a bottom share dialog and sends the configured content to WeChat, QQ, QQ zone, DD or a
 * poster page, logging each click, success and cancel through Analytics. A caller fills one
 * ShareParams through ShareBuilder, calls build() and then share(). share() checks the activity,
 * readies the icon and image files, fills in a default logo and image, records the static
 * shareOrigin and shows the dialog. Each channel listener first runs prepareShareImage, which may
 * render a page in a hidden WebView or decode base64 data into the image file, and picks a send
 * path from the ShareType only when it gets result 0. Many methods open with a PatchProxy guard
 * that returns early when a loaded patch takes the call over.
 */
package com.dradenor.parent.utils.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.FileDownloader;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.poster.PosterActivity;
import com.dradenor.parent.activity.poster.PosterBean;
import com.dradenor.parent.activity.web.actions.RenderFinishAction;
import com.dradenor.parent.utils.SafeScreenUtil;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.ViewCaptureUtils;
import com.dradenor.parent.utils.share.lifecycle.DefaultLifecycleObserverAdapter;
import com.baidu.homework.base.Callback;
import density.DensityUtils;
import app.dialog.ToastUtil;
import sharedata.NativeShareData;
import analytics.Analytics;
import android.view.ViewGroup;
import app.share.ShareInfo;
import task.TaskExecutor;
import web.WebViewUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享工具类
 */

public class ShareUtils {
    /**
     * Redirect handle passed by every PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static origin shared by all instances. share() and the ...WithOrigin reporters write it, and
     * every click and success event attaches the latest value, so a later share replaces an
     * earlier one's origin.
     */
    private static String shareOrigin;
    /**
     * Fallback icon at a constant name in the share directory. Every instance points at the same
     * path, so each copy into it overwrites the last one. prepareShareFiles and the default WeChat
     * branch copy a raw resource here.
     */
    File iconFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.SHARE), "icon.jpg");
    /**
     * Target for copying imageResId when the caller gave no existing shareFile; like iconFile, its
     * path is the same for every instance.
     */
    File shareFile = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.SHARE),
            "share.jpg");
    /**
     * The share dialog on screen. It is set only after show() succeeds and is cleared by
     * dismissDialog, so repeated dismiss calls do nothing.
     */
    Dialog dialog;
    /**
     * Shows and hides the waiting dialog while a page renders or an image downloads.
     */
    ToastUtil loadingDialogHelper = new ToastUtil();
    /**
     * Parameters of the current share. build() or showShareDialog(ShareBuilder) must set it before
     * share(), because nearly every method reads it without a null check.
     */
    ShareParams shareBuilder;
    /**
     * Icon source for the default link branches: its rawResId feeds the WeChat fallback and its
     * url feeds the QQ and DD fallbacks.
     */
    ShareIcon shareIconType = ShareIcon.LAUNCHER;
    /**
     * Optional observer of channel clicks and results; every call on it is null-checked.
     */
    private ShareListener listener;

    private static void onEmptyClick(View v) {
        // do-nothing
    }

    /**
     * Event names per channel view id. Index 0 is used for every share type except INVITE, which
     * uses index 1. A null entry means the channel has no event of that kind.
     */
    private static SparseArray<String[]> channelEventNames = new SparseArray<>();

    static {
        // Example: a QQ click with ShareType.INVITE logs "INVITE_CHANNEL_QQ_CLICK"; with any other
        // type it logs "SHARE_CHANNEL_QQ_CLICK".
        channelEventNames.put(R.id.share_qq_tv, new String[]{"SHARE_CHANNEL_QQ_CLICK", "INVITE_CHANNEL_QQ_CLICK"});
        channelEventNames.put(R.id.share_qzone_tv, new String[]{"SHARE_CHANNEL_QZONE_CLICK", "INVITE_CHANNEL_QZONE_CLICK"});
        channelEventNames.put(R.id.share_wxfriend_tv, new String[]{"SHARE_CHANNEL_WEIXIN_MSG_CLK", "INVITE_CHANNEL_WEIXIN_MSG_CLK"});
        channelEventNames.put(R.id.share_wxcircle_tv, new String[]{"SHARE_CHANNEL_WEIXIN_TL_CLK", "INVITE_CHANNEL_WEIXIN_TL_CLK"});
        channelEventNames.put(R.id.share_wb_tv, new String[]{"SHARE_CHANNEL_WEIBO_CLICK", "INVITE_CHANNEL_WEIBO_CLICK"});
        channelEventNames.put(R.id.share_dd_tv, new String[]{"SHARE_CHANNEL_DD_CLK", "INVITE_CHANNEL_DD_CLK"});
        // The QR-code view has only an invite event, and the poster view only a share event.
        channelEventNames.put(R.id.share_qrcode_tv, new String[]{null, "INVITE_CHANNEL_QRCODE_CLICK"});
        channelEventNames.put(R.id.share_poster_tv, new String[]{"BUILD_FILE_LOCAL_CLICK", null});
    }

    /** The share success report (the channel's view id, the shared link and image, the page's origin). */
    public static void statShareSuccess(int channelViewId, String shareUrl, String imageUrl, String origin) {
        app.share.ShareHelper2.reportShareSuccessWithOrigin(channelViewId, shareUrl, imageUrl, origin);
    }

    /** Saves a page's base64 image into the file; false when there is no data or it can't be written. */
    public static boolean saveImgDataToFile(String imgData, File file) {
        return app.share.ShareHelper2.saveBase64Image(file, imgData);
    }

    /** Renders the page at url into the file (capture mode, width, height); the callback hears 0 on success. */
    public static void capBitmapFromUrl(Activity activity, String url, File file, int capMode, int width, int height,
            final com.baidu.homework.base.ResultCallback<Integer> callback) {
        app.share.ShareHelper2.renderUrlToImage(activity, url, file, capMode, width, height, callback::callback);
    }

    /**
     * Runs FileUtils.prepareFile on both shared files when the instance is created, before any
     * copy targets them.
     */
    public ShareUtils() {
        FileUtils.prepareFile(iconFile);
        FileUtils.prepareFile(shareFile);
    }

    /** Shares what the builder holds, as share() after build() does (the result pages call it so). */
    public void showShareDialog(ShareBuilder builder) {
        // Takes the builder's own params object, not a copy, so setters called on that builder
        // afterwards still change this share.
        this.shareBuilder = builder.params;
        share();
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Shows contentView as a full-width dialog pinned to the bottom, with a popup animation,
     * closable by back or by a touch outside. It is skipped when the activity is finishing. Any
     * exception while building or showing the dialog is swallowed and leaves the dialog field as
     * it was.
     */
    private void showDialog(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 28139,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (shareBuilder.activity.isFinishing()) {
            return;
        }

        try {
            Dialog shareDialog = new Dialog(shareBuilder.activity, R.style.PopupDialog);
            shareDialog.setContentView(contentView);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            Window window = shareDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.popup_dialog_style_animation);
            shareDialog.show();
            // Stored only after show() returns, so dismissDialog only ever acts on a dialog that
            // actually appeared.
            dialog = shareDialog;
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Logs the click event of a channel view with the link, the logo and the static shareOrigin,
     * taking the name from channelEventNames. The id must be one of the mapped view ids.
     */
    static void reportShareClick(int id, ShareType shareType, String shareUrl, String shareLogo) {
        if (PatchProxy.proxy(new Object[]{id, shareType, shareUrl, shareLogo}, null, changeQuickRedirect, true, 28151,
                new Class[]{int.class, ShareType.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // INVITE maps to index 1 and every other ShareType to index 0.
        int typeIndex = shareType == ShareType.INVITE ? 1 : 0;
        Analytics.logEvent(channelEventNames.get(id)[typeIndex],
                "shareUrl", shareUrl, "imageUrl", shareLogo, "share_origin", shareOrigin);
    }

    /**
     * Stores the origin in the static field before reporting, so it also tags later click and
     * success events until something replaces it.
     */
    public static void reportShareClickWithOrigin(int id, ShareType shareType, String shareUrl, String shareLogo, String shareOrigin) {
        if (PatchProxy.proxy(new Object[]{id, shareType, shareUrl, shareLogo, shareOrigin}, null,
                changeQuickRedirect, true, 28150, new Class[]{int.class, ShareType.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        ShareUtils.shareOrigin = shareOrigin;
        reportShareClick(id, shareType, shareUrl, shareLogo);
    }

    /**
     * Shares the image file with its text to Weibo. No Weibo SDK is built in: the picture and text
     * go to the Weibo app through the system's send intent; without the app the listener hears a
     * failure, else a success once Weibo has them.
     */
    public static void shareToWeibo(Activity activity, ShareType shareType, String text, File imageFile, String url,
            String imageUrl, ShareStatusListener listener) {
        // The click is reported before the intent is built, so the listener hears it even when the
        // app is missing.
        if (listener != null) {
            listener.onShareChannelClick(ShareChannel.WEIBO);
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        // Restricting the intent to one package makes startActivity throw
        // ActivityNotFoundException when that app is absent, and that exception drives the failure
        // branch.
        intent.setPackage("com.sina.weibo");
        // The url is appended right after the text with no separator: text "Read " and url "u"
        // send "Read u".
        intent.putExtra(android.content.Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + url);
        // A null or missing file sends text only, typed text/plain; an existing file is attached
        // as an image stream.
        if (imageFile != null && imageFile.exists()) {
            intent.setType("image/*");
            intent.putExtra(android.content.Intent.EXTRA_STREAM,
                    com.baidu.homework.common.utils.FileUriUtils.getFileUri(activity, imageFile, intent));
        } else {
            intent.setType("text/plain");
        }
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            if (listener != null) {
                listener.onShareFail(ShareChannel.WEIBO, -1, "weibo not installed");
            }
            return;
        }
        // Reached as soon as the activity has started; the listener hears success without waiting
        // for any result from the app.
        if (listener != null) {
            listener.onShareSuccess(ShareChannel.WEIBO);
        }
    }

    /**
     * Logs the cancel event with the given origin; onCancelClick passes the static shareOrigin.
     */
    public static void reportShareCancel(String shareOrigin) {
        if (PatchProxy.proxy(new Object[]{shareOrigin}, null, changeQuickRedirect, true, 28154,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Analytics.logEvent("SHARE_CANCEL_CLICK", "share_origin", shareOrigin);
    }

    /**
     * Logs index 0 of the view's event names with "_SHARE_SUCCESS" appended, so
     * "SHARE_CHANNEL_DD_CLK" becomes "SHARE_CHANNEL_DD_CLK_SHARE_SUCCESS". Unmapped ids log
     * nothing. The channel success callbacks call it with the clicked view's id.
     */
    private static void reportShareSuccess(int id, String shareUrl, String shareLogo) {
        if (PatchProxy.proxy(new Object[]{id, shareUrl, shareLogo}, null, changeQuickRedirect, true, 28153,
                new Class[]{int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        String[] strings = channelEventNames.get(id);
        if (strings == null || strings.length < 1) {
            return;
        }

        Analytics.logEvent(strings[0] + "_SHARE_SUCCESS", "shareUrl", shareUrl, "imageUrl", shareLogo,
                "share_origin", shareOrigin);
    }

    /**
     * Like reportShareSuccess, but it first replaces the static shareOrigin, which later reports
     * keep using.
     */
    public static void reportShareSuccessWithOrigin(int id, String shareUrl, String shareLogo, String shareOrigin) {
        if (PatchProxy.proxy(new Object[]{id, shareUrl, shareLogo, shareOrigin}, null, changeQuickRedirect, true, 28152,
                new Class[]{int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareUtils.shareOrigin = shareOrigin;
        reportShareSuccess(id, shareUrl, shareLogo);
    }

    /**
     * Loads url in an invisible WebView inside the activity's content frame, captures the page
     * into file, and calls back 0 once the image is written. It calls back -1 on a load error, a
     * capture failure or the 20-second timeout. Mode 1 waits for the page's RenderFinishAction;
     * any other mode captures after onPageFinished. A positive wdp sets the view width in dp;
     * otherwise the view fills the frame.
     */
    public static void renderShareImage(final Activity activity, String url,
                                        final File file, final int mode, int wdp, int padp, final Callback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{activity, url, file, mode, wdp, padp, callback}, null,
                changeQuickRedirect, true, 28143, new Class[]{Activity.class, String.class, File.class,
                        int.class, int.class, int.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The hidden view must sit in the real layout so that it is measured and drawn;
        // destroyWebView removes it again.
        final FrameLayout parent = activity.findViewById(android.R.id.content);
        final CacheHybridWebView webView = new CacheHybridWebView(activity);
        try {
            // Lets a capture draw the whole page rather than only the part on screen. A failure
            // here is ignored and rendering goes ahead.
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        } catch (Exception e) {
            // ignore
        }
        // The ScrollView wrapper lets the WebView grow to its full content height instead of being
        // cut to the frame's height.
        ScrollView scrollView = new ScrollView(activity);
        // Software layer so that the view draws into a plain canvas for the capture.
        WebViewUtils.setLayerType(webView, View.LAYER_TYPE_SOFTWARE);
        scrollView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Example: if dp2px turns wdp into 1200 px and the screen is 1080 px wide, the view is
        // clamped to 1080 px.
        if (wdp > 0) {
            int px = DensityUtils.dp2px(activity, wdp);
            int screenWidth = SafeScreenUtil.getScreenWidth();
            if (px > screenWidth) px = screenWidth;
            parent.addView(scrollView, new FrameLayout.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            parent.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Transparent but still laid out, so the page renders without the user seeing it.
        webView.setAlpha(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHapticFeedbackEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setDomainMonitorEnabled(true);
        webView.setDomainBlockerEnabled(true);
        // Actions sent by the page go to dispatchWebAction, which also starts the capture in mode
        // 1.
        webView.addActionListener((action, data, listener) -> dispatchWebAction(webView, activity, mode, file, callback, action, data, listener));
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 28170,
                        new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                // In mode 1 the page itself signals that it is ready, so a finished load alone
                // does not trigger a capture.
                if (mode != 1) {
                    scheduleScreenshot(webView, file, callback);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 28171,
                        new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reports -1 and tears the view down; the view then has no parent, so the pending
                // timeout does nothing.
                if (callback != null) {
                    callback.callback(-1);
                }
                try {
                    destroyWebView(webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.loadUrl(url);
        // After 20 seconds, timeoutWebView reports -1 only if the view is still attached, so a
        // render that already finished or failed is not reported twice.
        webView.postDelayed(() -> timeoutWebView(webView, callback), 20000);
    }

    /**
     * Waits 500 ms after the ready signal before capturing, to give the page time to draw. It is
     * reached from onPageFinished or from a RenderFinishAction.
     */
    static void scheduleScreenshot(final HybridWebView webView, final File file, final Callback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{webView, file, callback}, null, changeQuickRedirect,
                true, 28144, new Class[]{HybridWebView.class, File.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        webView.postDelayed(() -> captureAndSaveImage(webView, file, callback), 500);
    }

    /**
     * Makes sure an icon file exists and, when imageResId is positive, a share image file as well,
     * copying raw resources into the shared files when the caller gave none. Copies need mounted
     * external storage with an external files dir; without it a toast says the directory is
     * missing. A false result stops share() before the dialog appears.
     */
    private boolean prepareShareFiles() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28141,
                new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        boolean success = true;
        // 判断存储空间, iconFile、shareFile都放在同个目录下
        boolean hasSdcard = false;

        // Both shared files live in one directory, so a single storage check covers them both.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (hasExternalFilesDir(shareBuilder.activity)) {
                hasSdcard = true;
            }
        }

        // A caller-supplied icon that exists is kept; only a null or missing icon is replaced.
        if (shareBuilder.iconFile == null || !shareBuilder.iconFile.exists()) {
            if (hasSdcard) {
                // Copies the raw resource that ShareIcon.LAUNCHER also names into iconFile; any
                // exception counts as a failed copy.
                try {
                    // 获取默认图片，默认用icon
                    success = FileUtils.copyRawResource(shareBuilder.activity, 2131755013, iconFile);
                } catch (Exception e) {
                    success = false;
                }
                if (success) {
                    shareBuilder.iconFile = iconFile;
                } else {
                    ToastUtils.showToastRes(shareBuilder.activity, R.string.share_get_share_icon_failed);
                    dismissDialog();
                }
            } else {
                ToastUtils.showToastRes(shareBuilder.activity, R.string.share_download_icon_dir_not_exists);
                dismissDialog();
                success = false;
            }
        }

        // 处理分享的图片，设默认图片为分享图片
        if (shareBuilder.shareFile == null || !shareBuilder.shareFile.exists()) {
            // imageResId defaults to -1, so this copy runs only after setShareResId gave a
            // positive id.
            if (shareBuilder.imageResId > 0) {
                if (hasSdcard) {
                    success = FileUtils.copyRawResource(shareBuilder.activity, shareBuilder.imageResId, shareFile);
                    if (success) {
                        shareBuilder.shareFile = shareFile;
                    } else {
                        ToastUtils.showToastRes(shareBuilder.activity, R.string.share_get_share_icon_failed);
                        dismissDialog();
                    }
                } else {
                    ToastUtils.showToastRes(shareBuilder.activity, R.string.share_download_icon_dir_not_exists);
                    dismissDialog();
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Detaches the wrapping ScrollView from the content frame first, then the WebView from the
     * ScrollView, and then destroys the WebView; a null view is ignored. Taking the view out of
     * the layout is what tells timeoutWebView that the render has already ended.
     */
    private static void destroyWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 28145,
                new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (webView != null) {
            ViewParent container = webView.getParent();
            if (container instanceof ScrollView) {
                ViewUtils.removeFromParent((View) container);
            }
            ViewUtils.removeFromParent(webView);
            webView.destroy();
        }
    }

    /**
     * True only when getExternalFilesDir returns a directory; a null result or any exception gives
     * false.
     */
    private boolean hasExternalFilesDir(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 28156,
                new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        try {
            return activity.getExternalFilesDir(null) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Wires each channel view in the inflated dialog to its click listener and the cancel view to
     * onCancelClick. The poster entry is shown and wired only when posterEnabled is 1; any other
     * value hides it.
     */
    private void bindShareButtons(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 28147,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        View wxFriend = rootView.findViewById(R.id.share_wxfriend_tv);
        View wxCircle = rootView.findViewById(R.id.share_wxcircle_tv);
        View wbFriend = rootView.findViewById(R.id.share_wb_tv);
        View qqFriend = rootView.findViewById(R.id.share_qq_tv);
        View qqZone = rootView.findViewById(R.id.share_qzone_tv);
        View ddFriend = rootView.findViewById(R.id.share_dd_tv);
        View posterContainer = rootView.findViewById(R.id.share_poster_container);
        View postTV = rootView.findViewById(R.id.share_poster_tv);

        if (shareBuilder.posterEnabled == 1) {
            posterContainer.setVisibility(View.VISIBLE);
        } else {
            posterContainer.setVisibility(View.GONE);
        }

        if (posterContainer.getVisibility() == View.VISIBLE) {
            postTV.setOnClickListener(new PosterClickListener());
        }

        // The WeChat and QQ views each share one listener class, told apart by the channel string
        // that their send code tests.
        wxFriend.setOnClickListener(new WeChatShareClickListener("weChatFriend"));
        // 朋友圈
        wxCircle.setOnClickListener(new WeChatShareClickListener("weChatCircle"));
        //微博
        wbFriend.setOnClickListener(ShareUtils::onEmptyClick);
        //QQ好友
        qqFriend.setOnClickListener(new QQShareClickListener("qqFriend"));
        //qq空间
        qqZone.setOnClickListener(new QQShareClickListener("qqZone"));
        //钉钉
        ddFriend.setOnClickListener(new DDShareClickListener());

        View cancelBtn = rootView.findViewById(R.id.share_cancel_tv);
        cancelBtn.setOnClickListener(this::onCancelClick);
    }

    /**
     * Inflates the channel layout, fills an empty dialog title with the default string, wires the
     * buttons and shows the dialog. When the activity is a LifecycleOwner, an observer dismisses
     * the dialog on destroy, so its window is not left attached to a destroyed activity.
     */
    private void showShareDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28140,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        View rootView = LayoutInflater.from(shareBuilder.activity).inflate(R.layout.share_dialog, null);
        if (TextUtils.isEmpty(shareBuilder.title)) {
            shareBuilder.title = shareBuilder.activity.getString(R.string.share_append_title);
        }
        bindShareButtons(rootView);
        showDialog(rootView);

        if (shareBuilder.activity instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) shareBuilder.activity;
            lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserverAdapter() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 28167,
                            new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    dismissDialog();
                }
            });
        }
    }

    /**
     * Runs the action named by the page, looked up through HybridActionManager for this WebView;
     * unknown names are ignored. A JSONException is printed and the capture check still runs, so
     * in mode 1 a RenderFinishAction always schedules the screenshot after its own work.
     */
    private static void dispatchWebAction(CacheHybridWebView webView, Activity activity, int mode,
                                          File file, Callback<Integer> cb, String action, JSONObject params, HybridWebView.ActionCallback l) {
        if (PatchProxy.proxy(new Object[]{webView, activity, mode, file, cb, action, params, l}, null,
                changeQuickRedirect, true, 28160, new Class[]{CacheHybridWebView.class, Activity.class, int.class,
                        File.class, Callback.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        WebAction act = HybridActionManager.getInstance().getWebAction(webView, action);
        if (act != null) {
            try {
                act.onAction(activity, params, l);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mode == 1 && act instanceof RenderFinishAction) {
                scheduleScreenshot(webView, file, cb);
            }
        }
    }

    /**
     * Fires 20 seconds after loading starts. A parent that is still present means neither the
     * capture nor an error has torn the view down, so it reports -1 and destroys the view;
     * otherwise it does nothing.
     */
    private static void timeoutWebView(CacheHybridWebView webView, Callback<Integer> cb) {
        if (PatchProxy.proxy(new Object[]{webView, cb}, null, changeQuickRedirect, true, 28159,
                new Class[]{CacheHybridWebView.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                if (cb != null) {
                    cb.callback(-1);
                }
                destroyWebView(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grabs the WebView into a bitmap on the calling thread, then writes it at quality 70 in a
     * background task and reports 0 when the write succeeds or -1 when it does not. Any throwable
     * from the capture or from scheduling the task reports -1.
     */
    private static void captureAndSaveImage(final HybridWebView webView, final File file, final Callback<Integer> cb) {
        if (PatchProxy.proxy(new Object[]{webView, file, cb}, null, changeQuickRedirect, true, 28158,
                new Class[]{HybridWebView.class, File.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            final Bitmap bitmap = ViewCaptureUtils.captureView(webView, 0);
            // doInBackground writes through writeBitmap; onPostExecute hands the Boolean to
            // deliverResult, which maps true to 0 and false to -1.
            TaskExecutor.execute(new TaskExecutor.CheckTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28175,
                            new Class[]{}, Object.class);

                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    return writeBitmap();
                }

                @Override
                public void onPostExecute(Boolean b) {
                    if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 28174,
                            new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    deliverResult(b);
                }

                public Boolean writeBitmap() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28172,
                            new Class[]{}, Boolean.class);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    return BitmapUtils2.writeToFile(bitmap, file, 70);
                }

                public void deliverResult(Boolean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 28173,
                            new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (cb != null) {
                        cb.callback(data ? 0 : -1);
                    }
                }
            });
        } catch (Throwable e) {
            if (cb != null) {
                cb.callback(-1);
            }
        } finally {
            // The WebView is destroyed right after the task is queued, not when the write ends;
            // the bitmap is already captured, so the write does not need the view.
            try {
                destroyWebView(webView);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Logs the cancel with the static shareOrigin, closes the dialog and then tells the listener.
     */
    private void onCancelClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28157,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        reportShareCancel(shareOrigin);
        dismissDialog();
        if (listener != null) {
            listener.onCancelButtonClick();
        }
    }

    public interface ShareInfoListener {
        void onShareInfo(ShareInfo info);
    }

    /**
     * Implements every ShareListener callback as a no-op, so a caller can subclass it and override
     * only the events it needs.
     */
    public static class EmptyShareListener implements ShareListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onQQFriendShareClick() {

        }

        @Override
        public void onQQZoneShareClick() {

        }

        public void onWBShareClick() {

        }

        @Override
        public void onWXCircleShareClick() {

        }

        @Override
        public void onWXConnShareSuccess() {

        }

        @Override
        public void onWXConnShareCancel() {

        }

        @Override
        public void onWXConnShareFail(int code) {

        }

        @Override
        public void onWXConnShareClick() {

        }

        @Override
        public void onQQConnShareSuccess() {

        }

        @Override
        public void onQQConnShareCancel() {

        }

        @Override
        public void onQQConnShareFail() {

        }

        @Override
        public void onQQConnShareClick() {

        }

        @Override
        public void onDDConnShareSuccess() {

        }

        @Override
        public void onDDConnShareCancel() {

        }

        @Override
        public void onDDConnShareFail(int code) {
        }

        @Override
        public void onDDConnShareClick() {

        }

        @Override
        public void onCancelButtonClick() {

        }
    }

    /**
     * Produces the image that a channel will send, before the channel's own code runs, then calls
     * back 0 to continue or -1 to stop; on -1 the click handlers just close the dialog.
     * SHARE_URL2IMG renders shareUrl into imageFile behind a waiting dialog. SHARE_DATA_IMG
     * decodes shareImageUrl as base64 into imageFile. Every other type calls back 0 at once.
     */
    private void prepareShareImage(Callback<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 28142,
                new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (shareBuilder.shareType == ShareType.SHARE_URL2IMG) {
            loadingDialogHelper.showLoading(shareBuilder.activity, "处理中...");
            // imageFile here is whatever share() left: the caller's file, or the icon file when
            // the caller's file was missing.
            renderShareImage(shareBuilder.activity, shareBuilder.shareUrl,
                    shareBuilder.imageFile, shareBuilder.webViewWidth, shareBuilder.webViewHeight, shareBuilder.webViewPadding, new Callback<Integer>() {
                        public void onRendered(Integer code) {
                            if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 28168,
                                    new Class[]{Integer.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // The waiting dialog closes whatever the result, before the caller
                            // hears the code.
                            loadingDialogHelper.dismissLoading();
                            if (code == 0) {
                                callback.callback(0);
                            } else {
                                callback.callback(-1);
                                ToastUtils.showToast("图片生成失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void callback(Integer data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 28169,
                                    new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onRendered(data);
                        }
                    });
        } else if (shareBuilder.shareType == ShareType.SHARE_DATA_IMG) {
            boolean success = saveBase64Image(shareBuilder.shareImageUrl, shareBuilder.imageFile);
            if (success) {
                callback.callback(0);
            } else {
                callback.callback(-1);
                ToastUtils.showToast("图片生成失败，请稍后重试！");
            }
        } else {
            callback.callback(0);
        }
    }

    /**
     * Decodes base64 text into dest and returns whether dest exists afterwards; empty input
     * returns false at once. Any error while preparing, decoding or writing is caught and also
     * gives false.
     */
    public static boolean saveBase64Image(String base64Image, File dest) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64Image, dest}, null, changeQuickRedirect,
                true, 28155, new Class[]{String.class, File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (TextUtils.isEmpty(base64Image)) {
            return false;
        }
        try {
            FileUtils.prepareFile(dest);
            // Text containing "base64" is treated as a data URI, and only the piece after the
            // first comma is decoded: for "data:image/png;base64,AAAA" only "AAAA" is decoded.
            // Without a comma the index fails and the catch returns false.
            if (base64Image.contains("base64")) {
                String[] split = base64Image.split(",");
                base64Image = split[1];
            }
            byte[] decode = Base64.decode(base64Image, Base64.DEFAULT);
            FileUtils.writeFile(dest.getAbsolutePath(), decode);
            return dest.exists();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * Entry point after build(). It fails fast without an activity and stops quietly if
     * prepareShareFiles fails. It then writes its defaults into the shared params object and shows
     * the channel dialog.
     */
    public void share() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28138,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (shareBuilder.activity == null) {
            throw new NullPointerException("shareBuilder's activity must not be null");
        }

        // 准备分享用的图片
        if (!prepareShareFiles()) {
            return;
        }

        // 当传入imageFile如果不存在则替换成iconFile
        if (shareBuilder.imageFile == null || !shareBuilder.imageFile.exists()) {
            // Channels that send imageFile therefore get the icon when no usable picture was
            // supplied.
            shareBuilder.imageFile = shareBuilder.iconFile;
        }

        // Logo图片地址为空使用默认缺省图
        if (TextUtils.isEmpty(shareBuilder.shareLogoUrl)) {
            shareBuilder.shareLogoUrl = "https://static.example/logo0308.jpg";
        }

        // 自定义分享的Logo图片地址为空使用默认缺省图
        if (shareBuilder.nativeShareData != null && TextUtils.isEmpty(shareBuilder.nativeShareData.thumbUrl) && shareBuilder.nativeShareData.thumbFile == null) {
            // After this step, an empty thumbUrl can remain only when thumbFile is set; the WeChat
            // SHARE_NG branch relies on that to send thumbFile without a download.
            shareBuilder.nativeShareData.thumbUrl = "https://static.example/logo0308.jpg";
        }

        // The link title also serves as the share origin that every later report attaches.
        shareOrigin = shareBuilder.shareLinkTitle;
        showShareDialog();
    }

    /**
     * Closes the dialog if it is showing and always clears the field, so every result path can
     * call it, even repeatedly.
     */
    void dismissDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28146,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Downloads shareLogoUrl into imageFile through downloadImage, passing the boolean on
     * unchanged.
     */
    void downloadLogo(boolean canceled, final com.android.volley.l_2.a_2<File> callback) {
        if (PatchProxy.proxy(new Object[]{canceled, callback}, this, changeQuickRedirect, false, 28148,
                new Class[]{boolean.class, com.android.volley.l_2.a_2.class}, Void.TYPE).isSupported) {
            return;
        }
        downloadImage(canceled, shareBuilder.shareLogoUrl, callback);
    }

    /**
     * Downloads url into imageFile and forwards the outcome to the callback when one is given.
     * When canceled is true, a waiting dialog appears first, and every outcome closes it. Success
     * also closes the share dialog before the callback runs; an error shows a retry toast.
     */
    void downloadImage(boolean canceled, String url, final com.android.volley.l_2.a_2<File> callback) {
        if (PatchProxy.proxy(new Object[]{canceled, url, callback}, this, changeQuickRedirect, false, 28149,
                new Class[]{boolean.class, String.class, com.android.volley.l_2.a_2.class}, Void.TYPE).isSupported) {
            return;
        }

        if (canceled) {
            loadingDialogHelper.showWaitingDialog(shareBuilder.activity, "处理中...", true);
        }
        // The download overwrites imageFile, so after SHARE_URL_IMG the channels send the
        // downloaded picture from that same file.
        FileUtils.prepareFile(shareBuilder.imageFile);
        FileDownloader.getInstance().download(shareBuilder.imageFile.getPath(), url, new com.android.volley.l_2.a_2<File>() {
            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28177,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                loadingDialogHelper.dismissLoading();
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onResponse(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 28176,
                        new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }

                loadingDialogHelper.dismissLoading();
                dismissDialog();
                if (callback != null) {
                    callback.onResponse(file);
                }
            }

            @Override
            public void onError(com.android.volley.g0_2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 28178,
                        new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }

                loadingDialogHelper.dismissLoading();
                ToastUtils.showToast("获取图片失败，请重试！");
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Fluent setters that fill one ShareParams. build() hands that same object to a new
     * ShareUtils, so calls on the builder after build() still change the built share.
     */
    public static class ShareBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final ShareParams params = new ShareParams();

        public ShareUtils build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                    false, 28197, new Class[]{}, ShareUtils.class);

            if (proxyResult.isSupported) {
                return (ShareUtils) proxyResult.result;
            }

            ShareUtils share = new ShareUtils();// 实例化分享
            // Assigned, not copied; the builder and the instance share one params object from here
            // on.
            share.shareBuilder = params;
            return share;
        }

        public ShareBuilder setCallback(ShareCallbackHolder callback) {
            params.callback = callback;
            return this;
        }

        public ShareBuilder setActivity(Activity activity) {
            params.activity = activity;
            return this;
        }

        public ShareBuilder setPosterId(String posterId) {
            params.posterId = posterId;
            return this;
        }

        /**
         * Width, height and padding are read only when the type is SHARE_URL2IMG, where
         * prepareShareImage passes them to renderShareImage.
         */
        public ShareBuilder setWebViewWidth(int width) {
            params.webViewWidth = width;
            return this;
        }

        public ShareBuilder setWebViewPadding(int width) {
            params.webViewPadding = width;
            return this;
        }

        public ShareBuilder setWebViewHeight(int height) {
            params.webViewHeight = height;
            return this;
        }

        public ShareBuilder setShareTitle(String shareTitle) {
            params.shareTitle = shareTitle;
            return this;
        }

        public ShareBuilder setShareImageUrl(String shareImageUrl) {
            params.shareImageUrl = shareImageUrl;
            return this;
        }

        public ShareBuilder setShareLogoUrl(String shareLogoUrl) {
            params.shareLogoUrl = shareLogoUrl;
            return this;
        }

        public ShareBuilder setNativeShareData(NativeShareData nativeShareData) {
            params.nativeShareData = nativeShareData;
            return this;
        }

        public ShareBuilder setShareLinkTitle(String shareLinkTitle) {
            params.shareLinkTitle = shareLinkTitle;
            return this;
        }

        /**
         * Only the value 1 shows the poster entry in the dialog.
         */
        public ShareBuilder setPosterEnabled(int enabled) {
            params.posterEnabled = enabled;
            return this;
        }

        public ShareBuilder setShareTarget(String shareTarget) {
            params.shareTarget = shareTarget;
            return this;
        }

        public ShareBuilder setWeChatText(String text) {
            params.weChatText = text;
            return this;
        }

        public ShareBuilder setQqText(String qqText) {
            params.qqText = qqText;
            return this;
        }

        public ShareBuilder setQzoneText(String qzoneText) {
            params.qzoneText = qzoneText;
            return this;
        }

        public ShareBuilder setShareDescription(String descrption) {
            params.shareDescription = descrption;
            return this;
        }

        /**
         * Chooses the send path in each channel listener and whether prepareShareImage renders or
         * decodes an image first.
         */
        public ShareBuilder setShareType(ShareType shareType) {
            params.shareType = shareType;
            return this;
        }

        public ShareBuilder setDefaultTitle(String defaultTitle) {
            params.defaultTitle = defaultTitle;
            return this;
        }

        public ShareBuilder setShareUrl(String url) {
            params.shareUrl = url;
            return this;
        }

        /** The short names the web and result pages use for the title, text, link and origin. */
        public ShareBuilder setTitle(String title) {
            return setShareTitle(title);
        }

        public ShareBuilder setContent(String content) {
            return setShareDescription(content);
        }

        public ShareBuilder setUrl(String url) {
            return setShareUrl(url);
        }

        /** The page the share comes from; share() reports it as the share's origin. */
        public ShareBuilder setOrigin(String origin) {
            return setShareLinkTitle(origin);
        }

        public ShareBuilder setShareKey(String key) {
            params.shareKey = key;
            return this;
        }

        /**
         * A positive id makes prepareShareFiles copy that raw resource into the share file when no
         * shareFile exists.
         */
        public ShareBuilder setShareResId(int resId) {
            params.imageResId = resId;
            return this;
        }

        public ShareBuilder setChannels(List<Integer> channels) {
            params.channels = channels;
            return this;
        }

        /** The channel dialog's title (the default title of the app when empty). */
        public ShareBuilder setDialogTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        /** The picture shared as the icon (the launcher icon when absent). */
        public ShareBuilder setIconFile(File iconFile) {
            params.iconFile = iconFile;
            return this;
        }
    }

    /**
     * Holds one share's settings, read and written directly by ShareUtils; share(),
     * prepareShareFiles and showShareDialog overwrite some fields with defaults.
     */
    public static class ShareParams {
        List<Integer> channels;
        ShareCallbackHolder callback;
        Activity activity;
        File iconFile;
        /**
         * -1 means no image resource; prepareShareFiles copies only ids above 0.
         */
        int imageResId = -1;
        File shareFile;
        File imageFile;
        /**
         * The WeChat timeline branch compares this value; while it is unchanged, the timeline link
         * uses shareTitle instead.
         */
        String defaultTitle = "练习助手";
        int webViewWidth;
        int webViewHeight;
        int webViewPadding;
        String posterId = "";
        String shareDescription = "";
        String shareTitle = "";
        String shareUrl = "";
        String shareLogoUrl = "";
        String shareImageUrl = "";
        NativeShareData nativeShareData;
        String shareKey = "";
        /**
         * An empty title is replaced with the share_append_title string when the dialog is built.
         */
        CharSequence title = "";
        int posterEnabled = 0;
        String shareTarget = "";
        String qzoneText = "";
        String qqText = "";
        String weChatText = "";
        boolean linkShareEnabled = false;
        String shareLinkTitle = "";
        boolean dismissOnShare = true;
        /**
         * With the default SHARE type, every channel sends imageFile as a picture.
         */
        ShareType shareType = ShareType.SHARE;
    }

    /**
     * 微信分享点击事件处理
     */
    public class WeChatShareClickListener implements View.OnClickListener {
        /**
         * The value "weChatCircle" sends to the timeline; any other value, such as "weChatFriend",
         * sends to a session.
         */
        private String channel;

        WeChatShareClickListener(String channel) {
            this.channel = channel;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28202,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            // The send runs only after prepareShareImage calls back; a non-zero code just closes
            // the dialog.
            prepareShareImage((result) -> handleConfirm(v, result));
        }

        private void handleConfirm(View v, Integer code) {
            if (PatchProxy.proxy(new Object[]{v, code}, this, changeQuickRedirect, false, 28204,
                    new Class[]{View.class, Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            if (code == 0) {
                shareToWeChat(v);
            } else {
                dismissDialog();
            }
        }

        /**
         * Picks the scene from channel, tells the listener of the click and sends according to the
         * ShareType. Picture types send imageFile; SHARE_URL_IMG first downloads the logo into
         * imageFile; SHARE_NG sends a link or mini program with a downloaded thumbnail; the
         * remaining types send a link with the launcher icon. The click report and the dismissal
         * run right away, before any download ends.
         */
        private void shareToWeChat(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28203,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            final String url = shareBuilder.shareUrl;
            WxShareUtil wxApi = new WxShareUtil();
            // A one-element array so that the download callback can replace the title; a captured
            // local variable itself cannot be reassigned.
            final String[] defaultTitleHolder = new String[]{shareBuilder.defaultTitle};

            final String shareTitle = shareBuilder.shareTitle;
            wxApi.setOnShareStatusListener(new WxShareUtil.OnShareStatusListener() {

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28205,
                            new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Success logs the channel's success event by the clicked view's id.
                    reportShareSuccess(v.getId(), shareBuilder.shareUrl, shareBuilder.shareLogoUrl);
                    if (listener != null) {
                        listener.onWXConnShareSuccess();
                    }
                }

                @Override
                public void onFail(int code) {
                    if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 28206,
                            new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (listener != null) {
                        // Code -3 is reported as a cancel; any other code is reported as a failure
                        // carrying that code.
                        if (code == -3) {
                            listener.onWXConnShareCancel();
                        } else {
                            listener.onWXConnShareFail(code);
                        }
                    }
                }
            });

            WxShareUtil.ShareType scene;

            if ("weChatCircle".equals(channel)) {
                // 朋友圈
                if (listener != null) {
                    listener.onWXCircleShareClick();
                }
                scene = WxShareUtil.ShareType.TIMELINE;
            } else {
                // 微信好友
                if (listener != null) {
                    listener.onWXConnShareClick();
                }
                scene = WxShareUtil.ShareType.SESSION;
            }

            // SHARE, SHARE_URL2IMG and SHARE_DATA_IMG all send imageFile, which prepareShareImage
            // has already filled for the last two.
            if (shareBuilder.shareType == ShareType.SHARE) {
                wxApi.sendImgToWx(shareBuilder.activity, scene, shareBuilder.imageFile);
            } else if (shareBuilder.shareType == ShareType.SHARE_URL2IMG) {
                wxApi.sendImgToWx(shareBuilder.activity, scene, shareBuilder.imageFile);
            } else if (shareBuilder.shareType == ShareType.SHARE_URL_IMG) {
                // downloadLogo shows a waiting dialog, overwrites imageFile with the logo and
                // sends it once the download succeeds; on an error nothing is sent.
                downloadLogo(true, new com.android.volley.l_2.a_2<File>() {
                    @Override
                    public void onResponse(File file) {
                        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 28207,
                                new Class[]{File.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        wxApi.sendImgToWx(shareBuilder.activity, scene, shareBuilder.imageFile);
                    }
                });
            } else if (shareBuilder.shareType == ShareType.SHARE_DATA_IMG) {
                wxApi.sendImgToWx(shareBuilder.activity, scene, shareBuilder.imageFile);
            } else if (shareBuilder.shareType == ShareType.SHARE_NG) {
                // Native mini-program data is used only for sessions; the timeline always gets a
                // link.
                boolean useNativeData = scene == WxShareUtil.ShareType.SESSION && shareBuilder.nativeShareData != null;
                // share() fills an empty thumbUrl whenever thumbFile is null, so this holds only
                // when the caller supplied thumbFile, which is then sent directly without a
                // download.
                boolean noTemplateId = useNativeData && TextUtils.isEmpty(shareBuilder.nativeShareData.thumbUrl);
                if (noTemplateId && shareBuilder.nativeShareData != null) {
                    wxApi.sendMiniProgramToWx(shareBuilder.activity, scene, shareBuilder.nativeShareData.title,
                            shareBuilder.nativeShareData.description, shareBuilder.nativeShareData.thumbFile,
                            shareBuilder.nativeShareData.webpageUrl, shareBuilder.nativeShareData.userName,
                            shareBuilder.nativeShareData.path, shareBuilder.nativeShareData.withShareTicket,
                            shareBuilder.nativeShareData.miniProgramType);
                } else {
                    // The thumbnail URL is the native thumbUrl when native data applies and
                    // shareLogoUrl otherwise; the picture is downloaded into imageFile.
                    String logoUrl = useNativeData ? shareBuilder.nativeShareData.thumbUrl : shareBuilder.shareLogoUrl;
                    downloadImage(false, logoUrl, new com.android.volley.l_2.a_2<File>() {
                        @Override
                        public void onResponse(File file) {
                            if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 28208,
                                    new Class[]{File.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Timeline example: while defaultTitle is still the app's default
                            // title, the link uses shareTitle as both title and description; a
                            // custom defaultTitle is kept for both.
                            if (scene == WxShareUtil.ShareType.TIMELINE) {
                                // 此处判定重新对标题赋值
                                if (defaultTitleHolder[0].equals("练习助手")) {
                                    defaultTitleHolder[0] = shareTitle;
                                }
                                wxApi.sendUrlToWx(shareBuilder.activity, scene, defaultTitleHolder[0], defaultTitleHolder[0],
                                        shareBuilder.imageFile, url);
                            } else if (scene == WxShareUtil.ShareType.SESSION) {
                                // A session gets the mini program with the downloaded picture when
                                // native data applies; otherwise it gets a link titled
                                // defaultTitle with shareTitle as the description.
                                if (useNativeData) {
                                    if (shareBuilder.nativeShareData != null) {
                                        wxApi.sendMiniProgramToWx(shareBuilder.activity, scene, shareBuilder.nativeShareData.title,
                                                shareBuilder.nativeShareData.description, shareBuilder.imageFile,
                                                shareBuilder.nativeShareData.webpageUrl, shareBuilder.nativeShareData.userName,
                                                shareBuilder.nativeShareData.path, shareBuilder.nativeShareData.withShareTicket,
                                                shareBuilder.nativeShareData.miniProgramType);
                                    }
                                } else {
                                    wxApi.sendUrlToWx(shareBuilder.activity, scene, defaultTitleHolder[0],
                                            shareTitle, shareBuilder.imageFile, url);
                                }
                            }
                        }
                    });
                }
            } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && shareBuilder.activity.getExternalFilesDir(null) != null) {
                // Reached for SHARE_FILE and INVITE when storage is available: the launcher icon
                // is copied into iconFile and sent as the link's thumbnail.
                if (FileUtils.copyRawResource(shareBuilder.activity, shareIconType.rawResId, iconFile)) {
                    wxApi.sendUrlToWx(shareBuilder.activity, scene, defaultTitleHolder[0], shareTitle, iconFile, url);
                } else {
                    ToastUtils.showToastRes(shareBuilder.activity, R.string.share_get_share_icon_failed);
                }
            } else {
                ToastUtils.showToastRes(shareBuilder.activity, R.string.share_download_icon_dir_not_exists);
            }
            // Runs right after the send starts, whichever path ran, so the click is logged even if
            // a later download fails.
            int id = v.getId();
            reportShareClick(id, shareBuilder.shareType, shareBuilder.shareUrl, shareBuilder.shareLogoUrl);
            dismissDialog();
        }
    }

    /**
     * QQ分享点击事件处理
     */
    public class QQShareClickListener implements View.OnClickListener {
        /**
         * The value "qqFriend" sends to QQ friends; any other value goes to QQ zone.
         */
        private String channel;

        QQShareClickListener(String channel) {
            this.channel = channel;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28187,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            prepareShareImage((result) -> handleConfirm(v, result));
        }

        private void handleConfirm(View v, Integer code) {
            if (PatchProxy.proxy(new Object[]{v, code}, this, changeQuickRedirect, false, 28189,
                    new Class[]{View.class, Integer.class}, Void.TYPE).isSupported) {
                return;
            }

            if (code == 0) {
                shareToQq(v);
            } else {
                dismissDialog();
            }
        }

        /**
         * Tells the listener of the click and sends to QQ friends or QQ zone according to the
         * ShareType. Picture types send imageFile; SHARE_URL_IMG first downloads the logo into
         * imageFile; SHARE_NG and the remaining types send a link. The click is logged and the
         * dialog closed at once, before QQ answers.
         */
        private void shareToQq(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28188,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            if (listener != null) {
                listener.onQQConnShareClick();
            }
            // One callback serves every send path. Completion logs success, tells the listener,
            // shows a toast and closes the dialog; an error logs SHARE_ERROR labelled QQ or QZONE
            // and shows the message; a cancel tells the listener and closes the dialog.
            QQShareUtils.ShareCallback qqShareListener = new QQShareUtils.ShareCallback() {
                @Override
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28190,
                            new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    reportShareSuccess(v.getId(), shareBuilder.shareUrl, shareBuilder.shareLogoUrl);
                    if (listener != null) {
                        listener.onQQConnShareSuccess();
                    }
                    ToastUtils.showToastRes(shareBuilder.activity, R.string.share_qq_post_success);
                    dismissDialog();
                }

                @Override
                public void onError(String errMsg) {
                    if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 28191,
                            new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (listener != null) {
                        listener.onQQConnShareFail();
                    }
                    if ("qqFriend".equals(channel)) {
                        Analytics.onEventWithLabel("SHARE_ERROR", "QQ");
                    } else {
                        Analytics.onEventWithLabel("SHARE_ERROR", "QZONE");
                    }

                    ToastUtils.showToastWithContext(errMsg, shareBuilder.activity);
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28192,
                            new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (listener != null) {
                        listener.onQQConnShareCancel();
                    }
                    dismissDialog();
                }
            };

            String url = shareBuilder.shareUrl;
            // QQ好友
            if ("qqFriend".equals(channel)) {
                if (listener != null) {
                    listener.onQQFriendShareClick();
                }
                if (shareBuilder.shareType == ShareType.SHARE) {
                    QQShareUtils.shareImgToQQ(shareBuilder.activity, shareBuilder.imageFile,
                            qqShareListener);
                } else if (shareBuilder.shareType == ShareType.SHARE_URL2IMG) {
                    QQShareUtils.shareImgToQQ(shareBuilder.activity, shareBuilder.imageFile,
                            qqShareListener);
                } else if (shareBuilder.shareType == ShareType.SHARE_URL_IMG) {
                    // downloadLogo shows a waiting dialog and replaces imageFile with the logo;
                    // the picture goes to QQ only when the download succeeds.
                    downloadLogo(true, new com.android.volley.l_2.a_2<File>() {
                        @Override
                        public void onResponse(File file) {
                            if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 28193,
                                    new Class[]{File.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            QQShareUtils.shareImgToQQ(shareBuilder.activity, shareBuilder.imageFile,
                                    qqShareListener);
                        }
                    });
                } else if (shareBuilder.shareType == ShareType.SHARE_DATA_IMG) {
                    QQShareUtils.shareImgToQQ(shareBuilder.activity, shareBuilder.imageFile,
                            qqShareListener);
                } else if (shareBuilder.shareType == ShareType.SHARE_NG) {
                    QQShareUtils.shareUrlToQQ(shareBuilder.activity, shareBuilder.defaultTitle,
                            shareBuilder.shareTitle, shareBuilder.shareLogoUrl, url, qqShareListener);
                } else {
                    // Types without their own branch, SHARE_FILE and INVITE, send a link with the
                    // ShareIcon url as the thumbnail; SHARE_NG uses shareLogoUrl instead.
                    QQShareUtils.shareUrlToQQ(shareBuilder.activity, shareBuilder.defaultTitle,
                            shareBuilder.shareTitle, shareIconType.url, url, qqShareListener);
                }
            } else {
                // QQ 空间
                if (listener != null) {
                    listener.onQQZoneShareClick();
                }
                if (shareBuilder.shareType == ShareType.SHARE) {
                    QQShareUtils.shareImgToQzone(shareBuilder.activity, shareBuilder.imageFile,
                            qqShareListener);
                } else if (shareBuilder.shareType == ShareType.SHARE_URL2IMG) {
                    QQShareUtils.shareImgToQzone(shareBuilder.activity, shareBuilder.imageFile,
                            qqShareListener);
                } else if (shareBuilder.shareType == ShareType.SHARE_URL_IMG) {
                    downloadLogo(true, new com.android.volley.l_2.a_2<File>() {
                        @Override
                        public void onResponse(File file) {
                            if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 28194,
                                    new Class[]{File.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            QQShareUtils.shareImgToQzone(shareBuilder.activity, shareBuilder.imageFile,
                                    qqShareListener);
                        }
                    });
                } else if (shareBuilder.shareType == ShareType.SHARE_DATA_IMG) {
                    QQShareUtils.shareImgToQzone(shareBuilder.activity, shareBuilder.imageFile,
                            qqShareListener);
                } else if (shareBuilder.shareType == ShareType.SHARE_NG) {
                    QQShareUtils.shareUrlToQzone(shareBuilder.activity, shareBuilder.defaultTitle,
                            shareBuilder.shareTitle, shareBuilder.shareLogoUrl, url, qqShareListener);
                } else {
                    QQShareUtils.shareUrlToQzone(shareBuilder.activity, shareBuilder.defaultTitle,
                            shareBuilder.shareTitle, shareIconType.url, url, qqShareListener);
                }
            }
            int id = v.getId();
            reportShareClick(id, shareBuilder.shareType, shareBuilder.shareUrl, shareBuilder.shareLogoUrl);
            dismissDialog();
        }
    }

    /**
     * 钉钉分享
     */
    public class DDShareClickListener implements View.OnClickListener {

        DDShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28179,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            prepareShareImage((result) -> handleConfirm(v, result));
        }

        private void handleConfirm(View v, Integer code) {
            if (PatchProxy.proxy(new Object[]{v, code}, this, changeQuickRedirect, false, 28181,
                    new Class[]{View.class, Integer.class}, Void.TYPE).isSupported) {
                return;
            }

            if (code == 0) {
                shareToDD(v);
            } else {
                dismissDialog();
            }
        }

        /**
         * Always targets DD friends. Picture types send imageFile; SHARE_URL_IMG passes
         * shareLogoUrl to sendImgToDD without downloading it; SHARE_NG sends a link with
         * shareLogoUrl, and the remaining types use the ShareIcon url. As with WeChat, code -3
         * reaches the listener as a cancel.
         */
        private void shareToDD(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28180,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            DDShareUtil ddApi = new DDShareUtil();
            ddApi.setOnShareStatusListener(new DDShareUtil.OnShareStatusListener() {

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28182,
                            new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    reportShareSuccess(v.getId(), shareBuilder.shareUrl, shareBuilder.shareLogoUrl);
                    if (listener != null) {
                        listener.onDDConnShareSuccess();
                    }
                }

                @Override
                public void onFail(int code) {
                    if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 28183,
                            new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (listener != null) {
                        if (code == -3) {
                            listener.onDDConnShareCancel();
                        } else {
                            listener.onDDConnShareFail(code);
                        }
                    }
                }
            });

            if (listener != null) {
                listener.onDDConnShareClick();
            }
            DDShareUtil.ShareType platform = DDShareUtil.ShareType.FRIEND;
            if (shareBuilder.shareType == ShareType.SHARE) {
                ddApi.sendImgToDD(shareBuilder.activity, platform, shareBuilder.imageFile);
            } else if (shareBuilder.shareType == ShareType.SHARE_URL2IMG) {
                ddApi.sendImgToDD(shareBuilder.activity, platform, shareBuilder.imageFile);
            } else if (shareBuilder.shareType == ShareType.SHARE_URL_IMG) {
                ddApi.sendImgToDD(shareBuilder.activity, platform, shareBuilder.shareLogoUrl);
            } else if (shareBuilder.shareType == ShareType.SHARE_DATA_IMG) {
                ddApi.sendImgToDD(shareBuilder.activity, platform, shareBuilder.imageFile);
            } else if (shareBuilder.shareType == ShareType.SHARE_NG) {
                ddApi.sendUrlToDD(shareBuilder.activity, platform, shareBuilder.defaultTitle,
                        shareBuilder.shareTitle, shareBuilder.shareLogoUrl, shareBuilder.shareUrl);
            } else {
                ddApi.sendUrlToDD(shareBuilder.activity, platform, shareBuilder.defaultTitle, shareBuilder.shareTitle,
                        shareIconType.url, shareBuilder.shareUrl);
            }
            // The click is logged and the dialog closed right after the send call, without waiting
            // for the DD result.
            int id = v.getId();
            reportShareClick(id, shareBuilder.shareType, shareBuilder.shareUrl, shareBuilder.shareLogoUrl);
            dismissDialog();
        }
    }

    /**
     * 海报
     */
    public class PosterClickListener implements View.OnClickListener {

        PosterClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28184,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            prepareShareImage((result) -> handleConfirm(v, result));
        }

        private void handleConfirm(View v, Integer code) {
            if (PatchProxy.proxy(new Object[]{v, code}, this, changeQuickRedirect, false, 28186,
                    new Class[]{View.class, Integer.class}, Void.TYPE).isSupported) {
                return;
            }

            if (code == 0) {
                openPosterActivity(v);
            } else {
                dismissDialog();
            }
        }

        /**
         * Logs the channel click and a poster click with posterId, then passes the titles, texts,
         * links and poster settings in a PosterBean to PosterActivity. The new page slides in from
         * the left before the dialog closes.
         */
        private void openPosterActivity(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28185,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            int id = v.getId();
            reportShareClick(id, shareBuilder.shareType, shareBuilder.shareUrl, shareBuilder.shareLogoUrl);
            Analytics.logEvent("SHARE_BUILD_POSTER_CLICK", "posterId", shareBuilder.posterId);
            PosterBean params = new PosterBean(shareBuilder.posterId, shareBuilder.shareTitle,
                    shareBuilder.defaultTitle, shareBuilder.shareUrl, shareBuilder.shareLogoUrl,
                    shareBuilder.shareLinkTitle, shareBuilder.posterEnabled, shareBuilder.shareTarget,
                    shareBuilder.qzoneText, shareBuilder.qqText, shareBuilder.weChatText);
            // All poster content is passed in the PosterBean. The dialog is closed only after the
            // activity has been started and the slide animation applied.
            shareBuilder.activity.startActivity(PosterActivity.createIntent(shareBuilder.activity, params));
            //启动当前activity的切换动画
            shareBuilder.activity.overridePendingTransition(R.anim.zyb_slide_in_left,
                    0);
            dismissDialog();
        }
    }

    /** The channels a share can go to. */
    public enum ShareChannel {
        /**
         * shareToWeibo reports its events with WEIBO to a ShareStatusListener.
         */
        WEIXIN_FRIEND, WEIXIN_CIRCLE, QQ_FRIEND, QQ_CIRCLE, WEIBO
    }

    /** Told of a share per channel: the click, then success, cancel or failure. */
    public interface ShareStatusListener {
        void onShareChannelClick(ShareChannel channel);

        void onShareSuccess(ShareChannel channel);

        void onShareCancel(ShareChannel channel);

        void onShareFail(ShareChannel channel, int errorCode, String msg);
    }

    /**
     * Callbacks for the dialog's channels. A click callback fires when a send starts, then a
     * success, cancel or fail callback fires when the platform answers; onCancelButtonClick fires
     * after the cancel button has closed the dialog. WeChat and DD map code -3 to the cancel
     * callback.
     */
    public interface ShareListener {
        // WX
        void onWXCircleShareClick();
        void onWXConnShareSuccess();
        void onWXConnShareCancel();
        void onWXConnShareFail(int code);
        void onWXConnShareClick();
        // QQ
        void onQQFriendShareClick();
        void onQQZoneShareClick();
        void onQQConnShareSuccess();
        void onQQConnShareCancel();
        void onQQConnShareFail();
        void onQQConnShareClick();
        // DD
        void onDDConnShareSuccess();
        void onDDConnShareCancel();
        void onDDConnShareFail(int code);
        void onDDConnShareClick();
        // Cancel
        void onCancelButtonClick();
    }

    /**
     * Set by the caller, it chooses how prepareShareImage readies an image and which send call
     * each channel makes. SHARE_FILE and INVITE have no branch of their own and fall to the
     * default link branches; INVITE also switches the click event to its invite name.
     */
    public enum ShareType {
        SHARE_NG,           // 自定义链接图片分享
        SHARE_URL2IMG,      // WEBVIEW
        SHARE,              // 本地图片
        SHARE_URL_IMG,      // 链接图片
        SHARE_DATA_IMG,     // Base64编码
        SHARE_FILE,         // 本地文件
        INVITE;             // 邀请分享

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * A raw resource, copied into iconFile for WeChat links and prepareShareFiles, and a URL that
     * QQ and DD link shares use as the thumbnail.
     */
    public enum ShareIcon {
        LAUNCHER(2131755013, "https://static.example/logo144.png");

        public static ChangeQuickRedirect changeQuickRedirect;
        public int rawResId;
        public String url;

        ShareIcon(int rawResId, String url) {
            this.rawResId = rawResId;
            this.url = url;
        }
    }

    /**
     * Stored in ShareParams.callback through ShareBuilder.setCallback.
     */
    public interface ShareCallbackHolder {
    }
}
