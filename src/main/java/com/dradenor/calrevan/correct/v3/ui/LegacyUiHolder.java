package com.dradenor.calrevan.correct.v3.ui;

import com.meituan.robust.ChangeQuickRedirect;
import app.net.errors.UrlParams;
import url.WebViewUrlResolver;

/**
 * Singleton holder.
 */
public final class LegacyUiHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sole shared instance; the class has no other state.
     */
    public static final LegacyUiHolder INSTANCE = new LegacyUiHolder();

    /**
     * The answer page of the older result path: the fuse answer template (the base page that
     * FuseAreaUtil.getFuseUrl names and that the answer data is injected into), told whether the
     * result comes from the history.
     */
    public static String buildPaisouUrl(boolean isFromHistory) {
        return UrlParams.appendParam(WebViewUrlResolver.getBaseUrl(), "isFromHistory", isFromHistory ? "1" : "0");
    }

}
