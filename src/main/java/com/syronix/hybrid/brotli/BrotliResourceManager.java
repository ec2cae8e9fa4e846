package com.syronix.hybrid.brotli;

import android.text.TextUtils;

import com.baidu.homework.common.utils.FileUtils;
import com.syronix.cache.CacheExtensionConfig;
import com.syronix.cache.ResourceCache;
import com.syronix.hybrid.util.HybridResourceUtil;
import com.syronix.hybrid.util.ResPreLoadHelper;
import com.syronix.router.RouterModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Brotli resource packages: a downloaded package is checked against its hash and unpacked, and
 * each of its files is cached under the online url its mapping names.
 */
public class BrotliResourceManager {
    private static final String DEFAULT_ENCODE = "utf-8";
    private static final CacheExtensionConfig CACHE_CONFIG = new CacheExtensionConfig();

    /**
     * Returns "" when every file of the package was cached, otherwise what went wrong.
     */
    public static String dealBrotliResource(RouterModel.CompressedItem item, Response response, String filePath) {
        try {
            byte[] body = response.body().bytes();
            if (!HybridResourceUtil.matchesHash(item, body)) {
                return "hash is not equals responseHash";
            }
            InputStream in = new ByteArrayInputStream(body);
            return ResPreLoadHelper.decompressBr(in) ? "" : "brotli resource save fail: " + filePath;
        } catch (IOException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * Caches an unpacked file under the online url it stands for.
     */
    public static boolean save(String originPath, String filePath) {
        if (TextUtils.isEmpty(originPath) || TextUtils.isEmpty(filePath)) {
            return false;
        }
        byte[] data = FileUtils.readFile(new File(filePath));
        if (data == null) {
            return false;
        }
        try {
            ResourceCache.getInstance().save(originPath, CACHE_CONFIG.getCacheKey(originPath), DEFAULT_ENCODE, data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
