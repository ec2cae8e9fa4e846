/*
 * Shares web pages, links and images to DingTalk through its share SDK and reports failures to a
 * ShareCallback. Each public share method builds an IDDShareApi and calls checkAndShare. That runs
 * a ShareCheckTask, which tests whether the app is installed and supports the target, then hands a
 * Boolean to a ResultCallback. In shareLink, shareImageFile and shareImageUrl, true binds the
 * lifecycle listener, registers the app and posts a task that sends the message; false, or a
 * failed registration, calls onFail. Every method first offers the call to Robust's PatchProxy and
 * returns early when a patch handles it.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.baidu.homework.share.lifecycle.DDListenerLifeCycleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.ddshare.DDShareActivity;
import com.dradenor.parent.utils.ToastUtils;

import app.prefs.FileCleaner;

import callback.ResultCallback;

import java.io.File;

import task.TaskExecutor;

/**
 * 钉钉分享类
 */
public final class DingShareHelper {


    /**
     * Patch hook passed to PatchProxy.proxy by the outer class's methods. The static helpers use
     * it too, giving helper as the receiver.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result listener stored by setCallback. The inline callbacks call onFail on it directly, and
     * registerLifecycle binds whatever object it holds at that moment, so set it before starting a
     * share. Every direct use checks it for null.
     */
    public ShareCallback callback;

    /**
     * 判断钉钉分享是否正常
     */
    public static final class ShareCheckTask extends TaskExecutor.CheckTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final Context context;
        public final IDDShareApi api;
        public final ShareTarget shareTarget;
        public final ResultCallback resultCallback;

        /**
         * api is the same instance the caller later registers and sends through, so the checks and
         * the send use one object.
         */
        public ShareCheckTask(Context context, ShareTarget shareTarget, IDDShareApi api,
                              ResultCallback resultCallback) {
            this.api = api;
            this.context = context;
            this.shareTarget = shareTarget;
            this.resultCallback = resultCallback;
        }

        /**
         * Returns Boolean.TRUE or FALSE. The checks run in order: app installed first, then the
         * API the target needs. The first failure shows a toast and stops, so a missing app never
         * shows the API message.
         */
        @Override
        public final Object doInBackground() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30675, new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // This second hook is for the Boolean-typed form of the method; either hook can supply
            // the result.
            PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30672, new Class[0], Boolean.class);
            if (result1.isSupported) {
                return (Boolean) result1.result;
            }
            if (!api.isDDAppInstalled()) {
                ToastUtils.showToastRes(context, R.string.parent_share_no_ding_app);
                return Boolean.FALSE;
            }
            // FRIEND needs the basic share API and DING needs the Ding API, and each target is
            // tested only against its own capability. For example, a DING share on an app lacking
            // only the basic API still passes.
            if (!api.isDDSupportAPI() && shareTarget == ShareTarget.FRIEND) {
                ToastUtils.showToastRes(context, R.string.parent_share_no_ding_api);
                return Boolean.FALSE;
            }
            if (!api.isDDSupportDingAPI() && shareTarget == ShareTarget.DING) {
                ToastUtils.showToastRes(context, R.string.parent_share_no_ding_api);
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }

        /**
         * Passes the result on unchanged. The callbacks shown cast it to Boolean, so
         * doInBackground must keep returning a Boolean.
         */
        @Override
        public final void onPostExecute(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30674, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{(Boolean) obj}, this, changeQuickRedirect, false, 30673, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            resultCallback.callback(obj);
        }
    }

    /**
     * 钉钉分享目标
     */
    public enum ShareTarget {
        /**
         * Tags the shared URL with whither=DD.
         */
        FRIEND,
        /**
         * Tags the shared URL with whither=DDDing. A null target matches neither branch in the
         * share methods, so no tag is appended.
         */
        DING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 分享网页到钉钉
     */
    public void shareWebPage(Activity activity, ShareTarget shareTarget, String title, String
            description, File imageFile, String url) {
        if (PatchProxy.proxy(new Object[]{activity, shareTarget, title, description, imageFile, url},
                this, changeQuickRedirect, false, 30662,
                new Class[]{Context.class, ShareTarget.class, String.class, String.class, File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Picks the separator for the tag: ? when the URL has no ? anywhere, otherwise &. For
        // example, page with DING becomes page?whither=DDDing, and page?id=7 with FRIEND becomes
        // page?id=7&whither=DD.
        String spit = "?";
        if (url.contains("?")) {
            spit = "&";
        }
        StringBuilder sb = new StringBuilder(url);
        if (shareTarget == ShareTarget.DING) {
            sb.append(spit);
            sb.append("whither=DDDing");
        } else if (shareTarget == ShareTarget.FRIEND) {
            sb.append(spit);
            sb.append("whither=DD");
        }
        // Built from the activity. This one instance goes to both the check and DingShareCallback,
        // which receives the builder itself rather than a finished string.
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(activity, "YOUR_DD_APP_ID", true);
        checkAndShare(activity, shareTarget, ddShareApi, new DingShareCallback(this
                , activity, ddShareApi, sb, title, description, imageFile, shareTarget));
    }

    /**
     * 分享到钉钉
     */
    public void shareLink(Context context, ShareTarget shareTarget, String title, String description, String imageUrl, String url) {
        if (PatchProxy.proxy(new Object[]{context, shareTarget, title, description, imageUrl, url}, this, changeQuickRedirect, false, 30661,
                new Class[]{Context.class, ShareTarget.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String spit = "?";
        if (url.contains("?")) {
            spit = "&";
        }
        StringBuilder sb = new StringBuilder(url);
        if (shareTarget == DingShareHelper.ShareTarget.DING) {
            sb.append(spit);
            sb.append("whither=DDDing");
        } else if (shareTarget == DingShareHelper.ShareTarget.FRIEND) {
            sb.append(spit);
            sb.append("whither=DD");
        }

        // Final so the inner callback can use this same instance for registerApp and for the share
        // task.
        final IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(context, "YOUR_DD_APP_ID", true);
        checkAndShare(context, shareTarget, ddShareApi, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30677, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{(Boolean) obj}, this, changeQuickRedirect, false, 30676, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs only after the check has finished; obj is the Boolean produced by
                // ShareCheckTask.
                if (((Boolean) obj).booleanValue()) {
                    // The listener is bound before registerApp, so it is in place even when
                    // registration fails and onFail(-2) follows.
                    DingShareHelper.registerLifecycle(DingShareHelper.this, context);
                    boolean result = ddShareApi.registerApp("YOUR_DD_APP_ID");
                    if (result) {
                        // imageUrl travels in the thumbFile field of ShareContent, next to the
                        // tagged URL builder.
                        TaskExecutor.post(new DingWebpageShareTask(new ShareContent(DingShareHelper.this, ddShareApi, sb, title, description, imageUrl, shareTarget)));
                    } else {
                        ShareCallback c = DingShareHelper.this.callback;
                        if (c != null) {
                            // -2 means the check passed but registerApp returned false. A toast is
                            // shown even when no callback is set.
                            c.onFail(-2);
                        }
                        ToastUtils.showToastRes(context, 2131820825);
                    }
                } else {
                    ShareCallback c2 = DingShareHelper.this.callback;
                    if (c2 != null) {
                        // -1 means the check failed. On the unpatched path ShareCheckTask has
                        // already shown a toast, so none is shown here.
                        c2.onFail(-1);
                    }
                }
            }
        });
    }

    /**
     * 分享图片（图片路径）
     */
    public void shareImageFile(final Context context, final ShareTarget shareTarget, final File imageFile) {
        if (PatchProxy.proxy(new Object[]{context, shareTarget, imageFile}, this, changeQuickRedirect, false, 30663,
                new Class[]{Context.class, ShareTarget.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        final IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(context, "YOUR_DD_APP_ID", true);
        checkAndShare(context, shareTarget, ddShareApi, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30683, new Class[]{Object.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{(Boolean) obj}, this, changeQuickRedirect, false,
                        30682, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (((Boolean) obj).booleanValue()) {
                    DingShareHelper.registerLifecycle(DingShareHelper.this, context);
                    boolean result = ddShareApi.registerApp("YOUR_DD_APP_ID");
                    if (result) {
                        DDImageMessage imageMsg = new DDImageMessage();
                        // From API 30 (R) the image goes as a content URI with read access
                        // granted; below that it goes as a plain file path. A null or missing file
                        // gives a null URI here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            imageMsg.mImageUri = getFileUri(context, imageFile);
                        } else {
                            imageMsg.mImagePath = imageFile.getPath();
                        }
                        // shareImageUrl uses the same helper, so both image shares post the same
                        // kind of DingImageShareTask.
                        DingShareHelper.sendImageMessage(shareTarget, DingShareHelper.this, ddShareApi, imageMsg);
                    } else {
                        ShareCallback c = DingShareHelper.this.callback;
                        if (c != null) {
                            c.onFail(-2);
                        }
                        ToastUtils.showToastRes(context, 2131820825);
                    }
                } else {
                    ShareCallback c2 = DingShareHelper.this.callback;
                    if (c2 != null) {
                        c2.onFail(-1);
                    }
                }
            }
        });
    }

    /**
     * 分享图片（URL）
     */
    public void shareImageUrl(final Context context, final ShareTarget shareTarget, final String imageUrl) {
        if (PatchProxy.proxy(new Object[]{context, shareTarget, imageUrl}, this, changeQuickRedirect, false, 30664,
                new Class[]{Context.class, ShareTarget.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(context, "YOUR_DD_APP_ID", true);
        checkAndShare(context, shareTarget, ddShareApi, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30685,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{(Boolean) obj}, this, changeQuickRedirect, false
                        , 30684, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (((Boolean) obj).booleanValue()) {
                    DingShareHelper.registerLifecycle(DingShareHelper.this, context);
                    boolean result = ddShareApi.registerApp("YOUR_DD_APP_ID");
                    if (result) {
                        DDImageMessage imageMsg = new DDImageMessage();
                        // Only mImageUrl is set here; the path and URI fields stay unset.
                        imageMsg.mImageUrl = imageUrl;
                        DingShareHelper.sendImageMessage(shareTarget, DingShareHelper.this, ddShareApi, imageMsg);
                    } else {
                        ShareCallback c = DingShareHelper.this.callback;
                        if (c != null) {
                            c.onFail(-2);
                        }
                        ToastUtils.showToastRes(context, 2131820825);
                    }
                } else {
                    ShareCallback c2 = DingShareHelper.this.callback;
                    if (c2 != null) {
                        c2.onFail(-1);
                    }
                }
            }
        });
    }

    /**
     * 检查钉钉是否可用，结果交给回调
     */
    public void checkAndShare(Context context, ShareTarget shareTarget, IDDShareApi ddShareApi,
                              ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{ddShareApi, shareTarget, context, resultCallback},
                this, changeQuickRedirect, false, 30660,
                new Class[]{IDDShareApi.class, ShareTarget.class, Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is returned here; the outcome reaches resultCallback only through
        // ShareCheckTask.onPostExecute.
        TaskExecutor.execute(new ShareCheckTask(context, shareTarget, ddShareApi, resultCallback));
    }

    /**
     * 当前时间戳
     */
    public static String currentTimestamp(DingShareHelper helper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], helper, changeQuickRedirect, false, 30667, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Milliseconds since the epoch as a decimal string, for example 1234 becomes "1234".
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 分享图片消息
     */
    public static void sendImageMessage(ShareTarget shareTarget, DingShareHelper helper, IDDShareApi ddShareApi,
                                        DDImageMessage imageMsg) {
        if (PatchProxy.proxy(new Object[]{ddShareApi, shareTarget, imageMsg}, helper,
                changeQuickRedirect, false, 30670, new Class[]{IDDShareApi.class, ShareTarget.class,
                        DDImageMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The send is left to DingImageShareTask, which gets the target, the helper, the API and
        // the message.
        TaskExecutor.post(new DingImageShareTask(shareTarget,
                helper, ddShareApi, imageMsg));
    }

    /**
     * 获取文件Uri
     */
    private Uri getFileUri(Context context, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file}, this, changeQuickRedirect, false, 30668,
                new Class[]{Context.class, File.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        Uri uri = null;
        // A null or non-existent file yields null instead of a URI.
        if (file != null && file.exists()) {
            uri = FileCleaner.getFileUri(context, file);
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. It lets the named receiving package
            // read a file this app owns.
            context.grantUriPermission("com.alibaba.android.rimet", uri, 1);
        }
        return uri;
    }

    /**
     * 注册生命周期
     */
    public static void registerLifecycle(DingShareHelper helper, Context context) {
        if (PatchProxy.proxy(new Object[]{context}, helper, changeQuickRedirect, false, 30671,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // 将钉钉回调监听绑定到当前 Activity 的生命周期
        DDListenerLifeCycleManager.INSTANCE.register(context);
        // Binds the callback object held at this moment. Called on every successful check, before
        // registerApp.
        DDListenerLifeCycleManager.INSTANCE.bindShareListener(helper.callback);
    }

    /**
     * 设置分享回调
     */
    public void setCallback(ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30669,
                new Class[]{ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Also stored in DDShareActivity's static field, so that activity sees the same listener.
        // That field is shared by all helper instances, and the last setCallback wins.
        this.callback = callback;
        DDShareActivity.callback = callback;
    }

    /**
     * 网页链接分享的内容，交给 DingWebpageShareTask
     */
    public static final class ShareContent {
        public final DingShareHelper shareApi;
        public final IDDShareApi ddApi;
        /**
         * Already carries the whither tag appended by shareLink.
         */
        public final StringBuilder urlBuilder;
        public final String title;
        public final String content;
        /**
         * shareLink stores the image URL here, not a file path.
         */
        public final String thumbFile;
        public final ShareTarget platform;

        public ShareContent(DingShareHelper shareApi, IDDShareApi ddApi, StringBuilder urlBuilder, String title,
                            String content, String thumbFile, ShareTarget platform) {
            this.shareApi = shareApi;
            this.ddApi = ddApi;
            this.urlBuilder = urlBuilder;
            this.title = title;
            this.content = content;
            this.thumbFile = thumbFile;
            this.platform = platform;
        }
    }

    /**
     * 分享回调
     */
    public interface ShareCallback {
        /**
         * Codes produced in this class: -1 when the availability check fails, -2 when registerApp
         * returns false.
         */
        void onFail(int errorCode);

        void onSuccess();
    }
}
