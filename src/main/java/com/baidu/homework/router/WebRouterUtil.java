/*
 * Reads the router host and schema from the app's manifest meta-data, and rewrites a URI's path to
 * a registered routable path. replacePath asks findRoutablePath for the first entry of
 * RoutePaths.routablePaths that contains the URI's path, then substitutes it into the full URI
 * string. It returns null when the input is null or nothing matches. For example, a URI whose path
 * is /live/video becomes one whose path is /teachui/live/video.
 */
package com.baidu.homework.router;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.params.LegacyLogHelper;

public class WebRouterUtil {
    public static String getRouterHost() {
        return readMetaData("LIVE_WEB_ROUTER_HOST");
    }

    public static String getRouterSchema() {
        return readMetaData("LIVE_WEB_ROUTER_SCHEMA");
    }

    private static String readMetaData(String key) {
        Application context = LiveCommonManager.getApplication();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LegacyLogHelper.logDebug("待获取的key:" + key);
        // Gives "" when the package lookup failed; a key absent from metaData gives null.
        String result = appInfo != null ? appInfo.metaData.getString(key) : "";
        LegacyLogHelper.logDebug("获取的value:" + result);
        return result;
    }

    public static Uri replacePath(Uri input) {
        if (input == null) {
            return null;
        }
        String originPath = input.getPath();
        String targetPath = WebRouterUtil.findRoutablePath(input.getPath());
        if (TextUtils.isEmpty(targetPath)) {
            return null;
        }

        // replaceFirst treats originPath as a regular expression and replaces its first match
        // anywhere in the whole URI string.
        String resultUrl = input.toString().replaceFirst(originPath, targetPath);
        if (TextUtils.isEmpty(resultUrl)) {
            return null;
        }

        return Uri.parse(resultUrl);
    }

    private static String findRoutablePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Logs every routable path before the search, only for debugging.
        for (String page : RoutePaths.routablePaths) {
            LegacyLogHelper.logDebug("router: find page: " + page);
        }
        LegacyLogHelper.logDebug("router: target path: " + path);

        for (String routablePath : RoutePaths.routablePaths) {
            // Matches by containment, not equality, so the earliest entry containing the path
            // wins.
            if (routablePath.contains(path)) {
                return routablePath;
            }
        }
        return "";
    }
}
