/*
 * Chooses one of three ways to fill the web view, checked in order, so a non-empty source url
 * always wins over inline html.
 */
package com.syronix.page;

import android.text.TextUtils;

import com.syronix.page.model.HybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/** Posts the params to the page's url (postFunction 1), else loads the url, else the page's html. */
public class DefaultUrlLoader implements UrlLoader {

    @Override
    public void load(HybridParamsInfo hybridParamsInfo, CacheHybridWebView hybridWebView) {
        if (!TextUtils.isEmpty(hybridParamsInfo.sourceUrl)) {
            if (hybridParamsInfo.postFunction == 1) {
                // With postFunction 1, postParam's bytes, in the platform's default charset,
                // become the request body.
                hybridWebView.postUrl(hybridParamsInfo.sourceUrl, hybridParamsInfo.postParam.getBytes());
            } else {
                hybridWebView.loadUrl(hybridParamsInfo.sourceUrl);
            }
        } else if (!TextUtils.isEmpty(hybridParamsInfo.inputHtml)) {
            // The html is loaded with no base url; when url and html are both empty, nothing is
            // loaded.
            hybridWebView.loadDataWithBaseURL(null, hybridParamsInfo.inputHtml, "text/html", "utf-8", null);
        }
    }
}
