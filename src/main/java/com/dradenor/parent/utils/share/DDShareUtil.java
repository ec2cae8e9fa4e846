/*
 * Sends links and images to DingTalk friends or to Ding through the DingTalk share SDK, and files
 * to the DingTalk app through a system share intent. Each SDK send method follows the same
 * sequence: create a fresh IDDShareApi, run checkSupport, call registerApp, wrap the payload in a
 * DDMediaMessage inside a SendMessageToDD.Req stamped by buildTransaction, then call sendReqToDing
 * for DING or sendReq otherwise. The only instance state is the optional listener, which these
 * methods call solely for failures that happen before anything is sent. setOnShareStatusListener
 * also copies that listener into DDShareActivity's static callback. Link shares tag the URL with a
 * whither parameter chosen by the share type.
 */
package com.dradenor.parent.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUriUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.ddshare.DDShareActivity;
import com.dradenor.parent.utils.ToastUtil;

import java.io.File;

/**
 * 钉钉分享
 *                              whither=DDDing      钉钉工作圈
 *                              whither=DD          钉钉好友
 */
public class DDShareUtil {

    /**
     * Passed both to the SDK factory and to registerApp; it is public and non-final, so any code
     * can replace it before a share call.
     */
    public static String APP_ID="DINGTALK_APP_ID";
    /**
     * Used as both the width and the height bound when the file-based sendUrlToDD decodes its
     * local thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Set only through setOnShareStatusListener and may stay null, so every use is null-checked.
     */
    private OnShareStatusListener onShareStatusListener;

    /**
     * 检查钉钉是否安装以及是否支持对应的分享类型，不支持时给出提示
     * @param ddShareApi    钉钉分享接口
     * @param type          分享类型
     * @param context       上下文
     */
    private boolean checkSupport(IDDShareApi ddShareApi, ShareType type, Context context){
        // Installation is checked first, so the two capability checks only run when DingTalk is
        // present. A false result always comes after a toast, and callers turn any false into
        // ERROR_DD_NO_INSTALL, even when the cause was a missing API rather than a missing app.
        if(!ddShareApi.isDDAppInstalled()){
            ToastUtil.showToast(context, R.string.common_dingding_not_installed, false );
            return false;
        }
        // The API check applies only to FRIEND and the Ding check only to DING, so each type is
        // held to the capability its own send call uses; for example, a DING share passes here
        // even when isDDSupportAPI is false.
        if(!ddShareApi.isDDSupportAPI()&&type==ShareType.FRIEND){
            ToastUtil.showToast(context, R.string.common_dingding_api_not_supported, false );
            return false;
        }
        if(!ddShareApi.isDDSupportDingAPI()&&type==ShareType.DING){
            ToastUtil.showToast(context, R.string.common_dingding_api_not_supported, false );
            return false;
        }
        return true;
    }

    /**
     * 主链接类型的分享
     * @param title         标题
     * @param content       内容
     * @param thumbUrl      图片链接（钉钉端会自动下载）
     * @param mainUrl       主链接
     * @param shareType     分享类型
     */
    public void sendUrlToDD(Context context,ShareType shareType,String title,String content,String thumbUrl,String mainUrl){
        // The separator depends on whether mainUrl already holds a '?'. For example, "/a" with
        // FRIEND becomes "/a?whither=DD", and "/a?id=3" with DING becomes
        // "/a?id=3&whither=DDDing". A null mainUrl throws here, before any SDK call.
        String tempSuffix = "?";
        if(mainUrl.contains("?")){
            tempSuffix = "&";
        }
        StringBuilder url = new StringBuilder();
        /**
         * 分享朋友的url
         * 分享打开时统计     whither=DD
         *
         * 分享工作圈的url
         * 分享打开时统计     whither=DDDing
         */
        url.append(mainUrl);
        if(shareType==ShareType.DING){
            url.append(tempSuffix).append("whither=DDDing");
        }else if(shareType==ShareType.FRIEND){
            url.append(tempSuffix).append("whither=DD");
        }

        // A new API object is created on every call; nothing is kept between shares.
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(context, APP_ID, true);
        // checkSupport has already shown its toast, so this branch only notifies the listener.
        if(!checkSupport(ddShareApi, shareType, context)){
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_NO_INSTALL);
            }
            return;
        }
        // The message is built only after registration succeeds; otherwise the listener gets
        // ERROR_DD_REGISTER_FAIL and a failure toast is shown.
        if(ddShareApi.registerApp(APP_ID)){
            //初始化一个DDWebpageMessage并填充网页链接地址
            DDWebpageMessage webPage = new DDWebpageMessage();
            webPage.mUrl = url.toString();
            // 构造一个DDMediaMessage对象, 标题，内容，缩略图
            DDMediaMessage webMediaMessage = new DDMediaMessage();
            webMediaMessage.mMediaObject = webPage;
            webMediaMessage.mTitle = title;
            webMediaMessage.mContent = content;
            // This overload attaches only the thumbnail address and produces no thumbnail bytes.
            webMediaMessage.mThumbUrl = thumbUrl;
            //构造一个Req
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            //transaction字段用于唯一标识一个请求
            req.mTransaction = buildTransaction();
            req.mMediaMessage = webMediaMessage;
            // DING is sent with sendReqToDing and FRIEND with sendReq; every SDK send method in
            // this class uses the same split.
            if(shareType==ShareType.DING){
                //调用api接口发送数据到钉钉
                ddShareApi.sendReqToDing(req);
            }else{
                ddShareApi.sendReq(req); //调用api接口发送数据到钉钉
            }
        }else{
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_REGISTER_FAIL);
            }
            ToastUtil.showToast(context, R.string.common_share_weixin_fail, false );
        }
    }

    /**
     * 主链接类型的分享
     * @param title         标题
     * @param content       内容
     * @param thumbImgPath  缩略图
     * @param mainUrl       主链接
     * @param shareType     分享类型
     */
    public void sendUrlToDD(Context context,ShareType shareType,String title,String content,File thumbImgPath,String mainUrl){
        // The URL is tagged exactly as in the thumbnail-URL overload; only the thumbnail handling
        // below differs.
        String tempSuffix = "?";
        if(mainUrl.contains("?")){
            tempSuffix = "&";
        }
        StringBuilder url = new StringBuilder();
        /**
         * 分享朋友的url
         * 分享打开时统计     whither=DD
         *
         * 分享工作圈的url
         * 分享打开时统计     whither=DDDing
         */
        url.append(mainUrl);
        if(shareType==ShareType.DING){
            url.append(tempSuffix).append("whither=DDDing");
        }else if(shareType==ShareType.FRIEND){
            url.append(tempSuffix).append("whither=DD");
        }

        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(context, APP_ID, true);
        if(!checkSupport(ddShareApi, shareType, context)){
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_NO_INSTALL);
            }
            return;
        }
        if(ddShareApi.registerApp(APP_ID)){
            //初始化一个DDWebpageMessage并填充网页链接地址
            DDWebpageMessage webPage = new DDWebpageMessage();
            webPage.mUrl = url.toString();
            // 构造一个DDMediaMessage对象, 标题，内容，缩略图
            DDMediaMessage webMediaMessage = new DDMediaMessage();
            webMediaMessage.mMediaObject = webPage;
            webMediaMessage.mTitle = title;
            webMediaMessage.mContent = content;

            // The local image is decoded with THUMB_SIZE for both bounds, i.e. 150 by 150, and is
            // sent as bytes in mThumbData instead of as a thumbnail address.
            Bitmap bmp = BitmapUtils2.decodeBitmap(thumbImgPath,THUMB_SIZE,THUMB_SIZE);
            if(bmp!=null){
                // The thumbnail file is deleted only after a successful decode, so callers must
                // not reuse it after this call. If decoding returns null, the file is kept and the
                // message goes out without a thumbnail.
                FileUriUtils.deleteFile(thumbImgPath);
                webMediaMessage.mThumbData = BitmapUtils2.compressToBytes(bmp,80);
                // The bitmap is recycled once its bytes are taken and is not touched again.
                bmp.recycle();
            }
            //构造一个Req
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            //transaction字段用于唯一标识一个请求
            req.mTransaction = buildTransaction();
            req.mMediaMessage = webMediaMessage;
            if(shareType==ShareType.DING){
                //调用api接口发送数据到钉钉
                ddShareApi.sendReqToDing(req);
            }else{
                ddShareApi.sendReq(req); //调用api接口发送数据到钉钉
            }
        }else{
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_REGISTER_FAIL);
            }
            ToastUtil.showToast(context, R.string.common_share_weixin_fail, false );
        }
    }


    /**
     * 分享本地图片
     * @param context       上下文
     * @param shareType     分享类型
     * @param thumbImgPath  缩略图
     */
    public void sendImgToDD(Context context,ShareType shareType,File thumbImgPath){
        // Images go through the same check, register and send sequence as links, but the payload
        // is a DDImageMessage and no whither tag is added.
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(context, APP_ID, true);
        if(!checkSupport(ddShareApi, shareType, context)){
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_NO_INSTALL);
            }
            return;
        }
        if(ddShareApi.registerApp(APP_ID)){
            // A local path is sent rather than bytes or an address; a null File throws at getPath,
            // after the checks and registration have already run.
            DDImageMessage imageMessage = new DDImageMessage();
            //填充图片本地路径
            imageMessage.mImagePath = thumbImgPath.getPath();
            DDMediaMessage webMediaMessage = new DDMediaMessage();
            webMediaMessage.mMediaObject = imageMessage;

            //构造一个Req
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            //transaction字段用于唯一标识一个请求
            req.mTransaction = buildTransaction();
            req.mMediaMessage = webMediaMessage;

            if(shareType==ShareType.DING){
                //调用api接口，发送数据到钉钉
                ddShareApi.sendReqToDing(req);
            }else{
                ddShareApi.sendReq(req); //调用api接口发送数据到钉钉
            }

        }else{
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_REGISTER_FAIL);
            }
            ToastUtil.showToast(context, R.string.common_share_weixin_fail, false );
        }
    }

    /**
     * 分享网络图片
     * @param context       上下文
     * @param shareType     分享类型
     * @param imageUrl      图片链接
     */
    public void sendImgToDD(Context context,ShareType shareType,String imageUrl){
        // Only mImageUrl is filled, so the image is referenced by address rather than carried as
        // data.
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(context, APP_ID, true);
        if(!checkSupport(ddShareApi, shareType, context)){
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_NO_INSTALL);
            }
            return;
        }
        if(ddShareApi.registerApp(APP_ID)){
            DDImageMessage imageMessage = new DDImageMessage();
            //填充图片链接
            imageMessage.mImageUrl = imageUrl;
            DDMediaMessage webMediaMessage = new DDMediaMessage();
            webMediaMessage.mMediaObject = imageMessage;

            //构造一个Req
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            //transaction字段用于唯一标识一个请求
            req.mTransaction = buildTransaction();
            req.mMediaMessage = webMediaMessage;

            if(shareType==ShareType.DING){
                //调用api接口，发送数据到钉钉
                ddShareApi.sendReqToDing(req);
            }else{
                ddShareApi.sendReq(req); //调用api接口发送数据到钉钉
            }

        }else{
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_REGISTER_FAIL);
            }
            ToastUtil.showToast(context, R.string.common_share_weixin_fail, false );
        }
    }

    /**
     * 分享图片的二进制数据
     * @param shareType     分享类型
     * @param byteArray     图片二进制数据
     */
    public void sendImgToDD(Context context,ShareType shareType,byte[] byteArray){
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(context, APP_ID, true);
        if(!checkSupport(ddShareApi, shareType, context)){
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_NO_INSTALL);
            }
            return;
        }
        if(ddShareApi.registerApp(APP_ID)){
            // The caller's array is placed in the message as is; this method does not resize or
            // compress it.
            DDImageMessage imageMessage = new DDImageMessage();
            //填充图片二进制数据数组
            imageMessage.mImageData = byteArray;
            DDMediaMessage webMediaMessage = new DDMediaMessage();
            webMediaMessage.mMediaObject = imageMessage;

            //构造一个Req
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            //transaction字段用于唯一标识一个请求
            req.mTransaction = buildTransaction();
            req.mMediaMessage = webMediaMessage;

            if(shareType==ShareType.DING){
                //调用api接口，发送数据到钉钉
                ddShareApi.sendReqToDing(req);
            }else{
                ddShareApi.sendReq(req); //调用api接口发送数据到钉钉
            }

        }else{
            if(this.onShareStatusListener!=null){
                this.onShareStatusListener.onFail(OnShareStatusListener.ERROR_DD_REGISTER_FAIL);
            }
            ToastUtil.showToast(context, R.string.common_share_weixin_fail, false );
        }
    }

    /**
     * 分享文件
     * @param file          文件
     * @param activity      当前页面
     */
    public void shareFileToDD(Activity activity, File file){
        // A null file stops with a toast before any intent is built, and this method never calls
        // the listener.
        if (file == null) {
            ToastUtil.showToast("分享文件为空");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.alibaba.android.rimet");
            intent.putExtra(Intent.EXTRA_STREAM, app.prefs.FileCleaner.getFileUri(activity, file));
            intent.setType("*/*");
            activity.startActivity(Intent.createChooser(intent, "发送"));
        }catch (Throwable e){
            // Any Throwable raised while building or starting the intent ends here, with a toast.
            ToastUtil.showToast("暂不支持该版本钉钉文件分享。");
        }
    }

    /**
     * Each Req gets the current time in milliseconds as a decimal string.
     */
    private String buildTransaction() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Failure codes are negative. Within this class only ERROR_DD_NO_INSTALL (checkSupport failed)
     * and ERROR_DD_REGISTER_FAIL (registerApp returned false) are passed to onFail, and onSuccess
     * is not called here.
     */
    public interface OnShareStatusListener extends app.share.DingShareHelper.ShareCallback {
        int ERROR_DD_NO_INSTALL = -1;
        int ERROR_DD_REGISTER_FAIL = -2;
        int ERROR_CANCEL = -3;
        int ERROR_OTHER = -4;
        void onSuccess();
        void onFail(int errorCode);
    }

    /**
     * The listener is stored on this instance and also in the static DDShareActivity.callback, so
     * that field holds whichever listener any DDShareUtil set last. Passing null clears both.
     */
    public void setOnShareStatusListener(OnShareStatusListener onShareStatusListener){
        this.onShareStatusListener = onShareStatusListener;
        DDShareActivity.callback = onShareStatusListener;
    }

    /**
     * The share type selects the capability check, the whither tag and the send call. FRIEND uses
     * isDDSupportAPI, whither=DD and sendReq; DING uses isDDSupportDingAPI, whither=DDDing and
     * sendReqToDing.
     */
    public enum ShareType{
        FRIEND,      //钉钉好友
        DING        //钉钉工作圈
    }


}
