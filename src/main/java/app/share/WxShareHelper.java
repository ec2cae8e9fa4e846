/*
 * Builds share messages (image data, image file, mini-program card, webpage) and mini-program
 * launch requests, and sends them through an IWXAPI client created for appId. Each share method
 * first runs WxShareCheck on TaskExecutor through requestAuth, then in its callback binds the
 * lifecycle listener, registers the app, fills a WXMediaMessage and hands it to sendMessage, which
 * maps the scene to a send type and posts a WxSendTask. Failures reach the shared shareListener
 * field as onFail codes, together with a toast and a SHARE_ERROR analytics event. setShareListener
 * should run before a share starts, because bindActivityLifecycle passes on whatever listener is
 * set at callback time. launchMiniProgram reports its outcome as a returned Pair of code and
 * message rather than through the listener.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;


import com.baidu.android.common.security.RC4;
import com.baidu.homework.share.lifecycle.WxListenerLifeCycleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dradenor.parent.R;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.LeaveAppDialogUtil;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.wxapi.WXEntryActivity;

import app.prefs.BitmapUtils;
import app.prefs.FileCleaner;
import com.baidu.homework.common.utils.FileUtils;
import app.prefs.PreferenceHelper;
import analytics.Analytics;
import common.ResultCallback;
import task.TaskExecutor;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class WxShareHelper {
    /**
     * Assigned in the static block and copied into appId by the no-argument constructor.
     */
    public static final String APP_ID;
    /**
     * Used for createWXAPI and registerApp in every share and launch path; the int constructor
     * leaves it null.
     */
    public String appId;

    /**
     * Passed to PatchProxy.proxy by this class's methods; each anonymous callback below declares
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read when a callback runs, not when the share is requested, so calling setShareListener
     * later changes which listener hears about shares already in flight; null is allowed and every
     * use checks for it.
     */
    public ShareListener shareListener;

    static {
        // Reading the field makes sure AppInitializer2 is initialized first.
        ChangeQuickRedirect changeQuickRedirect = AppInitializer2.changeQuickRedirect;
        APP_ID = "YOUR_WX_APP_ID";
    }

    /**
     * The check runs as a WxShareCheck task on TaskExecutor.execute. The share callbacks cast its
     * result to Boolean, so the check must deliver a Boolean.
     */
    public final void requestAuth(IWXAPI api, final ShareScene scene, final Activity activity, final ResultCallback check) {
        // If the redirect reports the call as supported, the patched handling replaces this body
        // and the method returns at once; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{api, scene, activity, check}, this, changeQuickRedirect, false, 30800, new Class[]{IWXAPI.class, ShareScene.class, Context.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskExecutor.execute(new WxShareCheck(api, activity, scene, check));
    }

    public final boolean supportsFileUri(IWXAPI api) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{api}, this, changeQuickRedirect, false, 30808, new Class[]{IWXAPI.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compares the installed app's supported API level with a fixed threshold; the image
        // shares combine this result with SDK_INT >= N to choose between a content URI and the
        // fallback.
        return api.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * SESSION becomes send type 0 and TIMELINE send type 1 in sendMessage; the scene also picks
     * the "WEIXIN" or "TIMELINE" error label and the whither value in shareWebpage.
     */
    public enum ShareScene {
        TIMELINE, // 分享到朋友圈
        SESSION   // 分享给朋友
        ;

        public static ChangeQuickRedirect changeQuickRedirect;

    }

    /**
     * This class only raises onFail: -1 when the pre-share check fails and -2 when registerApp
     * fails.
     */
    public interface ShareListener {
        void onSuccess();

        void onFail(int errorCode);
    }

    public WxShareHelper() {
        appId = APP_ID;
    }

    /**
     * The argument is not read, and appId keeps its default of null.
     */
    public WxShareHelper(int i) {}

    /**
     * Used by shareMiniProgram and launchMiniProgram when the caller passes an empty user name. A
     * null or empty stored preference falls back to the placeholder id.
     */
    public final String getMiniProgramId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30807, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String name = PreferenceHelper.getString(CommonPreference.KEY_WX_MIMIPROGRAM_NAME);
        if (TextUtils.isEmpty(name)) {
            name = "YOUR_WX_MINIPROGRAM_ID";
        }
        return name;
    }

    /**
     * Registers the context with the lifecycle manager and binds the listener current at this
     * moment. The share callbacks call it before registerApp, so the listener stays bound even
     * when registration then fails.
     */
    public final void bindActivityLifecycle(Context activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 30819, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        WxListenerLifeCycleManager.INSTANCE.register(activity);
        WxListenerLifeCycleManager.INSTANCE.bindShareListener(shareListener);
    }

    /**
     * Sends the image itself. If file URIs are supported on Android N or later, it passes a
     * content URI. Otherwise it embeds JPEG-style bytes from a bitmap decoded within 1280x1280 at
     * quality 90. A separate 150x150 thumbnail at quality 70 is attached either way.
     */
    public final void shareImageData(final Activity activity, final ShareScene scene, final File imageFile) {
        if (PatchProxy.proxy(new Object[]{activity, scene, imageFile}, this, changeQuickRedirect, false, 30802, new Class[]{Activity.class, ShareScene.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        requestAuth(api, scene, activity, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30830, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((Boolean) obj);
            }

            private void callback(Boolean ok) {
                if (PatchProxy.proxy(new Object[]{ok}, this, changeQuickRedirect, false, 30829, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unboxing here throws NullPointerException if the check delivers a null Boolean.
                if (!ok) {
                    if (shareListener != null) {
                        shareListener.onFail(-1);
                    }
                    return;
                }
                // Binding comes before registration so the lifecycle manager holds the listener
                // for the result of the send.
                bindActivityLifecycle(activity);
                if (!api.registerApp(appId)) {
                    if (shareListener != null) {
                        shareListener.onFail(-2);
                    }
                    ToastUtils.showToastRes(activity, 2131820825);
                    String label = scene == ShareScene.SESSION ? "WEIXIN" : "TIMELINE";
                    Analytics.logEvent("SHARE_ERROR", label);
                    return;
                }
                try {
                    WXImageObject imgObj = new WXImageObject();
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    // Both conditions are required: the installed app must accept file URIs and
                    // the OS must be N or later; otherwise the bitmap bytes are embedded.
                    if (supportsFileUri(api) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // getFileUri returns null for a missing file, in which case a null path is
                        // set.
                        imgObj.setImagePath(getFileUri(WxShareHelper.this, activity, imageFile));
                    } else {
                        Bitmap bmp = BitmapUtils.decodeFile(imageFile, 1280, 1280);
                        // If decoding fails, imageData stays unset and the message is still sent
                        // with only whatever thumbnail could be made.
                        if (bmp != null) {
                            imgObj.imageData = BitmapUtils.toByteArray(bmp, 90);
                        }
                    }
                    Bitmap thumbBmp = BitmapUtils.decodeFile(imageFile, 150, 150);
                    if (thumbBmp != null) {
                        msg.thumbData = BitmapUtils.toByteArray(thumbBmp, 70);
                    }
                    sendMessage(WxShareHelper.this, activity, api, msg, scene);
                } catch (Exception e) {
                    ToastUtils.showToastRes(activity, 2131820825);
                    if (scene == ShareScene.SESSION) {
                        Analytics.logEvent("SHARE_ERROR", "WEIXIN");
                    } else {
                        Analytics.logEvent("SHARE_ERROR", "TIMELINE");
                    }
                }
            }
        });
    }

    /**
     * Same flow as shareImageData, except that the fallback passes the file's plain path instead
     * of decoded bytes, so no full-size bitmap is decoded here.
     */
    public final void shareImageFile(final Activity activity, final ShareScene scene, final File imageFile) {
        if (PatchProxy.proxy(new Object[]{activity, scene, imageFile}, this, changeQuickRedirect, false, 30803, new Class[]{Activity.class, ShareScene.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        requestAuth(api, scene, activity, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30832, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((Boolean) obj);
            }

            private void callback(Boolean ok) {
                if (PatchProxy.proxy(new Object[]{ok}, this, changeQuickRedirect, false, 30831, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!ok) {
                    if (shareListener != null) {
                        shareListener.onFail(-1);
                    }
                    return;
                }
                bindActivityLifecycle(activity);
                if (!api.registerApp(appId)) {
                    if (shareListener != null) {
                        shareListener.onFail(-2);
                    }
                    ToastUtils.showToastRes(activity, 2131820825);
                    String label = scene == ShareScene.SESSION ? "WEIXIN" : "TIMELINE";
                    Analytics.logEvent("SHARE_ERROR", label);
                    return;
                }
                try {
                    WXImageObject imgObj = new WXImageObject();
                    if (supportsFileUri(api) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imgObj.setImagePath(getFileUri(WxShareHelper.this, activity, imageFile));
                    } else {
                        imgObj.setImagePath(imageFile.getPath());
                    }
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    Bitmap thumbBmp = BitmapUtils.decodeFile(imageFile, 150, 150);
                    if (thumbBmp != null) {
                        msg.thumbData = BitmapUtils.toByteArray(thumbBmp, 70);
                    }
                    sendMessage(WxShareHelper.this, activity, api, msg, scene);
                } catch (Exception e) {
                    ToastUtils.showToastRes(activity, 2131820825);
                    if (scene == ShareScene.SESSION) {
                        Analytics.logEvent("SHARE_ERROR", "WEIXIN");
                    } else {
                        Analytics.logEvent("SHARE_ERROR", "TIMELINE");
                    }
                }
            }
        });
    }

    /**
     * Shares a mini-program card; webpageUrl is the page opened by clients too old for
     * mini-programs, and an empty userName falls back to getMiniProgramId.
     */
    public final void shareMiniProgram(final Activity activity, final ShareScene scene, final String title, final String description, final File thumbFile, final String webpageUrl, final String userName, final String miniProgramPath, final boolean withShareTicket) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array, while the
        // declared type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{activity, scene, title, description, thumbFile, webpageUrl, userName, miniProgramPath, new Byte(withShareTicket ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30804, new Class[]{Activity.class, ShareScene.class, String.class, String.class, File.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        requestAuth(api, scene, activity, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30834, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((Boolean) obj);
            }

            private void callback(Boolean ok) {
                if (PatchProxy.proxy(new Object[]{ok}, this, changeQuickRedirect, false, 30833, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!ok) {
                    if (shareListener != null) {
                        shareListener.onFail(-1);
                    }
                    return;
                }
                bindActivityLifecycle(activity);
                // The branches are inverted compared with the image shares, but the outcomes
                // match: a failed registration gives onFail(-2), a toast and a SHARE_ERROR event.
                if (api.registerApp(appId)) {
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
                    // Read from preferences on each share, so the type in use follows the stored
                    // value.
                    miniProgramObj.miniprogramType = PreferenceHelper.getInt(CommonPreference.KEY_WX_MIMIPROGRAM_TYPE); // 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = TextUtils.isEmpty(userName) ? getMiniProgramId() : userName;
                    miniProgramObj.path = miniProgramPath;
                    miniProgramObj.withShareTicket = withShareTicket;

                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title;
                    msg.description = description;
                    // The card thumbnail is decoded within 375x300 and compressed at quality 80;
                    // if decoding fails, the card is sent without thumbData.
                    Bitmap thumbBmp = BitmapUtils.decodeFile(thumbFile, 375, 300);
                    if (thumbBmp != null) {
                        msg.thumbData = BitmapUtils.toByteArray(thumbBmp, 80);
                    }
                    sendMessage(WxShareHelper.this, activity, api, msg, scene);
                } else {
                    if (shareListener != null) {
                        shareListener.onFail(-2);
                    }
                    ToastUtils.showToastRes(activity, 2131820825);
                    String label = scene == ShareScene.SESSION ? "WEIXIN" : "TIMELINE";
                    Analytics.logEvent("SHARE_ERROR", label);
                }
            }
        });
    }

    /**
     * Tags the URL with its destination before the check runs. For example "page" with TIMELINE
     * becomes "page?whither=WXPYQ", and "page?x=1" with SESSION becomes "page?x=1&whither=WX". A
     * null website throws at contains.
     */
    public final void shareWebpage(final Activity activity, final ShareScene scene, final String title, final String description, final File thumbFile, final String website) {
        if (PatchProxy.proxy(new Object[]{activity, scene, title, description, thumbFile, website}, this, changeQuickRedirect, false, 30801, new Class[]{Activity.class, ShareScene.class, String.class, String.class, File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The separator depends only on whether a "?" appears anywhere in the URL, so a fragment
        // after the query is not handled separately.
        String connector = website.contains("?") ? "&" : "?";
        final StringBuilder builder = new StringBuilder(website);
        if (scene == ShareScene.TIMELINE) {
            builder.append(connector).append("whither=WXPYQ");
        } else if (scene == ShareScene.SESSION) {
            builder.append(connector).append("whither=WX");
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        requestAuth(api, scene, activity, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30828, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback((Boolean) obj);
            }

            private void callback(Boolean ok) {
                if (PatchProxy.proxy(new Object[]{ok}, this, changeQuickRedirect, false, 30827, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!ok) {
                    if (shareListener != null) {
                        shareListener.onFail(-1);
                    }
                    return;
                }
                bindActivityLifecycle(activity);
                if (api.registerApp(appId)) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = builder.toString();
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = webpage;
                    // Both texts are cut to 128 characters; for TIMELINE the title is replaced by
                    // the truncated description, so the two fields match.
                    String desc = truncate(WxShareHelper.this, description);
                    msg.title = scene == ShareScene.TIMELINE ? desc : truncate(WxShareHelper.this, title);
                    msg.description = desc;
                    Bitmap thumbBmp = BitmapUtils.decodeFile(thumbFile, 150, 150);
                    if (thumbBmp != null) {
                        // The thumbnail file is deleted only after a successful decode, and before
                        // compression; a later share of the same file finds no thumbnail. The
                        // bitmap is recycled once its bytes are taken.
                        FileUtils.deleteFile(thumbFile);
                        msg.thumbData = BitmapUtils.toByteArray(thumbBmp, 80);
                        thumbBmp.recycle();
                    }
                    sendMessage(WxShareHelper.this, activity, api, msg, scene);
                } else {
                    if (shareListener != null) {
                        shareListener.onFail(-2);
                    }
                    ToastUtils.showToastRes(activity, 2131820825);
                    String label = scene == ShareScene.SESSION ? "WEIXIN" : "TIMELINE";
                    Analytics.logEvent("SHARE_ERROR", label);
                }
            }
        });
    }

    /**
     * Returns null or any string of at most 128 characters unchanged; longer input keeps its first
     * 128 UTF-16 units, so a 200-character string comes back with 128.
     */
    public static String truncate(WxShareHelper helper, String raw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{raw}, helper, changeQuickRedirect, false, 30806, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (raw == null || raw.length() <= 128) {
            return raw;
        }
        return raw.substring(0, 128);
    }

    /**
     * Static entry used by the anonymous callbacks with the outer instance passed in; maps SESSION
     * to 0 and any other scene, including null, to 1.
     */
    public static void sendMessage(WxShareHelper helper, Activity activity, IWXAPI api, WXMediaMessage msg, ShareScene scene) {
        if (PatchProxy.proxy(new Object[]{activity, api, msg, scene}, helper, changeQuickRedirect, false, 30820, new Class[]{Activity.class, IWXAPI.class, WXMediaMessage.class, ShareScene.class}, Void.TYPE).isSupported) {
            return;
        }
        int sendType = scene == ShareScene.SESSION ? 0 : 1;
        helper.sendMessageInTryCat(activity, api, msg, sendType);
    }

    /**
     * Posts the send as a WxSendTask on TaskExecutor.post instead of calling the API inline, then
     * disables the activity transition animation with overridePendingTransition(0, 0).
     */
    private void sendMessageInTryCat(Activity activity, IWXAPI api, WXMediaMessage msg, int sendType) {
        if (PatchProxy.proxy(new Object[]{activity, api, msg, new Integer(sendType)}, this, changeQuickRedirect, false, 30821, new Class[]{Activity.class, IWXAPI.class, WXMediaMessage.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TaskExecutor.post(new WxSendTask(msg, sendType, api));
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Also stores the listener in WXEntryActivity.wxAuthCallback, so the entry activity and this
     * helper hold the same object; passing null clears both.
     */
    public final void setShareListener(ShareListener shareCallback) {
        if (PatchProxy.proxy(new Object[]{shareCallback}, this, changeQuickRedirect, false, 30810, new Class[]{ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        shareListener = shareCallback;
        WXEntryActivity.wxAuthCallback = shareCallback;
    }

    /**
     * Returns null for a null or missing file. Otherwise it gets a URI from FileCleaner and grants
     * read permission on it to the package "com.tencent.mm" before returning its string form.
     */
    public static String getFileUri(WxShareHelper helper, Context context, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file}, helper, changeQuickRedirect, false, 30809, new Class[]{Context.class, File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (file == null || !file.exists()) {
            return null;
        }
        Uri uri = FileCleaner.getFileUri(context, file);
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    /**
     * Returns a Pair of status code and message: 0 when sendReq succeeds, -1 if the app is not
     * installed, -2 if its API level is too low, -3 if registration fails, -4 if sendReq returns
     * false, and -5 if it throws. A toast is shown for -1, -2 and -3.
     */
    public final Pair launchMiniProgram(Context context, int sequence, String miniProgramUsername, String desiredPath) {
        // The id is read before the proxy guard, so the patched and normal paths see the same
        // value.
        String appid = appId;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, miniProgramUsername, desiredPath, new Integer(sequence)}, this, changeQuickRedirect, false, 30816, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Pair.class);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        // Bound before the install checks, so the listener is registered even when the launch is
        // refused.
        bindActivityLifecycle(context);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToastRes(context, R.string.wx_not_install);
            return new Pair(-1, "wx not installed");
        } else if (api.getWXAppSupportAPI() < 0x22000001) {
            ToastUtils.showToastRes(context, R.string.wx_not_support);
            return new Pair(-2, "wx not supported");
        }
        if (api.registerApp(appid)) {
            String originalId = TextUtils.isEmpty(miniProgramUsername) ? getMiniProgramId() : miniProgramUsername;
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = originalId;
            // Adds the encrypted appGuideInfo parameter to a non-empty path; a null or empty path
            // is passed through unchanged.
            String path = concatMiniProgramAppGuideInfo(desiredPath);
            req.path = path;
            // sequence is used directly as the mini-program type, the same field that
            // shareMiniProgram reads from preferences.
            req.miniprogramType = sequence;
            try {
                boolean sent = api.sendReq(req);
                return new Pair(sent ? 0 : -4, sent ? "success" : "wx send fail");
            } catch (Exception e) {
                e.printStackTrace();
                return new Pair(-5, "Exception:" + e);
            }
        } else {
            ToastUtils.showToastWithContext("启动小程序失败", context);
            return new Pair(-3, "wx not registered");
        }
    }

    /**
     * Builds a JSON object with uid, cuid, time in seconds, appId "parent" and platform "android",
     * RC4-encrypts it with the key, Base64-encodes it and URL-encodes it as appGuideInfo. For
     * example, t = 12345 ms gives "12", and "pages/home" becomes "pages/home?appGuideInfo=…",
     * while a path with "?" gets "&".
     */
    private String concatMiniProgramAppGuideInfo(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 30817, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String AppGuideKey = "YOUR_APP_GUIDE_KEY";
        if (TextUtils.isEmpty(path)) {
            return path;
        } else {
            // A null uid makes JSONObject.put remove the key, so the payload then carries no uid
            // entry.
            Long uid = UserManager.getInstance().getUid();
            String cuid = AppInitializer2.getCuid();
            long t = System.currentTimeMillis();
            String url = "appGuideInfo=";
            String appId = "parent";
            String platform = "android";
            try {
                JSONObject obj = new JSONObject();
                obj.put("uid", uid)
                        .put("cuid", cuid)
                        .put("t", String.valueOf(t / 1000))
                        .put("appId", appId)
                        .put(
                                "platform",
                                platform
                        );
                byte[] enc = (new RC4(AppGuideKey)).encrypt(obj.toString().getBytes());
                // NO_WRAP keeps the Base64 text on one line, and URLEncoder then escapes its '+',
                // '/' and '=' characters for use in the query.
                url = url + URLEncoder.encode(android.util.Base64.encodeToString(enc,android.util.Base64.NO_WRAP), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
                // On either failure the parameter text is emptied, so the path gains only a
                // trailing "?" or "&".
                url = "";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                url = "";
            }
            StringBuilder sb = new StringBuilder(path);
            sb.append(path.contains("?")?"&":"?");
            sb.append(url);
            return sb.toString();
        }
    }

    public final void launchMiniProgramFromScheme(Context context, String miniProgramOriginId, String desiredPath, String schemeUrl, int contextDataType, int developMode) {
        if (PatchProxy.proxy(new Object[]{context, miniProgramOriginId, desiredPath, new Integer(contextDataType), new Integer(developMode), schemeUrl}, this, changeQuickRedirect, false, 30814, new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (developMode == 0) {
            // The Pair status from launchMiniProgram is discarded here; only its toasts reach the
            // user.
            launchMiniProgram(context, contextDataType, miniProgramOriginId, desiredPath);
            return;
        }
        Runnable whenContinue = new EventReporter(this, context, miniProgramOriginId, desiredPath, contextDataType);
        LeaveAppDialogUtil.showIfNeeded(context, "wxmini://", schemeUrl, whenContinue);
    }

}
