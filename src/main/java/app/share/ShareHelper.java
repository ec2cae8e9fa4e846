/*
 * Entry points for sharing to QQ and QZone, plus one WeChat link share. Each QQ path first calls
 * obtainTencentApi, which creates a Tencent client and checks in an executor task whether QQ is
 * installed. The result callback then builds a request bundle and calls shareToQQ or shareToQzone
 * with an adapter from buildShareListener, or reports an error string when the client is null.
 * Web-page shares append a whither parameter to the link to name the target, and exceptions thrown
 * while starting a share are printed and swallowed, so the listener hears nothing in that case.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import callback.ResultCallback;
import com.android.volley.g0_2;
import com.android.volley.l_2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.dradenor.parent.utils.share.QQShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import task.Task;
import task.TaskExecutor;
import app.prefs.FileCleaner;

public final class ShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the outcome of a QQ or QZone share through the adapter from buildShareListener.
     * onError also receives the message used when no client is available.
     */
    public interface ShareListener {
        void onCancel();

        void onComplete();

        void onError(String str);

        void onWarning(int i);
    }

    /**
     * Has empty callbacks, so callers override only what they need. Warning code -19 alone is
     * turned into onError with a fixed permission message; other codes are dropped.
     */
    public static class PlatformActionListener implements ShareListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // app.share.ShareHelper.ShareListener
        public void onCancel() {
        }

        @Override // app.share.ShareHelper.ShareListener
        public void onComplete() {
        }

        @Override // app.share.ShareHelper.ShareListener
        public void onError(String str) {
        }

        @Override // app.share.ShareHelper.ShareListener
        public void onWarning(int i) {
            if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 30722, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (i == -19) {
                onError("onWarning: 请授权手Q访问分享的文件的读取权限!");
            }
        }
    }

    /**
     * Wraps the listener in an adapter, which patch hook 30699 may replace. It then notifies a
     * ShareAction activity and returns the adapter.
     */
    public static IUiListener buildShareListener(Activity activity, ShareListener shareListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, shareListener}, null, changeQuickRedirect, true, 30691, new Class[]{Activity.class, ShareListener.class}, IUiListener.class);
        if (proxy.isSupported) {
            return (IUiListener) proxy.result;
        }
        // Patch hook for creating the listener adapter
        PatchProxyResult adapterProxy = PatchProxy.proxy(new Object[]{shareListener}, null, changeQuickRedirect, true, 30699, new Class[]{ShareListener.class}, IUiListener.class);
        IUiListener listener = adapterProxy.isSupported ? (IUiListener) adapterProxy.result : new ShareListenerAdapter(shareListener);
        // This notice fires when the listener is built, which the callers do right as they start
        // the share, not when the share finishes.
        if (activity instanceof ShareHelper2.ShareAction) {
            ((ShareHelper2.ShareAction) activity).onAction();
        }
        return listener;
    }

    /**
     * The installed check runs inside a task on TaskExecutor. resultCallback then gets the client
     * when QQ is installed and null when it is not, so every caller must handle null.
     */
    public static void obtainTencentApi(Activity activity, ResultCallback<Tencent> resultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, resultCallback}, null, changeQuickRedirect, true, 30700, new Class[]{Activity.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call creates a new client, using the app id from QQShareUtils and the application
        // context.
        final Tencent client = Tencent.createInstance(QQShareUtils.APP_ID, activity.getApplicationContext());
        TaskExecutor.execute(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // task.Task
            public final void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30721, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (client.isQQInstalled(activity)) {
                    resultCallback.callback(client);
                } else {
                    resultCallback.callback(null);
                }
            }
        });
    }

    /**
     * Shares a local image to QQ. The image path goes into the bundle only when the file is
     * non-null and exists; otherwise the bundle is sent with just the type and the app name.
     */
    public static void shareImageToQQ(Activity activity, ShareListener shareListener, File file) {
        if (PatchProxy.proxy(new Object[]{activity, file, shareListener}, null, changeQuickRedirect, true, 30693, new Class[]{Activity.class, File.class, ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            obtainTencentApi(activity, new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // callback.ResultCallback
                public final void callback(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30706, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Tencent client = (Tencent) obj;
                    if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 30705, new Class[]{Tencent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null client means the installed check failed, and the listener then
                    // receives the string resource message.
                    if (client != null) {
                        Activity target = (Activity) new WeakReference<Context>(activity).get();
                        Bundle bundle = new Bundle();
                        bundle.putInt("req_type", 5);
                        bundle.putString("appName", activity.getString(2131820606));
                        // exists() is checked when the callback runs, so a file removed after the
                        // call but before the check is left out.
                        if (file != null && file.exists()) {
                            bundle.putString("imageLocalUrl", file.getAbsolutePath());
                        }
                        client.shareToQQ(target, bundle, buildShareListener(target, shareListener));
                        return;
                    }
                    if (shareListener != null) {
                        shareListener.onError(activity.getString(2131820805));
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /** Shares a saved file (a poster or rank picture, a web page's file) to QQ's QZone. */
    public static void shareFile(Activity activity, ShareListener shareListener, File file) {
        shareImageToQZone(activity, shareListener, file);
    }

    /**
     * Works like shareImageToQQ but calls shareToQzone and adds cflag 1 to the bundle.
     */
    public static void shareImageToQZone(Activity activity, ShareListener shareListener, File file) {
        if (PatchProxy.proxy(new Object[]{activity, file, shareListener}, null, changeQuickRedirect, true, 30696, new Class[]{Activity.class, File.class, ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            obtainTencentApi(activity, new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // callback.ResultCallback
                public final void callback(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30712, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Tencent client = (Tencent) obj;
                    if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 30711, new Class[]{Tencent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (client != null) {
                        Activity target = (Activity) new WeakReference<Context>(activity).get();
                        Bundle bundle = new Bundle();
                        bundle.putInt("req_type", 5);
                        bundle.putString("appName", activity.getString(2131820606));
                        bundle.putInt("cflag", 1);
                        if (file != null && file.exists()) {
                            bundle.putString("imageLocalUrl", file.getAbsolutePath());
                        }
                        client.shareToQzone(target, bundle, buildShareListener(target, shareListener));
                        return;
                    }
                    if (shareListener != null) {
                        shareListener.onError(activity.getString(2131820805));
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * str is the title, str2 the summary, str3 the image URL and str4 the link. QQShareCallback
     * receives them in the order title, imageUrl, summary.
     */
    public static void shareWebpageToQQ(Activity activity, String str, String str2, String str3, String str4, PlatformActionListener platformActionListener) {
        String str5;
        if (PatchProxy.proxy(new Object[]{activity, str, str2, str3, str4, platformActionListener}, null, changeQuickRedirect, true, 30695, new Class[]{Activity.class, String.class, String.class, String.class, String.class, ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The separator keeps an existing query intact: 'page' becomes 'page?whither=QQ', and
            // 'page?id=7' becomes 'page?id=7&whither=QQ'. A null link throws here and is only
            // printed.
            if (str4.contains("?")) {
                str5 = "&";
            } else {
                str5 = "?";
            }
            StringBuilder sb = new StringBuilder(str4);
            sb.append(str5);
            sb.append("whither=QQ");
            obtainTencentApi(activity, new QQShareCallback(platformActionListener, activity, sb, str, str3, str2));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A link card (title, summary, image url, target url) to a WeChat friend: the image is fetched as
     * the card's thumbnail first; a card whose image can't be fetched goes without one.
     */
    public static void shareLink(final Activity activity, final String title, final String summary, String imageUrl, final String url, PlatformActionListener platformActionListener) {
        // Each call reuses the same file name in the image directory, and prepareFile readies that
        // file before the download writes to it.
        final File thumb = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "linkShare.jpg");
        FileUtils.prepareFile(thumb);
        NetRequest.getInstance().downloadFile(thumb.getPath(), imageUrl, new l_2.a_2<File>() {
            @Override
            public void onResponse(File file) {
                // The share reads thumb rather than the callback's argument and goes to the WeChat
                // session scene with the given title, summary and link.
                new WxShareHelper().shareWebpage(activity, WxShareHelper.ShareScene.SESSION, title, summary, thumb, url);
            }

            @Override
            public void onError(g0_2 error) {
                // onError falls through to onResponse, so the share still goes out after a failed
                // download, using whatever thumb then holds.
                onResponse(thumb);
            }
        });
    }

    /**
     * QZone counterpart of shareWebpageToQQ, with the same argument meanings. The link gets
     * whither=QQKJ, and the image URL goes in as a one-element list rather than a single string.
     */
    public static void shareWebpageToQZone(Activity activity, String str, String str2, String str3, String str4, PlatformActionListener platformActionListener) {
        String str5;
        if (PatchProxy.proxy(new Object[]{activity, str, str2, str3, str4, platformActionListener}, null, changeQuickRedirect, true, 30697, new Class[]{Activity.class, String.class, String.class, String.class, String.class, ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (str4.contains("?")) {
                str5 = "&";
            } else {
                str5 = "?";
            }
            StringBuilder sb = new StringBuilder(str4);
            sb.append(str5);
            sb.append("whither=QQKJ");
            // Unlike the other callbacks here, this one has no patch-proxy check and passes the
            // activity directly instead of through a WeakReference.
            obtainTencentApi(activity, new ResultCallback() {
                @Override // callback.ResultCallback
                public final void callback(Object obj) {
                    Tencent client = (Tencent) obj;
                    if (client != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("req_type", 1);
                        bundle.putString("targetUrl", sb.toString());
                        bundle.putString("title", str);
                        bundle.putString("summary", str2);
                        ArrayList<String> images = new ArrayList<>();
                        images.add(str3);
                        bundle.putStringArrayList("imageUrl", images);
                        client.shareToQzone(activity, bundle, buildShareListener(activity, platformActionListener));
                    } else if (platformActionListener != null) {
                        platformActionListener.onError(activity.getString(2131820805));
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
