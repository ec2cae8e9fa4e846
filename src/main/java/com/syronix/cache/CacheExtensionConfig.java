package com.syronix.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.android.common.security.MD5Util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which file extensions the hybrid resource cache keeps: pages (html) and static files (scripts,
 * styles, images, fonts), and the key a resource is cached under.
 */
public class CacheExtensionConfig {

    private static final Set<String> PAGE_EXTENSIONS = new HashSet<>(Arrays.asList("html", "htm"));

    private static final Set<String> STATIC_EXTENSIONS = new HashSet<>(Arrays.asList(
            "js", "css", "json", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico",
            "ttf", "otf", "woff", "woff2", "mp3", "mp4"));

    /**
     * The path part of the url (no host, query or fragment); "" when the url has none.
     */
    public static String getFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }

    /**
     * The extension of a file path in lower case, "" when it has none.
     */
    public static String getExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int slash = filePath.lastIndexOf('/');
        int dot = filePath.lastIndexOf('.');
        if (dot <= slash || dot == filePath.length() - 1) {
            return "";
        }
        return filePath.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isPageExtension(String extension) {
        return PAGE_EXTENSIONS.contains(extension);
    }

    public static boolean isStaticExtension(String extension) {
        return STATIC_EXTENSIONS.contains(extension);
    }

    /**
     * The cache key of a resource: the MD5 of its url without the fragment, so the same file
     * with another query (version) is cached apart.
     */
    public String getCacheKey(String url) {
        if (url == null) {
            url = "";
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0) {
            url = url.substring(0, fragment);
        }
        return MD5Util.toMd5(url.getBytes(StandardCharsets.UTF_8), true);
    }
}
