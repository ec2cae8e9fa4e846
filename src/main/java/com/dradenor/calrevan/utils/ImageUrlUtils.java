/*
 * Turns an image reference into a URL: null or empty input gives an empty string, anything
 * starting with "http" (so https too) is returned unchanged, and a bare key is wrapped in the
 * image host prefix plus a .jpg suffix.
 */
package com.dradenor.calrevan.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.LibPreference;
import app.prefs.PreferenceHelper;

public final class ImageUrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toImageUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Byte((byte) 0)}, null, changeQuickRedirect, true, 16207, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http")) {
            return str;
        }
        PreferenceHelper.getBoolean(LibPreference.USE_WEBP);
        // For example, the key abc123 becomes the host prefix followed by abc123.jpg.
        return "https://images.example/" + str + ".jpg";
    }
}
