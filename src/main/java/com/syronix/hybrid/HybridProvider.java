package com.syronix.hybrid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;

import org.json.JSONObject;

import java.util.List;

/**
 * What the hybrid web container asks of the app: the user and host, request parameters and cookies,
 * the JS actions, sharing, downloads, login, logging, image browsing, photo fetch and upload, the
 * URL rewriting, the route table, the web page screen and closing pages. The app hands one in at
 * its start.
 */
public abstract class HybridProvider {
    private Application application;

    /** Keeps the application the container runs in. */
    public void init(Application application) {
        this.application = application;
    }

    public abstract long getUid();

    public abstract String getHost();

    /** The common request parameters to add to the given URL. */
    public abstract String getCommonParams(String url);

    public abstract String getCookie(String host);

    public abstract WebAction getAction(String action);

    public abstract boolean hasDefineAction(String action);

    public abstract boolean isDefaultAction(WebAction webAction);

    public abstract void share(Activity activity, String title, String content, String image, String weiboText, String url,
            String origin, List<Integer> list, HybridWebView.ActionCallback actionCallback);

    public abstract long systemDownload(Context context, int priority, String url, String savePath, String fileName);

    public abstract CommonData getCommonData();

    public abstract void login(Activity activity, String referer, int requestCode);

    public abstract void showReloginDialog(Activity activity, HybridWebView.ActionCallback callback);

    public abstract boolean getLoginStatus();

    public abstract void onLogReport(String type, String from, String... params);

    public abstract void JumpToImageBrowser(Activity activity, String[] list, int index, int isAdd);

    public abstract void JumpToFetchImg(Activity activity, int paramType, int requestCode, JSONObject jsonObject,
            HybridWebView.ActionCallback returnCallback);

    public abstract void submitPhoto(Activity activity, JSONObject noticeText, HybridWebView.ActionCallback returnCallback);

    public abstract void commonShare(Activity activity, CoreShareWebAction.CommonShareBean commonShareBean,
            HybridWebView.ActionCallback returnCallback);

    public abstract String rewriteLoadUrl(String old);

    /** Where the route table is loaded from. */
    public abstract String configRouteMappingFilePath();

    /** The class name of the screen that opens web pages. */
    public abstract String configDefaultOpenWindow();

    /** Closes the given number of web pages. */
    public abstract void goBackWindow(int count);
}
