/*
 * Wraps the WeChat OpenSDK to share web links, images, files and mini program cards to a chat or
 * to Moments, and to launch a mini program. Each sender creates an IWXAPI with APP_ID and runs
 * checkSupport. It then registers the app, wraps a media object in a WXMediaMessage inside a
 * SendMessageToWX.Req, and sends it with a scene taken from ShareType. Failures show a toast, most
 * log a SHARE_ERROR analytics event, and some notify the optional OnShareStatusListener.
 * setOnShareStatusListener also hands that listener to WXEntryActivity, so both hold the same
 * instance.
 */
package com.dradenor.parent.utils.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import analytics.Analytics;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dradenor.parent.R;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.wxapi.WXEntryActivity;

import java.io.File;

/**
 * Wechat Share Utils
 *
 */
public class WxShareUtil {
    /**
     * Public and non-final, but assigned once by the static block below; every createWXAPI and
     * registerApp call in this class uses it.
     */
    public static String APP_ID;
    /**
     * ProgramUsername debug
     */
    public static String PROGRAM_USERNAME_DEBUG = "YOUR_MINI_PROGRAM_USERNAME_DEBUG";
    /**
     * ProgramUsername release
     */
    public static String PROGRAM_USERNAME_RELEASE = "YOUR_MINI_PROGRAM_USERNAME_RELEASE";
    /**
     * Used as both width and height bound for thumbnails; full images use 1280x1280 and mini
     * program card thumbnails use 375x300 instead.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Compared against getWXAppSupportAPI only when the share targets TIMELINE.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Character cap applied by getLimitString to link titles and descriptions.
     */
    private static final int MAX_LENGTH = 128;

    static {
        // Chooses the app id once, when the class is first loaded, so the release flag must
        // already be settled by then.
        if (BaseApplication.isReleased()) {
            APP_ID = "YOUR_WX_APP_ID_RELEASE";
        } else {
            APP_ID = "YOUR_WX_APP_ID_DEBUG";
        }
    }

    /**
     * Null until setOnShareStatusListener is called; every failure path checks for null before
     * calling it.
     */
    private OnShareStatusListener onShareStatusListener;

    /**
     * SESSION maps to WXSceneSession; in every sender any other value maps to WXSceneTimeline.
     */
    public enum ShareType {
        /** Moment */
        TIMELINE,
        /** Friend */
        SESSION
    }

    /**
     * Failure codes are negative. The senders in this class report only ERROR_WX_NO_INSTALL and
     * ERROR_WX_REGISTER_FAIL.
     */
    public interface OnShareStatusListener {
        int ERROR_WX_NO_INSTALL = -1;
        int ERROR_WX_REGISTER_FAIL = -2;
        int ERROR_CANCEL = -3;
        int ERROR_OTHER = -4;

        void onFail(int error_code);

        void onSuccess();
    }

    /**
     * Runs three checks in order: installed, general API level, then timeline level for TIMELINE
     * shares. The first failure shows its own toast and returns false, so the user sees at most
     * one message. Callers turn any false into ERROR_WX_NO_INSTALL, even when WeChat is installed
     * but too old.
     */
    private boolean checkSupport(IWXAPI wxapi, final ShareType shareType, Context context) {
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showToast(context, R.string.common_weixin_not_installed, false);
            return false;
        }
        if (wxapi.getWXAppSupportAPI() < 0x22000001) {
            ToastUtil.showToast(context, R.string.common_weixin_api_not_supported, false);
            return false;
        }
        if (wxapi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION
                && shareType == ShareType.TIMELINE) {
            ToastUtil.showToast(context, R.string.common_timeline_unsupport, false);
            return false;
        }
        return true;
    }

    /**
     * Send url to wechat
     *
     * @param activity
     * @param shareType
     * @param title
     * @param content
     * @param thumbPath
     * @param url
     */
    public void sendUrlToWx(Activity activity, final ShareType shareType, String title, String content,
                            File thumbPath, String url) {
		/* url edit*/
        String urlTag = "?";
        // Picks the separator for the whither tag. Example: "page" with SESSION becomes
        // "page?whither=WX", and "page?x=1" with TIMELINE becomes "page?x=1&whither=WXPYQ". url
        // must not be null, or contains throws.
        if (url.contains(urlTag)) {
            urlTag = "&";
        }
        final StringBuilder builder = new StringBuilder().append(url);
        if (shareType == ShareType.TIMELINE) {
            builder.append(urlTag).append("whither=WXPYQ");
        } else if (shareType == ShareType.SESSION) {
            builder.append(urlTag).append("whither=WX");
        }
        // A new IWXAPI is created on every call; nothing is cached between shares.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        /* check support*/
        if (!checkSupport(api, shareType, activity)) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_NO_INSTALL);
            }
            return;
        }
        // A false result skips the send and takes the else branch: listener, toast and analytics
        // event.
        if (api.registerApp(APP_ID)) {
            /* init msg */
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = builder.toString();
            final WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpage;
			/* process data */
            String simpleContent = getLimitString(content);
            // Moments shares use the truncated content as the title, and chat shares use the
            // truncated title. The description is the truncated content either way.
            msg.title = shareType == ShareType.TIMELINE ? simpleContent : getLimitString(title);
            msg.description = simpleContent;
            // Decodes within 150x150. A null result, such as from a missing file, sends the link
            // without a thumbnail. The file goes to FileUtils.cleanFile only after a successful
            // decode, and the bitmap is recycled only after its bytes are taken.
            final Bitmap bitmap = BitmapUtils2.decodeFile(thumbPath, THUMB_SIZE, THUMB_SIZE);
            if (bitmap != null) {
                FileUtils.cleanFile(thumbPath);
                msg.thumbData = BitmapUtils2.bitmapToBytes(bitmap, 80);
                bitmap.recycle();
            }
			/* send msg */
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Millisecond timestamp as the transaction id; two sends in the same millisecond get
            // the same id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_REGISTER_FAIL);
            }
            ToastUtil.showToast(activity, R.string.common_share_weixin_fail, false);
            if (shareType == ShareType.SESSION) {
                Analytics.log("SHARE_ERROR", "WEIXIN");
            } else {
                Analytics.log("SHARE_ERROR", "TIMELINE");
            }
        }
    }

    /**
     * Embeds the image itself as bytes, decoded within 1280x1280. It decodes the same file a
     * second time within THUMB_SIZE for the thumbnail. If the first decode returns null, imageData
     * stays unset and the request is still sent. An exception here shows a toast and logs
     * analytics but does not call the listener.
     */
    public void sendBigImgToWx(Activity activity, final ShareType shareType, File imgPath) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        if (!checkSupport(api, shareType, activity)) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_NO_INSTALL);
            }
            return;
        }
        if (api.registerApp(APP_ID)) {
            final WXImageObject imageObject = new WXImageObject();
            try {
                final WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                Bitmap bitmap = BitmapUtils2.decodeFile(imgPath, 1280, 1280);
                if (bitmap != null) {
                    imageObject.imageData = BitmapUtils2.bitmapToBytes(bitmap, 90);
                }
                bitmap = BitmapUtils2.decodeFile(imgPath, THUMB_SIZE, THUMB_SIZE);
                if (bitmap != null) {
                    msg.thumbData = BitmapUtils2.bitmapToBytes(bitmap, 70);
                }
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            } catch (Exception e) {
                ToastUtil.showToast(activity, R.string.common_share_weixin_fail, false);
                if (shareType == ShareType.SESSION) {
                    Analytics.log("SHARE_ERROR", "WEIXIN");
                } else {
                    Analytics.log("SHARE_ERROR", "TIMELINE");
                }
            }
        } else {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_REGISTER_FAIL);
            }
            ToastUtil.showToast(activity, R.string.common_share_weixin_fail, false);
            if (shareType == ShareType.SESSION) {
                Analytics.log("SHARE_ERROR", "WEIXIN");
            } else {
                Analytics.log("SHARE_ERROR", "TIMELINE");
            }
        }
    }

    /**
     * Gives WeChat the file path rather than bytes, so WeChat reads the file itself and it has to
     * stay readable after this returns. A null imgPath throws at getPath and lands in the inner
     * catch as a toast plus a SHARE_ERROR event. The listener is not called in that case.
     */
    public void sendImgToWx(Activity activity, final ShareType shareType, File imgPath) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        if (!checkSupport(api, shareType, activity)) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_NO_INSTALL);
            }
            return;
        }
        if (api.registerApp(APP_ID)) {
            final WXImageObject imageObject = new WXImageObject();
            try {
                try {
                    imageObject.setImagePath(imgPath.getPath());
                    final WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    final Bitmap bitmap = BitmapUtils2.decodeFile(imgPath, THUMB_SIZE, THUMB_SIZE);
                    if (bitmap != null) {
                        msg.thumbData = BitmapUtils2.bitmapToBytes(bitmap, 70);
                    }
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession
                            : SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                } catch (Exception e) {
                    ToastUtil.showToast(activity, R.string.common_share_weixin_fail, false);
                    if (shareType == ShareType.SESSION) {
                        Analytics.log("SHARE_ERROR", "WEIXIN");
                    } else {
                        Analytics.log("SHARE_ERROR", "TIMELINE");
                    }
                }
            } finally {
            }
        } else {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_REGISTER_FAIL);
            }
            ToastUtil.showToast(activity, R.string.common_share_weixin_fail, false);
            if (shareType == ShareType.SESSION) {
                Analytics.log("SHARE_ERROR", "WEIXIN");
            } else {
                Analytics.log("SHARE_ERROR", "TIMELINE");
            }
        }
    }

    /**
     * Send mini program to wechat
     *
     * @param activity
     * @param shareType
     * @param title
     * @param desc
     * @param thumbPath
     * @param webpagUrl 低版本微信跳转
     * @param userName  小程序id
     * @param path      小程序页面路由
     */
    public void sendMiniProgramToWx(Activity activity, final ShareType shareType, String title, String desc,
                                    File thumbPath, String webpagUrl, String userName,
                                    String path, boolean withShareTicket) {
        // Reads the mini program type from the KEY_WX_MIMIPROGRAM_TYPE preference and delegates to
        // the overload below.
        sendMiniProgramToWx(activity, shareType, title, desc, thumbPath, webpagUrl, userName, path, withShareTicket,
                PreferenceUtils.getInt(CommonPreference.KEY_WX_MIMIPROGRAM_TYPE));
    }

    /** As above, for the mini program version that the share names (0 release, 1 test, 2 preview). */
    public void sendMiniProgramToWx(Activity activity, final ShareType shareType, String title, String desc,
                                    File thumbPath, String webpagUrl, String userName,
                                    String path, boolean withShareTicket, int miniProgramType) {
        // Same flow as sendUrlToWx, but title and desc are passed without truncation. The
        // thumbnail file is not cleaned and its bitmap is not recycled.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        /* check support*/
        if (!checkSupport(api, shareType, activity)) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_NO_INSTALL);
            }
            return;
        }
        if (api.registerApp(APP_ID)) {
            /* init msg */
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            // webpageUrl is what WeChat opens when it cannot show the mini program card.
            miniProgramObj.webpageUrl = webpagUrl; // 兼容低版本的网页链接
            // The type is the share's or the preference's, where 0 is release, 1 is test and 2 is
            // preview. It is passed through without the getMiniProgramType mapping.
            miniProgramObj.miniprogramType = miniProgramType;// 正式版:0，测试版:1，体验
            // 版本:2
            miniProgramObj.userName = TextUtils.isEmpty(userName) ? getMiniProgramUserName() : userName;// 小程序原始id
            miniProgramObj.path = path;// 小程序页面路径;
            miniProgramObj.withShareTicket = withShareTicket;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title; // 小程序消息title
            msg.description = desc; // 小程序消息desc
            // Card thumbnails are bounded at 375x300 rather than the square THUMB_SIZE.
            Bitmap bitmap = BitmapUtils2.decodeFile(thumbPath, 375, 300);
            if (bitmap != null) {
                msg.thumbData = BitmapUtils2.bitmapToBytes(bitmap, 80);
            }
			/* send msg */
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_REGISTER_FAIL);
            }
            ToastUtil.showToast(activity, R.string.common_share_weixin_fail, false);
            if (shareType == ShareType.SESSION) {
                Analytics.log("SHARE_ERROR", "WEIXIN");
            } else {
                Analytics.log("SHARE_ERROR", "TIMELINE");
            }
        }
    }


    /**
     * 微信分享文件
     *
     * @param context      上下文
     * @param shareType    微信分享类型
     * @param dataTitle    分享标题
     * @param resourceFile 待分享文件
     */
    public void shareFileToWx(Context context, ShareType shareType, String dataTitle, File resourceFile) {
        // A null file shows a toast and returns before any listener call or analytics event.
        if (resourceFile == null) {
            ToastUtil.showToast("分享文件为空");
            return;
        }
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, and a file of exactly that size
        // passes. A file that does not exist reports length 0 and also passes.
        if (resourceFile.length() > 10 * 1024 * 1024) {
            ToastUtil.showToast("文件超过10M，暂不支持");
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        if (!checkSupport(api, shareType, context)) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_NO_INSTALL);
            }
            return;
        }
        if (api.registerApp(APP_ID)) {
            try {
                WXFileObject fileObject = new WXFileObject();
                fileObject.setFilePath(resourceFile.getPath());
                WXMediaMessage msg = new WXMediaMessage();
                // An empty or null title falls back to the file name, such as "report.pdf".
                msg.title = TextUtils.isEmpty(dataTitle) ? resourceFile.getName() : dataTitle;
                msg.mediaObject = fileObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(context, R.string.common_share_weixin_fail, false);
            }

        } else {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_REGISTER_FAIL);
            }
            ToastUtil.showToast(context, R.string.common_share_weixin_fail, false);
            if (shareType == ShareType.SESSION) {
                Analytics.log("SHARE_ERROR", "WEIXIN");
            } else {
                Analytics.log("SHARE_ERROR", "TIMELINE");
            }
        }
    }

    /**
     * Null is returned as is, and strings of up to 128 chars come back unchanged. A 200-char
     * string comes back as its first 128 chars.
     */
    private String getLimitString(String string) {
        return string == null || string.length() <= MAX_LENGTH ? string
                : string.substring(0, MAX_LENGTH);
    }

    /**
     * An empty or missing KEY_WX_MIMIPROGRAM_NAME preference falls back to
     * PROGRAM_USERNAME_RELEASE.
     */
    private String getMiniProgramUserName() {
        String name = PreferenceUtils.getString(CommonPreference.KEY_WX_MIMIPROGRAM_NAME);
        return TextUtils.isEmpty(name) ? PROGRAM_USERNAME_RELEASE : name;
    }

    /**
     * Stores the listener here and also passes it to WXEntryActivity's static setter. Passing null
     * clears the reference in both places.
     */
    public void setOnShareStatusListener(OnShareStatusListener onShareStatusListener) {
        this.onShareStatusListener = onShareStatusListener;
        WXEntryActivity.setShareStatusListener(onShareStatusListener);
    }

    /** start wechat mini program
     * @param context
     * @param userName 小程序的原始id
     * @param path     小程序跳转页面路径,e.g. pages/index/index
     */
    public void startProgram(Context context, String userName, String path) {
        // Repeats the install and API checks inline instead of calling checkSupport, so there is
        // no timeline check. The too-old case shows its own toast. No path here calls the
        // listener.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APP_ID);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showToast(context, R.string.common_weixin_not_installed, false);
            return;
        }
        if (wxapi.getWXAppSupportAPI() < 0x22000001) {
            ToastUtil.showToast(context, R.string.common_weixin_api_not_supported_start_program, false);
            return;
        }
        if (wxapi.registerApp(APP_ID)) {
            String un = TextUtils.isEmpty(userName) ? getMiniProgramUserName() : userName;
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = un; // 小程序原始ID
            req.path = path;// 拉起小程序页面的可带参路径,不填默认拉起小程序首页
            // 可选打开 开发版(debug)，体验版(preview)或正式版(release)
            req.miniprogramType = PreferenceUtils.getInt(CommonPreference.KEY_WX_MIMIPROGRAM_TYPE);
            wxapi.sendReq(req);
        } else {
            ToastUtil.showToast(context, ("启动小程序失败"), false);
        }
    }

    /**
     * url转发至微信
     *
     * @param activity
     * @param params
     */
    public void sendUrlToWeChat(Activity activity, com.baidu.homework.common.utils.wechat.MiniProgramShareData params) {
        // Always shares to a chat: the support check, the scene and the analytics tag are all
        // fixed to SESSION. The mini program type is hard-coded to 0.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        /* check support*/
        if (!checkSupport(api, ShareType.SESSION, activity)) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_NO_INSTALL);
            }
            return;
        }
        if (api.registerApp(APP_ID)) {
			/* init msg */
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = params.getWebpageUrl(); // 兼容低版本的网页链接
            // 正式版:0，测试版:1，体验版:2
            miniProgramObj.miniprogramType = 0;
            // 小程序原始id
            miniProgramObj.userName = params.getUserName();
            // 小程序页面路径;
            miniProgramObj.path = params.getPath();
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            // 小程序消息title
            msg.title = params.getTitle();
            // 小程序消息desc
            msg.description = params.getDescription();

            // Thumbnail handling matches sendUrlToWx, except that 50 is passed to bitmapToBytes
            // instead of 80.
            final Bitmap bitmap = BitmapUtils2.decodeFile(params.getThumbFile(), THUMB_SIZE, THUMB_SIZE);
            if (bitmap != null) {
                FileUtils.cleanFile(params.getThumbFile());
                msg.thumbData = BitmapUtils2.bitmapToBytes(bitmap, 50);
                bitmap.recycle();
            }
			/* send msg */
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives the transaction a "miniProgram" prefix followed by the millisecond count.
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_REGISTER_FAIL);
            }
            ToastUtil.showToast(activity, R.string.common_share_weixin_fail, false);
            Analytics.log("SHARE_ERROR", "WEIXIN");
        }
    }

    /**
     * The ternary binds looser than +, so a non-null type gets the timestamp appended, as in
     * "miniProgram" plus the milliseconds. A null type gives the bare milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Keeps 1 and 2 as they are and maps every other value, including negatives and 3, to 0.
     */
    private int getMiniProgramType(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
}
