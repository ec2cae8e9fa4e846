package com.syronix.config;

/**
 * What the hybrid pages take from the app when they load a page: the server's base url, against
 * which an inline page's relative links resolve, and the suffix of the Referer they send, the
 * channel the app was published through.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static String getBaseUrl() {
        return com.syronix.common.AppContext.getBaseUrl();
    }

    public static String getRefererSuffix() {
        return com.dradenor.infra.commoncore.InitApplication.getChannel();
    }
}
