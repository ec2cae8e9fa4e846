package com.baidu.homework.common.download;

import com.baidu.homework.common.callback.BiCallback;

/** Downloads an m3u8 playlist and saves it, decrypted and rewritten, as a file (media.m3u8 does the work). */
public final class M3u8Downloader {

    /**
     * Tells the callback the saved file's path and the result type: "error" or "error_url_expired"
     * on a failed download, "" otherwise (with an empty path when the playlist was not usable).
     */
    public static void downloadAndSave(boolean isEncrypt, String key, String url, final BiCallback<String, String> callback) {
        new media.m3u8.M3u8Downloader().decrypt(isEncrypt, key == null ? "" : key, url == null ? "" : url, null, false,
                (path, domain, type, error) -> callback.callback(path, type));
    }
}
