/*
 * Rewrites request URLs onto alternate hosts using rules stored in preferences, and logs the
 * outcome. rewriteHost loads the rule list through a static cache, matches the URL path against
 * each rule's path prefixes, and swaps in the first matching rule's domain. Both public logging
 * helpers go through logUrl, which logs changed URLs at debug level and unchanged http URLs at
 * trace level.
 */
package com.syronix.airclass.live.host;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.Reqctrl;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.common.logger.Logger;

import java.util.List;

public class HostSwitch {
    public static final Logger logger = new Logger("HostSwitch", true);
    /**
     * Filled on the first successful read and then reused; while the read returns null, every call
     * reads preferences again.
     */
    private static HostRuleConfig cachedConfig;

    private static List<Reqctrl.CfgItem> loadCfgItems() {
        if (cachedConfig == null) {
            cachedConfig = PreferenceUtils.getObject(HostPreference.HOST_RULE, HostRuleConfig.class);
        }
        if (cachedConfig != null && cachedConfig.cfgItems != null) {
            return cachedConfig.cfgItems;
        }
        return null;
    }

    /**
     * Returns the input unchanged when there are no rules, the URL has no path, or no rule prefix
     * matches; otherwise the first matching rule's domain replaces the host.
     */
    public static String rewriteHost(String originalUrl) {
        System.currentTimeMillis();
        String resUrl = originalUrl;
        List<Reqctrl.CfgItem> cfgItems = loadCfgItems();
        if(cfgItems != null) {

            String path = "";
            Uri originUri = null;
            try {
                originUri = Uri.parse(originalUrl);
                path = originUri.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (originUri != null && !TextUtils.isEmpty(path)) {
                // 遍历数据源
                for(Reqctrl.CfgItem data:cfgItems) {
                    if (data == null || TextUtils.isEmpty(data.domain)) {
                        continue;
                    }
                    // 遍历path
                    boolean containsPath = false;
                    if (data.patterns != null) {
                        for (String rulePath : data.patterns) {
                            if (TextUtils.isEmpty(rulePath)) {
                                continue;
                            }
                            // Prefix match, so a pattern of /live also matches /live2/x; rules are
                            // tried in list order and the first hit wins.
                            if (path.startsWith(rulePath)) {
                                containsPath = true;
                                break;
                            }
                        }
                    }
                    if (containsPath) {
                        try {
                            // String.replace swaps every occurrence of the host text anywhere in
                            // the URL; if it throws, the error is printed and the loop moves on to
                            // the next rule.
                            resUrl = originalUrl.replace(originUri.getHost(), data.domain);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return resUrl;
    }

    public static void logUrlResolve(String originalUrl, String resUrl, boolean isError) {
        logUrl(originalUrl, resUrl, isError, "");
    }

    public static void logUrlRedirect(String originalUrl, String resUrl, boolean isError) {
        logUrl(originalUrl, resUrl, isError, "");
    }
    private static void logUrl(String originalUrl, String resUrl, boolean isError, String skipReason) {
        // Counts as changed only when both URLs are non-empty and differ, so a null resUrl falls
        // into the unchanged branch.
        boolean isChanged = !TextUtils.isEmpty(originalUrl) && !TextUtils.isEmpty(resUrl) && !originalUrl.equals(resUrl);
        String multilines = (isError ? "":"") + skipReason + "";
        if (isChanged) {
            logger.d("HostSwitch",multilines + "改变，originalUrl = " + originalUrl + ", resUrl = " + resUrl);
        } else {
            if (originalUrl.startsWith("http")) { // 过滤非请求url
                logger.trace("HostSwitch",multilines + "" + originalUrl + ", resUrl = " + resUrl);
            }
        }
    }
}
