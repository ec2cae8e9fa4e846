/*
 * Fixed set of deeplink outcome constants, built through a private constructor, so no instances
 * exist beyond those declared here.
 */
package com.lorradex.result;

import com.lorradex.annotation.ClassMeta;

@ClassMeta(values = {0, 1, 1046, 17})
public final class DeeplinkResult extends BaseResult {
    public static final DeeplinkResult SUCCESS = new DeeplinkResult(7500200, "执行成功");
    // Failure codes run from 7500204 to 7500209, covering an empty link, a rejected or failed
    // deeplink, an unknown open mode, an empty quick_url and a quick-app open failure.
    public static final DeeplinkResult DEEPLINK_EMPTY_URL = new DeeplinkResult(7500204, "deeplink链接为空，打开失败");
    public static final DeeplinkResult DEEPLINK_REJECTED = new DeeplinkResult(7500205, "deeplink 被拒绝");
    public static final DeeplinkResult DEEPLINK_OPEN_FAILED = new DeeplinkResult(7500206, "deeplink 打开失败");
    public static final DeeplinkResult UNKNOWN_OPEN_MODE = new DeeplinkResult(7500207, "未知打开方式");
    public static final DeeplinkResult QUICK_URL_EMPTY = new DeeplinkResult(7500208, "quick_url为空，打开失败");
    public static final DeeplinkResult QUICK_APP_OPEN_FAILED = new DeeplinkResult(7500209, "快应用打开失败");


    private DeeplinkResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
