package com.baidu.homework.jump;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.live.web.LiveCacheWebActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;

/**
 * Opens the live module's pages from an address: through the app's router (LiveHelper.openUrl), and a sale page
 * in the live module's own cached web page when the server's sale-page switch (KEY_LIVE_SELL_USE_WEB_CASE) is on.
 */
public final class LivePageJumpHelper {

    private LivePageJumpHelper() {
    }

    public static void jump(Activity activity, String url) {
        openPage(activity, url);
    }

    public static void openPage(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        LiveHelper.openUrl(activity, url);
    }

    /** Opens the page; the web page's callback is answered by the page that opens, not here. */
    public static void openPageWithCallback(Activity activity, String url, HybridWebView.ActionCallback callback) {
        openPage(activity, url);
    }

    public static void openSellPageByCacheSwitch(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_SELL_USE_WEB_CASE) == 1) {
            activity.startActivity(new LiveCacheWebActivity.Builder(activity).withUrl(url).build());
        } else {
            LiveHelper.openUrl(activity, url);
        }
    }

    public static void openSellPageByJumpType(Activity activity, String url) {
        openSellPageByCacheSwitch(activity, url);
    }

    /** Whether a page opens in the cached hybrid container: the server's web-view cache switch. */
    public static boolean useNewHybrid(String url) {
        return !TextUtils.isEmpty(url) && PrefsHelper.getInt(LiveCommonPreference.KEY_ISUSE_WEBVIEW_CACHE) == 1;
    }
}
