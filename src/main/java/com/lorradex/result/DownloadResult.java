/*
 * Download outcome constants in the 75004xx range: one success and two failures, for incomplete
 * download info and an invalid address. The private constructor limits instances to these three.
 */
package com.lorradex.result;

import com.lorradex.annotation.ClassMeta;

@ClassMeta(values = {0, 1, 1046, 25})
public final class DownloadResult extends BaseResult {
    public static final DownloadResult SUCCESS = new DownloadResult(7500400, "执行成功");
    public static final DownloadResult INCOMPLETE_DOWNLOAD_INFO = new DownloadResult(7500401, "下载信息不全");
    public static final DownloadResult INVALID_DOWNLOAD_URL = new DownloadResult(7500403, "无效下载地址");

    private DownloadResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
