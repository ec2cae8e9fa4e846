/*
 * Loads the hybrid page either from sourceUrl or, when that is empty, from inline HTML. A URL
 * without a host is first passed through encrypt, then processed and sent as a POST with postParam
 * bytes, or as a GET with a Referer header after localizing same-host URLs. Each rewrite is
 * written back into sourceUrl, and any exception is logged.
 */
package com.baidu.homework.activity.live.web;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.livecommon.LiveCommonManager;
import com.syronix.config.AppContextHolder;
import com.syronix.page.DefaultUrlLoader;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

import java.util.HashMap;
import java.util.Map;

public class LiveUrlLoader extends DefaultUrlLoader {

    @Override
    public void load(HybridParamsInfo hybridParamsInfo, CacheHybridWebView hybridWebView) {
        try {
            if (!TextUtils.isEmpty(hybridParamsInfo.sourceUrl)) {
                // Only a URL that parses with no host is passed through encrypt.
                if (Uri.parse(hybridParamsInfo.sourceUrl).getHost() == null) {
                    hybridParamsInfo.sourceUrl = LiveCommonManager.encrypt(hybridParamsInfo.sourceUrl);
                }

                if (hybridParamsInfo.postFunction == 1) {//如果是post，头前面不添加。
                    hybridParamsInfo.sourceUrl = UrlHelper.processUrl(hybridParamsInfo.sourceUrl);
                    hybridWebView.postUrl(hybridParamsInfo.sourceUrl, hybridParamsInfo.postParam.getBytes());
                } else {
                    String sourceHost = Uri.parse(hybridParamsInfo.sourceUrl).getHost();
                    String userAgentHost = Uri.parse(LiveCommonManager.getUserAgent()).getHost();
                    // Localizes the URL only when its host equals the host parsed from the user
                    // agent string; if either host is empty, the URL is left as it is.
                    if (!TextUtils.isEmpty(sourceHost)
                            && !TextUtils.isEmpty(userAgentHost)
                            && sourceHost.equals(userAgentHost)) {
                        hybridParamsInfo.sourceUrl = LiveCommonManager.localize(hybridParamsInfo.sourceUrl);
                    }

                    //设置Referer
                    Map<String, String> headers = new HashMap<>(1);
                    hybridParamsInfo.sourceUrl = UrlHelper.processUrl(hybridParamsInfo.sourceUrl);
                    headers.put("Referer", "https://www.edu-site.example/" + AppContextHolder.getRefererSuffix());
                    hybridWebView.loadUrl(hybridParamsInfo.sourceUrl, headers);
                }

            } else if (!TextUtils.isEmpty(hybridParamsInfo.inputHtml)) {
                // Used only when sourceUrl is empty; the HTML is loaded as UTF-8 text/html against
                // the app's base URL.
                hybridWebView.loadDataWithBaseURL(AppContextHolder.getBaseUrl(), hybridParamsInfo.inputHtml, "text/html", "utf-8", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
