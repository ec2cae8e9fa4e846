package com.syronix.page;

import com.syronix.page.model.HybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/** Loads a cached hybrid page's content (its url or its html) into the page's web view. */
public interface UrlLoader {

    void load(HybridParamsInfo hybridParamsInfo, CacheHybridWebView hybridWebView);
}
