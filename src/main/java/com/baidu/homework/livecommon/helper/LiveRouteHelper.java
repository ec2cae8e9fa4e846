/*
 * Builds routing intents and course-cart URLs for live pages. createRouteIntent chooses the router
 * target and bundle key by app type. openCourseCartPage fills in a default cart path and query
 * parameters and then hands the URL to LivePageJumpHelper.
 */
package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.activity.live.base.LiveWebUtils;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.router.RouteFunction;
import com.baidu.homework.router.RouterIntentFactory;

public class LiveRouteHelper {

    /**
     * The parent app routes the URI as a web URL under "gotourl"; other apps use ZYB_INTENT under
     * "INPUT_ZYB_URL". If the router throws, null is returned.
     */
    public static Intent createRouteIntent(String uri) {
        Bundle bundle = new Bundle();
        if (LiveCommonManager.isParentApp()) {
            bundle.putString("gotourl", uri);
            try {
                return RouterIntentFactory.createIntent(RouteFunction.WEBURL, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bundle.putString("INPUT_ZYB_URL", uri);
            try {
                return RouterIntentFactory.createIntent(RouteFunction.ZYB_INTENT, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * The default path is filled in first, so the fr, lastfrom and logpath parameters are always
     * appended to a non-empty URL.
     */
    private static String buildCartUrl(String url, String fr, String lastPath, String logPath) {
        url = defaultCartUrl(url);
        url = LiveWebUtils.appendQueryParam(url, "fr", fr);
        url = LiveWebUtils.appendQueryParam(url, "lastfrom", lastPath);
        return LiveWebUtils.appendQueryParam(url, "logpath", logPath);
    }

    public static void openCourseCartPage(Activity activity, String url, String fr, String lastPath, String logPath) {
        LivePageJumpHelper.openSellPageByCacheSwitch(
            activity, buildCartUrl(url, fr, lastPath, logPath));
    }

    private static String defaultCartUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // When no URL is given, the cart list path is passed through
            // LiveCommonManager.encrypt, and that result is used as the URL.
            url = LiveCommonManager.encrypt("/goods/na/course/cartlist");
        }
        return url;
    }
}
