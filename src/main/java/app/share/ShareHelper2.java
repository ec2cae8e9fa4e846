/*
 * Prepares and shows a bottom share dialog, turns web content into local image files for sharing,
 * and logs share analytics events. A ShareBuilder fills a ShareParams, and build() attaches it to
 * a new helper whose constructor deletes the two cached image files. showShareDialog makes sure a
 * logo file, and an optional raw-resource image, exist on external storage before it inflates the
 * dialog and wires the channel buttons. The WeChat, QQ, DingTalk and local-save buttons first call
 * dispatch, which renders a URL to an image, decodes base64 data, or succeeds at once. The static
 * shareOrigin is shared by all instances; it must be set before a report so the event carries it.
 */
package app.share;

import com.dradenor.parent.utils.share.WxMiniProgramData;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.FileDownloader;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.utils.SafeScreenUtil;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.share.lifecycle.DefaultLifecycleObserverAdapter;
import com.meituan.robust.ChangeQuickRedirect;

import app.dialog.ToastUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.ViewUtils;
import callback.ResultCallback;
import dimenUtils.DensityUtils;
import analytics.Analytics;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

/**
 * Per-dialog state lives in the instance fields, while shareOrigin, channelEvents and the render
 * and report helpers are static and shared by every helper.
 */
public final class ShareHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the last origin written by showShareDialog, openSystemShare, setOriginAndShare or
     * reportShareSuccessWithOrigin, and reportShareClick and reportShareSuccess read it. Because
     * it is static, two helpers alive at once overwrite each other's origin.
     */
    public static String shareOrigin;

    /**
     * Keyed by the same view ids that setClickListener looks up in the share_ex layout.
     * reportShareSuccess builds its event from entry 0; for example, the QQ id gives
     * "SHARE_CHANNEL_QQ_CLICK_SHARE_SUCCESS".
     */
    public static final SparseArray<String[]> channelEvents = new SparseArray<>();
    static {
        channelEvents.put(R.id.share_channel_qq,
                new String[]{ "SHARE_CHANNEL_QQ_CLICK", "INVITE_CHANNEL_QQ_CLICK"});

        channelEvents.put(R.id.share_channel_qzone,
                new String[]{"SHARE_CHANNEL_QZONE_CLICK", "INVITE_CHANNEL_QZONE_CLICK"});

        channelEvents.put(R.id.share_channel_weixin,
                new String[]{"SHARE_CHANNEL_WEIXIN_MSG_CLK", "INVITE_CHANNEL_WEIXIN_MSG_CLK"});

        channelEvents.put(R.id.share_channel_firends,
                new String[]{"SHARE_CHANNEL_WEIXIN_TL_CLK", "INVITE_CHANNEL_WEIXIN_TL_CLK"});

        channelEvents.put(R.id.share_channel_dd,
                new String[]{"SHARE_CHANNEL_DD_CLK", "INVITE_CHANNEL_DD_CLK"});

        channelEvents.put(R.id.share_channel_weibo,
                new String[]{"SHARE_CHANNEL_WEIBO_CLICK", "INVITE_CHANNEL_WEIBO_CLICK"});

        // 二维码只有邀请事件
        channelEvents.put(R.id.share_channel_qrcode,
                new String[]{null, "INVITE_CHANNEL_QRCODE_CLICK"});

        channelEvents.put(R.id.share_local_save,
                new String[]{"BUILD_FILE_LOCAL_CLICK", null});
    }

    public final File iconFile, shareFile; // 缓存图片的路径
    /**
     * The bottom dialog shown by showDialog, or null when none is up; dismissDialog sets it back
     * to null.
     */
    public Dialog dialog;
    /**
     * Set by ShareBuilder.build or showShareDialog(builder). Instance methods read it without a
     * null check, so it must be set before showShareDialog, fetchImage or dispatch runs.
     */
    public ShareParams params;
    /**
     * Replaced only when the builder carries a listener, so an earlier listener stays in place
     * otherwise.
     */
    public ShareListenerAdapter webAction;
    /**
     * One loading indicator serves both dispatch's "处理中..." loading and fetchImage's waiting
     * dialog.
     */
    public final ToastUtil loading = new ToastUtil();

    public final ShareLogo logo = ShareLogo.LAUNCHER;

    /**
     * Both files sit in the image directory under fixed names, so every new helper deletes the
     * icon and share image that an earlier helper cached. isLogoThere and isResThere then copy
     * fresh ones in.
     */
    public ShareHelper2() {
        DirectoryManager.DirectoryType directoryType = DirectoryManager.DirectoryType.IMAGE;
        iconFile = new File(DirectoryManager.getDirectory(directoryType), "icon.jpg");
        shareFile = new File(DirectoryManager.getDirectory(directoryType), "share.jpg");

        FileUtils.deleteFile(iconFile);
        FileUtils.deleteFile(shareFile);
    }

    /**
     * Pairs a raw resource id with a remote image URL for the same logo.
     */
    public enum ShareLogo {
        LAUNCHER(R.mipmap.ic_launcher,
                "https://static.example/kslogo144.png");

        public int rawResId;
        public String url;

        ShareLogo(int resId, String url) {
            rawResId = resId;
            this.url = url;
        }
    }

    /**
     * A mutable bag of share settings. showShareDialog and its checks write back into it
     * (imageFile, imageUrl, logoFile, cacheFile, dialogTitle, extraInfo.imgUrl), so a builder
     * reused for a second dialog keeps those filled-in values.
     */
    public static final class ShareParams {
        public Activity activity;
        public String title;
        public String content;
        public String link;
        public String url;
        public String imageUrl;
        public String base64Data;
        /**
         * This is where dispatch writes the decoded or rendered image and where fetchImage
         * downloads. showShareDialog swaps in logoFile when it is null or missing.
         */
        public File imageFile;
        public File logoFile;
        /**
         * The copy of the saveResId resource; when it already exists, isResThere skips the copy.
         */
        public File cacheFile;
        /**
         * Only values above 0 make isResThere copy a raw resource; the builder's default of -1
         * skips that step.
         */
        public int saveResId;
        public String dialogTitle;
        /**
         * Any value other than 1 makes onPageFinished schedule a capture 500 ms later; with 1,
         * page finish schedules no capture.
         */
        public int captureMode;
        /**
         * Given in dp; renderUrlToImage converts a positive value to pixels and caps it at the
         * screen width, while 0 or less uses the full width.
         */
        public int renderWidth;
        public int renderHeight;
        public WxMiniProgramData extraInfo;
        /**
         * Only 1 shows the QR code group and gives the local-save button a listener; any other
         * value hides the group.
         */
        public int showQrCode;
        public String channelName;
        public String sourceName;
        public String sourceTag;
        public String channelTag;
        public String origin;
        /**
         * Chooses the branch dispatch takes before a channel shares.
         */
        public ShareType type;
        // what the local-save poster shows
        public String posterId = "", posterIcon = "", posterTitle = "", posterText = "", posterQrcode = "";
        public int posterConfig;
        /** The text a Weibo share would post; this dialog offers no Weibo channel. */
        public String weiboContent = "";
        /** A web page's result listener (listen()); it becomes the helper's webAction. */
        public ShareListenerAdapter listener;
        /** The channels a web page offers (typeList(): 0 QQ, 1 QZone, 2 WeChat, 3 moments, 4 Weibo); null offers all. */
        public List<Integer> typeList;
    }

    /**
     * dispatch tests SHARE_URL2IMG and SHARE_DATA_IMG, openSystemShare acts on WECHAT,
     * WECHATCIRCLE and the three save types, and reportShareClick singles out INVITE.
     */
    public enum ShareType {
        SHARE_NG,
        SHARE_URL2IMG,
        SHARE,
        SHARE_URL_IMG,
        SHARE_DATA_IMG,
        SHARE_FILE,
        INVITE,
        WECHAT,
        WECHATCIRCLE,
        SAVE,
        POSTER_SAVE,
        POSTER_SAVE_SUCCESS
    }

    /**
     * The defaults are empty strings, so the TextUtils.isEmpty checks in showShareDialog fill in
     * the fallback title and image URL. Type SHARE makes dispatch succeed at once.
     */
    public static final class ShareBuilder {
        public final ShareParams params;

        public ShareBuilder() {
            ShareParams shareParams = new ShareParams();
            shareParams.title = "示例应用";
            shareParams.content = "";
            shareParams.link = "";
            shareParams.url = "";
            shareParams.imageUrl = "";
            shareParams.base64Data = "";
            shareParams.saveResId = -1;
            shareParams.dialogTitle = "";
            shareParams.showQrCode = 0;
            shareParams.channelName = "";
            shareParams.sourceName = "";
            shareParams.sourceTag = "";
            shareParams.channelTag = "";
            shareParams.origin = "";
            shareParams.type = ShareType.SHARE;
            params = shareParams;
        }

        /**
         * Each call makes a new helper, which deletes the cached files again. The params object is
         * handed over, not copied, so setters called later on this builder still change the built
         * helper's params.
         */
        public final ShareHelper2 build() {
            ShareHelper2 shareHelper = new ShareHelper2();
            shareHelper.params = params;
            return shareHelper;
        }

        /* The web pages' chained form of filling the params (prompt is the dialog's title, aId the poster id). */
        public ShareBuilder setActivity(Activity activity) { params.activity = activity; return this; }

        public ShareBuilder setPrompt(String prompt) { params.dialogTitle = prompt; return this; }

        public ShareBuilder setTitle(String title) { params.title = title; return this; }

        public ShareBuilder setAid(String aId) { params.posterId = aId; return this; }

        public ShareBuilder setContent(String content) { params.content = content; return this; }

        /** The shared link (also the page the capture modes render). */
        public ShareBuilder setUrl(String url) { params.link = url; params.url = url; return this; }

        public ShareBuilder setImageUrl(String imageUrl) { params.imageUrl = imageUrl; return this; }

        public ShareBuilder setImageData(String base64Data) { params.base64Data = base64Data; return this; }

        public ShareBuilder setWeiboContent(String weiboContent) { params.weiboContent = weiboContent; return this; }

        public ShareBuilder setOrigin(String origin) { params.origin = origin; return this; }

        /** The raw image resource that is shared when the page gives no image. */
        public ShareBuilder setWeiboImageRes(int resId) { params.saveResId = resId; return this; }

        public ShareBuilder setPosterConfig(int posterConfig) { params.posterConfig = posterConfig; return this; }

        public ShareBuilder setPosterIcon(String posterIcon) { params.posterIcon = posterIcon; return this; }

        public ShareBuilder setPosterTitle(String posterTitle) { params.posterTitle = posterTitle; return this; }

        public ShareBuilder setPosterText(String posterText) { params.posterText = posterText; return this; }

        public ShareBuilder setPosterQrcode(String posterQrcode) { params.posterQrcode = posterQrcode; return this; }

        public ShareBuilder setShareType(ShareType type) { params.type = type; return this; }

        public ShareBuilder setCapMode(int captureMode) { params.captureMode = captureMode; return this; }

        public ShareBuilder setCapWebWidth(int width) { params.renderWidth = width; return this; }

        public ShareBuilder setCapWebHeight(int height) { params.renderHeight = height; return this; }

        public ShareBuilder setMiniProgramData(WxMiniProgramData miniProgramData) { params.extraInfo = miniProgramData; return this; }

        public ShareBuilder listen(com.dradenor.parent.utils.share.ShareUtils.ShareStatusListener listener) {
            // A null listener clears the field. showShareDialog(builder) then leaves the helper's
            // earlier webAction untouched.
            params.listener = listener == null ? null : new StatusListenerAdapter(listener);
            return this;
        }

        /**
         * Index i matches position i in the view array of setClickListener; for example, a list
         * holding 2 keeps the WeChat button.
         */
        public ShareBuilder typeList(List<Integer> types) { params.typeList = types; return this; }
    }

    // 按分享类型先准备好图片，结果 0 表示成功，-1 表示失败
    public static void dispatch(ShareHelper2 helper, ResultCallback callback) {
        ShareParams params = helper.params;
        ShareType type = params.type;
        // Returns right away; the render result arrives later through the ImageResultCallback that
        // wraps the helper and the caller's callback.
        if (type == ShareType.SHARE_URL2IMG) {
            helper.loading.showLoading(params.activity, "处理中...");
            ShareParams current = helper.params;
            renderUrlToImage(current.activity, current.url, current.imageFile, current.captureMode,
                    current.renderWidth, current.renderHeight, new ImageResultCallback(helper, callback));
            return;
        }
        // The decoding runs synchronously on the calling thread. On failure the callback sees -1
        // before the toast is shown.
        if (type == ShareType.SHARE_DATA_IMG) {
            String data = params.base64Data;
            if (saveBase64Image(params.imageFile, data)) {
                callback.callback(0);
                return;
            }
            callback.callback(-1);
            ToastUtils.showToast("图片生成失败，请稍后重试！");
            return;
        }
        // Every other type, INVITE and the save types included, needs no file preparation here.
        callback.callback(0);
    }

    // 用隐藏的 WebView 加载页面并截图保存到 output
    public static void renderUrlToImage(Activity activity, String url, File output, int captureMode, int width,
                                        int height, ResultCallback<Integer> callback) {
        // The hidden view tree is attached to the activity's root content frame, so the WebView
        // gets a real layout size while the user never sees it.
        FrameLayout content = activity.findViewById(android.R.id.content);
        CacheHybridWebView webView = new CacheHybridWebView(activity);
        try {
            // Lets the WebView draw its whole document rather than only the part on screen, which
            // a full-page capture needs. Failures are ignored and the render goes on.
            WebView.enableSlowWholeDocumentDraw();
        } catch (Exception ignore) {
        }
        ScrollView scrollView = new ScrollView(activity);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        scrollView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Example: 400 dp at density 3 gives 1200 px; on a 1080 px screen the scroll view is laid
        // out 1080 px wide.
        if (width > 0) {
            int widthPx = DensityUtils.dp2px(activity, width);
            int screenWidth = SafeScreenUtil.getScreenWidth();
            int layoutWidth = widthPx > screenWidth ? screenWidth : widthPx;
            content.addView(scrollView, new FrameLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            content.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // At alpha 0 the page is laid out and drawn into the window but stays invisible.
        webView.setAlpha(0.0F);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHapticFeedbackEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setDomainMonitorEnabled(true);
        webView.setDomainBlockerEnabled(true);
        webView.addActionListener(new ActionDispatcher(webView, activity, captureMode, output, callback));
        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public final void onReceivedError(com.syronix.common.web.WebView view, int errorCode,
                                              String description, String failingUrl) {
                // Reports failure, then detaches the views. The 20 s timeout later finds no parent
                // and does not report a second time.
                callback.callback(-1);
                try {
                    destroyWebView(webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onPageFinished(com.syronix.common.web.WebView view, String pageUrl) {
                if (captureMode != 1) {
                    // Page finish starts the capture only in modes other than 1; the delay comes
                    // from captureDelayed.
                    captureDelayed(webView, output, callback);
                }
            }
        });
        webView.loadUrl(url);
        webView.postDelayed(() -> {
            // A view still in the window after 20 s was never captured: the image fails.
            if (webView.getParent() != null) {
                callback.callback(-1);
                destroyWebView(webView);
            }
        }, 20000L);
    }

    public static void captureDelayed(CacheHybridWebView webView, File file, ResultCallback callback) {
        // TaskRunner starts at step 0 on the UI thread half a second after page finish.
        webView.postDelayed(new TaskRunner(0, webView, file, callback), 500L);
    }

    /**
     * The WebView sits inside a ScrollView that renderUrlToImage added, so the wrapper is removed
     * from the content frame first. The WebView is detached before destroy() because a WebView is
     * destroyed after leaving the view hierarchy.
     */
    public static void destroyWebView(CacheHybridWebView webView) {
        ViewParent parent = webView.getParent();
        if (parent instanceof ScrollView) {
            ViewUtils.removeFromParent((View) parent);
        }
        ViewUtils.removeFromParent(webView);
        webView.destroy();
    }

    public static boolean saveBase64Image(File file, String data) {
        // Null or empty data fails without touching the file.
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        try {
            FileUtils.deleteFile(file);
            // A data URL is split at commas and part 1 is decoded; for example,
            // "data:image/jpeg;base64,XYZ" decodes "XYZ". Text that does not contain "base64" is
            // decoded whole.
            byte[] bytes = Base64.decode(data.contains("base64") ? data.split(",")[1] : data, Base64.DEFAULT);
            FileUtils.writeFile(file.getAbsolutePath(), bytes);
            // Success means the file exists after writing. A malformed payload makes Base64.decode
            // throw, and the catch turns that into false.
            return file.exists();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Can be called any number of times; the field is cleared even when the dialog was already
     * hidden.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public final void downloadImage(com.android.volley.l_2.a_2<File> callback) {
        // Downloads params.imageUrl with the waiting dialog shown.
        fetchImage(true, params.imageUrl, callback);
    }

    /**
     * The download replaces params.imageFile, so that field must be non-null. The indicator is
     * dismissed on every outcome.
     */
    public final void fetchImage(boolean isShowLoading, String url, com.android.volley.l_2.a_2<File> callback) {
        if (isShowLoading) {
            loading.showWaitingDialog(params.activity, "处理中...", true);
        }
        // Deleting first means a failed download leaves no stale image that an exists() check
        // could take for the new one.
        FileUtils.deleteFile(params.imageFile);
        FileDownloader.getInstance()
                .download(params.imageFile.getPath(), url, new com.android.volley.l_2.a_2<File>() {
                    @Override
                    public final void onCancel() {
                        loading.dismissLoading();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public final void onError(com.android.volley.g0_2 error) {
                        loading.dismissLoading();
                        // The toast is shown whether or not a callback is given; the share dialog
                        // stays open so another channel can be tried.
                        ToastUtils.showToast("获取图片失败，请重试！");
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public final void onResponse(File file) {
                        loading.dismissLoading();
                        // Only a successful download closes the share dialog, before the caller
                        // sees the file.
                        dismissDialog();
                        if (callback != null) {
                            callback.onResponse(file);
                        }
                    }
                });
    }

    /** Shows the share dialog for the builder's params. */
    public final void showShareDialog(ShareBuilder builder) {
        params = builder.params;
        if (params.listener != null) {
            webAction = params.listener;
        }
        showShareDialog();
    }

    /**
     * Checks run in order: storage, then the logo, then the optional resource image. The dialog is
     * shown only when they pass; a failure leaves a toast and no dialog.
     */
    public final void showShareDialog() {
        if (params.activity == null) {
            throw new NullPointerException("shareBuilder's activity must not be null");
        }
        File logoPng = iconFile;
        boolean storagePermitted = checkFileSystemPermission(params.activity);
        boolean logoExists = isLogoThere(logoPng, storagePermitted);
        // Example: with saveResId at -1 and the logo copied, isResThere returns the logo's true
        // and the dialog opens.
        boolean filesReady = isResThere(storagePermitted, logoExists);

        if (filesReady) {
            if (params.imageFile == null || !params.imageFile.exists()) {
                // With no image of its own, the share falls back to the logo file.
                params.imageFile = params.logoFile;
            }
            if (TextUtils.isEmpty(params.imageUrl)) {
                // A fixed remote image stands in when no image URL was given; mini-program data
                // gets the same fallback below.
                params.imageUrl = "https://static.example/kslogo0308.jpg";
            }
            if (params.extraInfo != null && TextUtils.isEmpty(params.extraInfo.imgUrl)) {
                params.extraInfo.imgUrl = "https://static.example/kslogo0308.jpg";
            }
            // Set here so the click and success reports from this dialog carry this origin.
            shareOrigin = params.origin;

            View view = LayoutInflater.from(params.activity).inflate(R.layout.share_ex, null);
            if (TextUtils.isEmpty(params.dialogTitle)) {
                params.dialogTitle = params.activity.getString(R.string.share_to_who);
            }
            setClickListener(view);
            showDialog(view);

            // Dismisses the dialog when the activity is destroyed, so its window is not left
            // attached to a dead activity.
            if (params.activity instanceof LifecycleOwner) {
                ((LifecycleOwner)params.activity).getLifecycle().addObserver(
                        new DefaultLifecycleObserverAdapter() {
                            @Override
                            public void onDestroy(LifecycleOwner owner) {
                                dismissDialog();
                            }
                        });
            }
        }
    }

    /**
     * Three outcomes: an existing logoFile returns true, usable storage copies the launcher icon
     * into output, and missing storage gives a toast and false. A copy that throws is swallowed
     * and counts as a failure.
     */
    private boolean isLogoThere(File output, boolean isStoragePremitted) {
        boolean logoExists = params.logoFile != null && params.logoFile.exists();
        if (logoExists) {
            return true;
        } else if (isStoragePremitted) {
            try {
                logoExists = FileUtils.copyRawResource(params.activity, R.mipmap.ic_launcher, output);
            } catch (Exception ignore) { }
            if (!logoExists) {
                ToastUtils.showToastRes(params.activity, R.string.err_file_create);
                dismissDialog();
            } else {
                params.logoFile = output;
            }
            return logoExists;
        } else {
            ToastUtils.showToastRes(params.activity, R.string.share_content_no_available_storage);
            dismissDialog();
            return false;
        }
    }

    private boolean checkFileSystemPermission(Context context) {
        // Requires both a mounted external storage state and a non-null app files directory on it.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                 && checkExternalFilesDirAvailable(context);
    }

    public boolean checkExternalFilesDirAvailable(Context context) {
        try {
            // getExternalFilesDir returns null when shared storage is not available; an exception
            // also counts as unavailable.
            File path = context.getExternalFilesDir(null);
            if (path != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 需要额外资源图时以它的结果为准，否则沿用 logo 的结果
    private boolean isResThere(boolean isStoragePremitted, boolean logoExists) {
        // Example: saveResId above 0, no cacheFile and storage present copies the resource into
        // shareFile and sets cacheFile. The result then comes from that copy, not from the logo
        // check.
        if (params.cacheFile == null || !params.cacheFile.exists()) {
            if (params.saveResId > 0) {
                boolean resExists = isStoragePremitted;
                if (resExists) {
                    resExists = FileUtils.copyRawResource(params.activity, params.saveResId, shareFile);
                    if (!resExists) {
                        ToastUtils.showToastRes(params.activity, R.string.err_file_create);
                        dismissDialog();
                    } else {
                        params.cacheFile = shareFile;
                    }
                    return resExists;
                } else {
                    ToastUtils.showToastRes(params.activity, R.string.share_content_no_available_storage);
                    dismissDialog();
                    return false;
                }
            }
        }

        return logoExists;
    }

    private void setClickListener(View view) {
        View weChat = view.findViewById(R.id.share_channel_weixin);
        View weChatCircle = view.findViewById(R.id.share_channel_firends);
        View wbView = view.findViewById(R.id.share_channel_weibo);
        View qqFriend = view.findViewById(R.id.share_channel_qq);
        View qqZone = view.findViewById(R.id.share_channel_qzone);
        View dingTalk = view.findViewById(R.id.share_channel_dd);
        View qrcodeContainer = view.findViewById(R.id.share_channel_qrcode_group);
        View savewLocal = view.findViewById(R.id.share_local_save);

        // The QR code group is shown only for 1; any other value hides it.
        if (params.showQrCode == 1) {
            qrcodeContainer.setVisibility(View.VISIBLE);
        } else {
            qrcodeContainer.setVisibility(View.GONE);
        }

        // Local save gets a listener only while the QR code group is visible.
        if (qrcodeContainer.getVisibility() == View.VISIBLE) {
            savewLocal.setOnClickListener(new LocalSaveClickListener());
        }
        weChat.setOnClickListener(new ShareHelper2.WeChatClickListener("weChatFriend"));
        weChatCircle.setOnClickListener(new ShareHelper2.WeChatClickListener("weChatCircle"));
        // Weibo goes through ViewClickHandler with 0 instead of calling dispatch directly like the
        // other channel buttons.
        wbView.setOnClickListener(new ViewClickHandler(0));
        qqFriend.setOnClickListener(new ShareHelper2.QqClickListener("qqFriend"));
        qqZone.setOnClickListener(new ShareHelper2.QqClickListener("qqZone"));
        dingTalk.setOnClickListener(new ShareHelper2.DingTalkClickListener());
        // Example: typeList [0, 2] keeps QQ and WeChat and hides QZone, moments and Weibo.
        // DingTalk and the QR code group are never filtered, and a null list shows all five.
        if (params.typeList != null) {
            View[] typed = {qqFriend, qqZone, weChat, weChatCircle, wbView};
            for (int type = 0; type < typed.length; type++) {
                if (typed[type] != null && !params.typeList.contains(type)) {
                    typed[type].setVisibility(View.GONE);
                }
            }
        }
        // Cancel goes through ClickDispatcher with this helper and 0.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new ClickDispatcher(this, 0));
    }

    private void showDialog(View view) {
        // A finishing activity gets no dialog; dialog keeps its old value then, as it does when
        // show() throws.
        if (!params.activity.isFinishing()) {
            try {
                Dialog shareDialog = new Dialog(params.activity, R.style.dialog);
                shareDialog.setContentView(view);
                shareDialog.setCancelable(true);
                shareDialog.setCanceledOnTouchOutside(true);
                Window window = shareDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Full width and content height, anchored to the bottom of the screen.
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.DialogBottomAnimationStyle);
                shareDialog.show();
                dialog = shareDialog;
            } catch (Exception ignore) { }
        }
    }

    /**
     * Hands a local image file on to one channel: WECHAT and WECHATCIRCLE share it to a WeChat chat
     * or to moments, SAVE, POSTER_SAVE and POSTER_SAVE_SUCCESS put it into the phone's gallery. The
     * origin becomes the share origin that later reports carry.
     */
    public static void openSystemShare(Activity activity, ShareType type, String title, String content,
                                       double width, double height, int shareFrom, String origin,
                                       String link, String filePath, int flags) {
        // Written before the checks, so even a call that fails validation changes the shared
        // origin.
        shareOrigin = origin;
        // A null activity, empty path or missing file ends with a toast and no share.
        if (activity == null || TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            ToastUtils.showToast("加载失败");
            return;
        }
        File file = new File(filePath);
        switch (type) {
            case WECHAT:
                new WxShareHelper().shareImageFile(activity, WxShareHelper.ShareScene.SESSION, file);
                break;
            case WECHATCIRCLE:
                new WxShareHelper().shareImageFile(activity, WxShareHelper.ShareScene.TIMELINE, file);
                break;
            case SAVE:
            case POSTER_SAVE:
            case POSTER_SAVE_SUCCESS:
                String uri = null;
                try {
                    // insertImage returns null when the gallery insert fails, and that null picks
                    // the failure toast; an exception leaves the uri null as well.
                    uri = android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            filePath, file.getName(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showToast(uri != null ? "已保存到相册" : "保存失败");
                break;
            // Other types do nothing beyond setting the origin.
            default:
                break;
        }
    }

    /**
     * Stores the origin first so the click report that follows carries it; the URL fields are
     * reported empty.
     */
    public static void setOriginAndShare(int shareType, ShareType type, String origin) {
        shareOrigin = origin;
        reportShareClick(shareType, type, "", "");
    }

    public static void reportShareClick(int shareType, ShareType type, String shareUrl, String imageUrl) {
        int idx = type == ShareType.INVITE ? 1 : 0;
        // Events are picked by index: 0 is the share event and 1 the invite event, so INVITE reads
        // index 1 and every other type reads index 0. An id that is not in channelEvents (a page's
        // own share button, as the practice share pages pass) reports nothing, as in
        // reportShareSuccess; the QR code entry gives a null share event while local save gives a
        // null invite event.
        String[] events = channelEvents.get(shareType);
        if (events == null) {
            return;
        }
        String event = events[idx];
        // The origin attached here is the shared shareOrigin, whatever was stored last.
        Analytics.logEvent(event, "shareUrl", shareUrl, "imageUrl", imageUrl, "share_origin", shareOrigin);
    }

    /**
     * Uses the origin it is given and does not store it in shareOrigin.
     */
    public static void reportShareCancel(String origin) {
        Analytics.logEvent("SHARE_CANCEL_CLICK", "share_origin", origin);
    }

    /**
     * Only channels found in channelEvents report anything; the event name is the share event with
     * "_SHARE_SUCCESS" appended.
     */
    public static void reportShareSuccess(int shareType, String shareUrl, String imageUrl) {
        String[] shareTypeEvents = channelEvents.get(shareType);
        if (shareTypeEvents != null && shareTypeEvents.length >= 1) {
            String event = new StringBuilder().append(shareTypeEvents[0])
                     .append("_SHARE_SUCCESS").toString();
            Analytics.logEvent(event, "shareUrl", shareUrl, "imageUrl", imageUrl, "share_origin", shareOrigin);
        }
    }

    public static void reportShareSuccessWithOrigin(int shareType, String shareUrl, String imageUrl,
                                              String origin) {
        // Stores the origin before reporting, so the success event carries it.
        shareOrigin = origin;
        reportShareSuccess(shareType, shareUrl, imageUrl);
    }

    public interface ShareAction {
        void onAction();
    }

    /**
     * Per-channel callbacks: a click when the user picks a channel, then success, failure or
     * cancel for the result.
     */
    public interface ShareListener {
        void onCancelButtonClick();
        void onWXConnShareClick();
        void onWXConnShareSuccess();
        void onWXConnShareFail(int code);
        void onWXConnShareCancel();
        void onWXCircleShareClick();
        void onQQConnShareClick();
        void onQQFriendShareClick();
        void onQQZoneShareClick();
        void onQQConnShareCancel();
        void onQQConnShareSuccess();
        void onQQConnShareFail();
        void onDDConnShareClick();
        void onDDConnShareSuccess();
        void onDDConnShareFail(int code);
        void onDDConnShareCancel();
    }

    /**
     * Empty bodies let a subclass override only the calls it needs. onWBShareClick is not part of
     * ShareListener, so it can only be reached through this class's type, as webAction is
     * declared.
     */
    public static class ShareListenerAdapter implements ShareListener {

        @Override
        public void onCancelButtonClick() {

        }

        @Override
        public void onWXConnShareClick() {

        }

        @Override
        public void onWXConnShareSuccess() {

        }

        @Override
        public void onWXConnShareFail(int code) {

        }

        @Override
        public void onWXConnShareCancel() {

        }

        @Override
        public void onWXCircleShareClick() {

        }

        @Override
        public void onQQConnShareClick() {

        }

        @Override
        public void onQQFriendShareClick() {

        }

        @Override
        public void onQQZoneShareClick() {

        }

        @Override
        public void onQQConnShareCancel() {

        }

        @Override
        public void onQQConnShareSuccess() {

        }

        @Override
        public void onQQConnShareFail() {

        }

        @Override
        public void onDDConnShareClick() {

        }

        @Override
        public void onDDConnShareSuccess() {

        }

        @Override
        public void onDDConnShareFail(int code) {

        }

        @Override
        public void onDDConnShareCancel() {

        }

        public void onWBShareClick() {

        }
    }

    /** Hands the dialog's WeChat, QQ and Weibo calls on to a web page's ShareStatusListener by channel. */
    static final class StatusListenerAdapter extends ShareListenerAdapter {
        /**
         * The web page's listener that each channel event is forwarded to.
         */
        final com.dradenor.parent.utils.share.ShareUtils.ShareStatusListener status;
        /**
         * Remembers which WeChat target was clicked last, so a later success, cancel or fail names
         * the right channel. Example: a moments click sets WEIXIN_CIRCLE, and the next
         * onWXConnShareSuccess reports success for WEIXIN_CIRCLE.
         */
        com.dradenor.parent.utils.share.ShareUtils.ShareChannel weChat =
                com.dradenor.parent.utils.share.ShareUtils.ShareChannel.WEIXIN_FRIEND;
        /**
         * Same role for QQ: the last click picks friend or QZone for the results that follow.
         */
        com.dradenor.parent.utils.share.ShareUtils.ShareChannel qq =
                com.dradenor.parent.utils.share.ShareUtils.ShareChannel.QQ_FRIEND;

        StatusListenerAdapter(com.dradenor.parent.utils.share.ShareUtils.ShareStatusListener status) {
            this.status = status;
        }

        @Override public void onWXConnShareClick() {
            weChat = com.dradenor.parent.utils.share.ShareUtils.ShareChannel.WEIXIN_FRIEND;
            status.onShareChannelClick(weChat);
        }
        @Override public void onWXCircleShareClick() {
            weChat = com.dradenor.parent.utils.share.ShareUtils.ShareChannel.WEIXIN_CIRCLE;
            status.onShareChannelClick(weChat);
        }
        @Override public void onWXConnShareSuccess() { status.onShareSuccess(weChat); }
        @Override public void onWXConnShareCancel() { status.onShareCancel(weChat); }
        /**
         * WeChat failures pass their code on with an empty message.
         */
        @Override public void onWXConnShareFail(int code) { status.onShareFail(weChat, code, ""); }
        @Override public void onQQFriendShareClick() {
            qq = com.dradenor.parent.utils.share.ShareUtils.ShareChannel.QQ_FRIEND;
            status.onShareChannelClick(qq);
        }
        @Override public void onQQZoneShareClick() {
            qq = com.dradenor.parent.utils.share.ShareUtils.ShareChannel.QQ_CIRCLE;
            status.onShareChannelClick(qq);
        }
        @Override public void onQQConnShareSuccess() { status.onShareSuccess(qq); }
        @Override public void onQQConnShareCancel() { status.onShareCancel(qq); }
        /**
         * The QQ failure callback carries no code, so -1 is reported.
         */
        @Override public void onQQConnShareFail() { status.onShareFail(qq, -1, ""); }
        @Override public void onWBShareClick() {
            status.onShareChannelClick(com.dradenor.parent.utils.share.ShareUtils.ShareChannel.WEIBO);
        }
    }

    /**
     * An inner listener bound to its helper. A click first runs dispatch so the image is ready,
     * then hands the result and the clicked view to DispatchCallback.
     */
    public final class WeChatClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ShareHelper2 helper = ShareHelper2.this;

        public final String channelName;

        public WeChatClickListener(String channelName) {
            this.channelName = channelName;
        }

        @Override
        public final void onClick(View v) {
            dispatch(ShareHelper2.this, new DispatchCallback(0, this, v));
        }
    }

    /**
     * Same flow as the WeChat listener, but the result goes to ShareCallback.
     */
    public final class QqClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ShareHelper2 helper = ShareHelper2.this;

        public final String channelName;

        public QqClickListener(String channelName) {
            this.channelName = channelName;
        }

        @Override
        public final void onClick(View v) {
            dispatch(ShareHelper2.this, new ShareCallback(0, this, v));
        }
    }

    /**
     * A DingTalk click runs dispatch and routes the result through ResultRouter.
     */
    public final class DingTalkClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ShareHelper2 helper = ShareHelper2.this;

        @Override
        public final void onClick(View v) {
            dispatch(ShareHelper2.this, new ResultRouter(0, this, v));
        }
    }

    /**
     * Attached only when the QR code group is visible; the dispatch result goes to
     * PosterClickRouter.
     */
    public final class LocalSaveClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ShareHelper2 helper = ShareHelper2.this;

        @Override
        public final void onClick(View v) {
            dispatch(ShareHelper2.this, new PosterClickRouter(0, this, v));
        }
    }
}
