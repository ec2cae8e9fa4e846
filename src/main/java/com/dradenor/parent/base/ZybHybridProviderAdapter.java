/*
 * Adapts the hybrid web container's provider hooks to the parent app's login, preference,
 * location, sharing, permission, photo upload and routing helpers. The web layer calls these
 * overrides. Most of them delegate straight to a static helper. Share, camera fetch, relogin and
 * photo upload instead build a JSONObject reply and pass it back through
 * HybridWebView.ActionCallback. The only instance state is the in-flight upload request:
 * submitPhoto sets it, and the upload callback or the waiting dialog's cancel listener clears or
 * cancels it.
 */
package com.dradenor.parent.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import action.NetworkProviderImpl;
import com.android.volley.Request;
import com.baidu.homework.activity.live.lesson.teachermsg.ImagePreviewActivity;
import com.baidu.homework.activity.web.WebActionFactory;
import com.baidu.homework.activity.web.actions.DefaultAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import app.prefs.JsonUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.logreport.LogReportStats;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Setting;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.airclass.live.host.HostSwitch;
import com.syronix.hybrid.CommonData;
import com.syronix.hybrid.HybridProvider;
import com.dradenor.host.HostSwitchManager;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.debug.DebugPreference;
import com.dradenor.parent.activity.web.WebActionManager;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.activity.web.manager.WebActivityManager;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.ActivityUtils;
import com.dradenor.parent.utils.DownloadUtil;
import com.dradenor.parent.utils.LocationUtils;
import com.dradenor.parent.utils.photo.PhotoFileUtils;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.share.ShareResultUtil;
import com.dradenor.parent.utils.share.ShareUtils;
import com.dradenor.permission.PermissionCheck;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZybHybridProviderAdapter extends HybridProvider {

    /**
     * Holds the upload started by submitPhoto, or null when none is running. The dialog's cancel
     * listener and the upload callback share this field. If submitPhoto runs again before the
     * first upload finishes, the field is overwritten, and cancelling then reaches only the newest
     * request.
     */
    private Request request;

    public ZybHybridProviderAdapter(Application mApplication) {
        // Hands the Application to the base provider before the web layer uses any hook.
        init(mApplication);
    }

    @Override
    public long getUid() {
        // Logged-out users report uid 0 instead of whatever LoginUtils holds.
        return LoginUtils.getInstance().isLogin() ? LoginUtils.getInstance().getUid() : 0;
    }

    @Override
    public String getHost() {
        return Config.getHost();
    }

    @Override
    public String getCommonParams(String url) {
        String commonParams = "";
        try {
            // Any Throwable from localizing the URL or building the params is printed and
            // swallowed. The caller then receives an empty string rather than an exception.
            commonParams = ApiRequest.buildCommonParams(LiveCommonManager.localize(url));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return commonParams;
    }

    @Override
    public String getCookie(String host) {
        // The argument is parsed as a JSON array of strings. A null parse result becomes an empty
        // list, so join returns "". For example, ["a=1","b=2"] yields "a=1; b=2".
        List<String> cookieList = JsonUtils.parseList(host, String.class);
        if(cookieList==null) {
            cookieList = new ArrayList<>();
        }
        return TextUtils.join("; ", cookieList);
    }

    @Override
    public WebAction getAction(String action) {
        return WebActionManager.getAction(action);
    }

    @Override
    public boolean hasDefineAction(String action) {
        // An action counts as defined if either the app's own manager or the shared factory has
        // registered it.
        return WebActionManager.hasDefineAction(action)
                || WebActionFactory.isRegistered(action);
    }

    @Override
    public boolean isDefaultAction(WebAction webAction) {
        // This is a plain type test, so subclasses of DefaultAction also match.
        return webAction instanceof DefaultAction;
    }

    @Override
    public void share(Activity mActivity, String title, String content, String image, String weiboText, String url, String origin, List<Integer> list, HybridWebView.ActionCallback actionCallback) {
        // Any exception is printed and swallowed, and actionCallback is then never called.
        try {
            // Each empty input gets a fallback: the title comes from the app name resource, while
            // content, URL and origin use fixed strings. The Weibo text picks its fallback by
            // testing url, not weiboText. When url is empty it is built from the title and the
            // fallback URL; otherwise weiboText is used as passed.
            String shareTitle = TextUtils.isEmpty(title) ? mActivity.getString(R.string.app_name_original) : title;
            String shareContent = TextUtils.isEmpty(content) ? "数学小站,让学习更简单" : content;
            String shareUrl = TextUtils.isEmpty(url) ? "http://a.app.qq.com/o/simple.jsp?pkgname=com.dradenor.parent&g_f=991653" : url;
            String shareWeiboContent = TextUtils.isEmpty(url) ? shareTitle + shareUrl + " (想了解更多?@数学小站App ,下载App: http://home.parent-app.example/ )" : weiboText;
            String shareOrigin = TextUtils.isEmpty(origin) ? "Native_Web_Show_Share_Btn" : origin;
            CoreShareWebAction.CommonShareBean commonShareBean = new CoreShareWebAction.CommonShareBean();
            commonShareBean.shareTitle = shareTitle;
            commonShareBean.shareContent = shareContent;
            commonShareBean.shareUrl = shareUrl;
            commonShareBean.shareTextWeibo = shareTitle + "\n" + shareWeiboContent;
            commonShareBean.shareOrigin = shareOrigin;
            commonShareBean.typeArr = list;
            commonShareBean.shareImg = image;
            // commonShare maps style 0 to SHARE_NG.
            commonShareBean.shareStyle = 0; // 0为用内置自带分享icon, 1为可使用外部提供的icon
            commonShare(mActivity, commonShareBean, actionCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long systemDownload(Context mContext, int mPriority, String url, String savePath, String fileName) {
        return DownloadUtil.systemDownload(mContext, 0, url, savePath, fileName);
    }

    @Override
    public CommonData getCommonData() {
        CommonData commonData = new CommonData();
        // Latitude and longitude are read as strings from stored preferences. Province, city and
        // area come from LocationUtils' cache, so they reflect the last cached location rather
        // than a fresh fix.
        commonData.latitude = PreferenceUtils.getString(CommonPreference.KEY_LOCATION_LAT);
        commonData.longitude = PreferenceUtils.getString(CommonPreference.KEY_LOCATION_LON);
        commonData.province = LocationUtils.getCachedProvince();
        commonData.city = LocationUtils.getCachedCity();
        commonData.area = LocationUtils.getCachedArea();
        commonData.typeCode = "175";
        commonData.levelCode = "999";
        return commonData;
    }

    @Override
    public void login(Activity activity, String referer, int requestCode) {
        LoginUtils.getInstance().login(activity, requestCode, referer);
    }

    @Override
    public void showReloginDialog(Activity mActivity, HybridWebView.ActionCallback callback) {
        if (mActivity != null) {
            // A relogin starts only when an activity is present. The callback below is answered
            // either way.
            LoginUtils.getInstance().reLogin("", "", false, true);
        }
        // The callback is still held strongly by the parameter, so get() is non-null exactly when
        // callback is non-null. The -1 result is sent at once, without waiting for the relogin to
        // finish.
        WeakReference<HybridWebView.ActionCallback> mCallback = new WeakReference<>(callback);
        if (mCallback.get() != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("res", -1);
                mCallback.get().call(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean getLoginStatus() {
        return LoginUtils.getInstance().isLogin();
    }

    @Override
    public void onLogReport(String type, String from, String... params) {
        LogReportStats.logEvent(type, from, params);
    }

    @Override
    public void JumpToImageBrowser(Activity mActivity, String[] list, int index, int isAdd) {
        // Opens the preview on the given image list, starting at index.
        mActivity.startActivity(ImagePreviewActivity.createShowIntent(mActivity, list, "image_preview", index));
    }

    @Override
    public void JumpToFetchImg(Activity mActivity, int paramType, int requestCode,
                               JSONObject jsonObject, HybridWebView.ActionCallback returnCallback) {
        // If the activity is already gone, the method returns and returnCallback is never called.
        if (ActivityUtils.isActivityGone(mActivity)) {
            return;
        }
        String[] permissions = new String[] { Manifest.permission.CAMERA };
        // A local class lets both the already-granted path and the user-confirmed path below run
        // the same check. That check opens the camera on grant and shows a settings prompt on
        // denial.
        class PermissionRunner {
            void run() {
                PermissionCheck.checkPermission(mActivity, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        NetworkProviderImpl.openCamera(new NetworkProviderImpl(), mActivity,
                                paramType, requestCode, (success, fetchResult) -> {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("status", -1);
                                returnCallback.call(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The left button only closes the dialog. The right button opens the
                        // system permission settings, and the empty onComeback means nothing is
                        // re-checked when the user returns.
                        new DialogUtil().showDialog(mActivity, "温馨提示", "取消", "去设置", new DialogUtil.ButtonClickListener() {
                            @Override
                            public void OnRightButtonClick() {
                                if (mActivity != null) {
                                    AndPermission.with(mActivity).runtime().setting().onComeback(new Setting.Action() {
                                        @Override
                                        public void onAction() { }

                                    }).start();
                                }
                            }

                            @Override
                            public void OnLeftButtonClick() { }
                        }, "相机权限未开启\r\n请去系统设置打开权限，再重启数学小站", false, false, null);
                    }
                }, permissions);
            }
        }
        PermissionRunner run = new PermissionRunner();
        PermissionHelper.requestPermissionsOrShowDialog(mActivity,permissions,"请开启相机权限，用于课中师生互动、拍照签到、视频上课、课下拍照上传作业和笔记、拍摄传图功能。", new PermissionHelper.PermissionCallbackAdapter() {
            @Override
            public void hasPermissions() {
                super.hasPermissions();
                // Forwarding to confirm makes an already-granted permission follow the same path
                // as one the user just confirmed.
                confirm();
            }

            @Override
            public void confirm() {
                super.confirm();
                run.run();
            }
        });
    }

    @Override
    public void submitPhoto(Activity mActivity, JSONObject noticeText, HybridWebView.ActionCallback returnCallback) {
        // Only the photo saved for the WEBVIEW source is uploaded. If that file is missing, a
        // failure event is posted and returnCallback is not called.
        File file = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.WEBVIEW);
        if (file.exists()) {
            BitmapUtil photoUtils = new BitmapUtil();
            DialogUtil dialogUtil = new DialogUtil();
            // The waiting dialog is cancellable. Cancelling it cancels the request only if the
            // request has not already completed and been cleared.
            dialogUtil.showWaitingDialog(mActivity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if(request != null) {
                        request.cancel();
                    }
                }
            });
            // A non-null result replies with pid, width and height and posts the success event. A
            // null result replies with an empty pid and posts the failure event. In both cases the
            // dialog is then dismissed and the request field cleared.
            request = photoUtils.uploadPhoto(mActivity, BitmapUtil.PhotoSource.WEBVIEW, 0, new callback.ResultCallback<ImageUpload>() {
                @Override
                public void callback(ImageUpload s) {
                    if (s != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("pid", s.pid);
                            json.put("width",s.width);
                            json.put("height",s.height);
                            returnCallback.call(json);
                            FragmentEventBus.post("LIVE_UPLOAD_CAMERA_SUCCESS", "from", "from_homework");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("pid", "");
                            returnCallback.call(json);
                            FragmentEventBus.post("LIVE_UPLOAD_CAMERA_FAIL", "from", "from_homework");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    dialogUtil.dismissWaitingDialog();
                    request = null;
                }
            });
        } else {
            FragmentEventBus.post("LIVE_CAMERA_FAIL_NOT_EXIST", "from", "from_homework");
        }
    }

    @Override
    public void commonShare(Activity mActivity, CoreShareWebAction.CommonShareBean commonShareBean, HybridWebView.ActionCallback returnCallback) {
        // A null activity or bean does nothing, and returnCallback is never invoked.
        if (mActivity != null && commonShareBean != null) {
            try {
                // Share results reach the page only when returnCallback is non-null.
                ShareResultUtil shareResult = new ShareResultUtil(new ResultCallback<JSONObject>() {
                    @Override
                    public void callback(JSONObject result) {
                        if (returnCallback != null) {
                            returnCallback.call(result);
                        }
                    }
                });
                app.share.ShareHelper2.ShareType shareType = app.share.ShareHelper2.ShareType.SHARE_NG;
                // Style 0, or any value other than 1, selects SHARE_NG. Style 1 selects the
                // data-image type when imgBase64 is non-empty and the URL-image type otherwise.
                // For example, style 1 with an empty imgBase64 yields SHARE_URL_IMG.
                if (commonShareBean.shareStyle == 0) {
                    shareType = app.share.ShareHelper2.ShareType.SHARE_NG;
                } else if (commonShareBean.shareStyle == 1) {
                    if (!TextUtils.isEmpty(commonShareBean.imgBase64)) {
                        shareType = app.share.ShareHelper2.ShareType.SHARE_DATA_IMG;
                    } else {
                        shareType = app.share.ShareHelper2.ShareType.SHARE_URL_IMG;
                    }
                } else {
                    shareType = app.share.ShareHelper2.ShareType.SHARE_NG;
                }
                // shareImg is looked up as a raw resource name in this package. getIdentifier
                // returns 0 when no resource matches, which is what happens when shareImg holds a
                // URL.
                int shareImageRes = mActivity.getResources().getIdentifier(commonShareBean.shareImg, "raw", mActivity.getPackageName());
                app.share.ShareHelper2 shareUtils = new app.share.ShareHelper2();
                // The same shareImg string feeds two fields. It is passed as the image URL only if
                // it is a valid URL, otherwise as an empty string, and separately as the raw
                // resource id above.
                shareUtils.showShareDialog(new app.share.ShareHelper2.ShareBuilder()
                        .setActivity(mActivity).setTitle(commonShareBean.shareTitle)
                        .setContent(commonShareBean.shareContent)
                        .setUrl(commonShareBean.shareUrl)
                        .setWeiboContent(commonShareBean.shareTitle + "\n"
                                + commonShareBean.shareTextWeibo)
                        .setOrigin(commonShareBean.shareOrigin)
                        .setImageUrl(StringUtils.isValidUrl(commonShareBean.shareImg) ? commonShareBean.shareImg : "")
                        .setImageData(commonShareBean.imgBase64)
                        .setWeiboImageRes(shareImageRes)
                        .setShareType(shareType)
                        .listen(shareResult.listener)
                        .typeList(commonShareBean.typeArr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String rewriteLoadUrl(String old) {
        // An empty mapping result falls back to the original URL. Host switching then runs on the
        // mapped URL, and both stages are reported to `HostSwitch` with the original URL as
        // the key.
        String url =  HostSwitch.rewriteHost(old);
        if(TextUtils.isEmpty(url)){
            url = old;
        }
        HostSwitch.logUrlResolve(old, url, false);
        url = HostSwitchManager.doRewriteUrl(url);
        HostSwitch.logUrlRedirect(old, url, false);
        return url;
    }

    @Override
    public String configRouteMappingFilePath() {
        String url = null;
        try {
            // A non-empty router URL from the debug preference overrides everything else. An
            // exception while reading it is ignored and falls through to the defaults.
            url = PreferenceUtils.getString(DebugPreference.KEY_ROUTER_URL);
        } catch (Exception e) {
            //ignore
        }
        if(!TextUtils.isEmpty(url)) {
            return url;
        }
        if (Config.isOnline()) {
            return "https://www.parent-app.example/static/sparta/route/parent_v2.json?__tips__=1";
        } else if(getHost().contains("calc-staging.example")) {
            return  getHost() + "/static/sparta/route/parent_v2.json";
        }else {
            return  "https://bd-s.parent-app.example/static/sparta/route/parent_v2.json";
        }
    }

    @Override
    public String configDefaultOpenWindow() {
        // The web layer opens new windows with this activity class, identified by its canonical
        // name.
        return ZybWebActivity.class.getCanonicalName();
    }

    @Override
    public void goBackWindow(int i) {
        // The count is handed unchanged to the WebActivityManager singleton.
        WebActivityManager.INSTANCE.finishMultiActivity(i);
    }
}
