/*
 * Shares images, links and files to QQ and Qzone through the Tencent SDK or through a system
 * intent. Each SDK method creates a Tencent instance from APP_ID, fills a Bundle with string keys
 * and a numeric req_type, and wraps the caller's ShareCallback with createCallbackListener. When
 * the activity implements IQQUiListener, it is given that same listener before shareToQQ or
 * shareToQzone is called. shareUrlToQQ and shareUrlToQzone add a whither tag to the target URL.
 * Every share method catches Throwable, so a failure before the SDK call never reaches the
 * callback. All methods are static and hold no state.
 */
package com.dradenor.parent.utils.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import app.prefs.FileCleaner;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dradenor.parent.R;
import com.dradenor.parent.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Qzone,QQ内容分享统一处理类
 */

public class QQShareUtils {
    /**
     * QQ的调用回调
     */
    public interface ShareCallback{
        void onComplete();
        void onError(String msg);
        void onCancel();
    }

    /**
     * Used as the Tencent app id in every createInstance call.
     */
    public static final String APP_ID = "QQ_APP_ID";//此处填自己的id

    /**
     * 分享本地图片到qq
     * @param path
     */
    public static void shareImgToQQ(Activity activity,final File path,final ShareCallback callback){
        try {
            Tencent tencentQzone = Tencent.createInstance(APP_ID, activity.getApplicationContext());
            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("appName",  activity.getString(R.string.app_name_original));
            // The image path is added only when the file exists; a null or missing file still
            // sends a share request, just without imageLocalUrl.
            if (null != path && path.exists()) {
                params.putString("imageLocalUrl", path.getAbsolutePath());
            }
            IUiListener iUiListener=createCallbackListener(callback);
            // An activity that implements IQQUiListener receives the exact listener the SDK is
            // given; other activities receive nothing.
            if(activity instanceof IQQUiListener){
                ((IQQUiListener) activity).setIUiListener(iUiListener);
            }
            tencentQzone.shareToQQ(activity, params, iUiListener);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 分享邀请链接User
     * @param Url
     */
    public static void shareInviteQQUser(Activity activity,String title , String desc, File imgUrl, String Url, final ShareCallback callback){
        try {
            Tencent tencentQzone = Tencent.createInstance(APP_ID, activity.getApplicationContext());
            Bundle params = new Bundle();
            // Unlike shareUrlToQQ, the target URL is sent unchanged, and the image comes from a
            // local file that is added only if it exists.
            params.putInt("req_type", 1);
            params.putString("targetUrl", Url);
            params.putString("appName", activity.getString(R.string.app_name_original));
            params.putString("title", title);
            params.putString("summary", desc);
            if (null != imgUrl && imgUrl.exists()) {
                params.putString("imageLocalUrl", imgUrl.getAbsolutePath());
            }
            IUiListener iUiListener=createCallbackListener(callback);
            if(activity instanceof IQQUiListener){
                ((IQQUiListener) activity).setIUiListener(iUiListener);
            }
            tencentQzone.shareToQQ(activity, params, iUiListener);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 分享链接到qq
     * @param title
     * @param desc
     * @param imgUrl
     * @param url
     * @param callback
     */
    public static void shareUrlToQQ(Activity activity, String title , String desc, String imgUrl, String url, final ShareCallback callback){
        try {
            // For example, "/p" becomes "/p?whither=QQ" and "/p?id=3" becomes
            // "/p?id=3&whither=QQ". A null url throws, and the catch below swallows it.
            String and="?";
            if(url.contains("?")){
                and="&";
            }
            url+=and+"whither=QQ";
            Tencent tencentQzone = Tencent.createInstance(APP_ID, activity.getApplicationContext());
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("targetUrl", url);
            params.putString("appName", activity.getString(R.string.app_name_original));
            params.putString("title", title);
            // The image is passed as a remote address, not as a local file.
            params.putString("imageUrl", imgUrl);
            params.putString("summary", desc);
            IUiListener iUiListener=createCallbackListener(callback);
            if(activity instanceof IQQUiListener){
                ((IQQUiListener) activity).setIUiListener(iUiListener);
            }
            tencentQzone.shareToQQ(activity, params, iUiListener);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 分享本地图片到qzone
     * @param path
     */
    public static void shareImgToQzone(Activity activity, final File path, final ShareCallback callback){
        try {
            Tencent tencentQzone = Tencent.createInstance(APP_ID, activity.getApplicationContext());
            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("appName", activity.getString(R.string.app_name_original));
            // Apart from cflag set to 1, this builds the same request as shareImgToQQ, and it
            // still goes through shareToQQ.
            params.putInt("cflag", 1);
            if (null != path && path.exists()) {
                params.putString("imageLocalUrl", path.getAbsolutePath());
            }
            IUiListener iUiListener=createCallbackListener(callback);
            if(activity instanceof IQQUiListener){
                ((IQQUiListener) activity).setIUiListener(iUiListener);
            }
            tencentQzone.shareToQQ(activity, params, iUiListener);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 分享链接到qz
     * @param title
     * @param desc
     * @param imgUrl  默认显示的图片的url
     * @param url   点击后的跳转url
     * @param callback
     */
    public static void shareUrlToQzone(Activity activity, String title, String desc, String imgUrl, String url, final ShareCallback callback) {
        try {
            String and="?";
            if(url.contains("?")){
                and="&";
            }
            // Qzone links are tagged whither=QQKJ, with the same choice between '?' and '&' as in
            // shareUrlToQQ.
            url+=and+"whither=QQKJ";
            Tencent tencentQzone = Tencent.createInstance(APP_ID, activity.getApplicationContext());
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            // The Qzone request takes a list of image addresses. This one-item list holds imgUrl
            // with a random _dc_ value appended; for example, "/i.png" becomes something like
            // "/i.png?_dc_=0.7312", so each call yields a different address. A null imgUrl throws,
            // and the share is dropped.
            ArrayList<String> mPicUrlList=new ArrayList<>(1);
            if(imgUrl.contains("?")){
                mPicUrlList.add(imgUrl+"&_dc_="+Math.random());
            }else{
                mPicUrlList.add(imgUrl+"?_dc_="+Math.random());
            }
            params.putStringArrayList("imageUrl", mPicUrlList);
            params.putString("summary", desc);
            params.putString("targetUrl", url);
            IUiListener iUiListener=createCallbackListener(callback);
            if(activity instanceof IQQUiListener){
                ((IQQUiListener) activity).setIUiListener(iUiListener);
            }
            // This is the only method that calls shareToQzone.
            tencentQzone.shareToQzone(activity, params, iUiListener);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static void shareFileToQQ(Activity activity,File file,final ShareCallback callback){
        try {
            // A null file shows the unsupported-version toast and returns before any intent is
            // built.
            if (file == null) {
                ToastUtil.showToast("暂不支持该版本QQ文件分享。");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The explicit component targets one QQ activity; if starting it throws, the catch
            // shows the same toast.
            intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            intent.putExtra(Intent.EXTRA_STREAM, FileCleaner.getUriFromFile(file));
            intent.setType("*/*");
            activity.startActivity(Intent.createChooser(intent, "发送"));
        }catch (Throwable e){
            ToastUtil.showToast("暂不支持该版本QQ文件分享。");
            e.printStackTrace();
        }
    }

    /**
     * Adapts a ShareCallback to the SDK's IUiListener, and a null callback yields a listener that
     * does nothing. The completion object is dropped, and errors pass on only
     * uiError.errorMessage.
     */
    public static IUiListener createCallbackListener(final ShareCallback callback){
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if(callback!=null){
                    callback.onComplete();
                }
            }
            @Override
            public void onError(UiError uiError) {
                if(callback!=null){
                    callback.onError(uiError.errorMessage);
                }
            }
            @Override
            public void onCancel() {
                if(callback!=null){
                    callback.onCancel();
                }
            }
        };
    }






}
