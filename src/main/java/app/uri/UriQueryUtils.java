/*
 * Reads typed values from a Uri's query string, each getter returning a fallback instead of
 * throwing when the parameter is missing or malformed, or when the Uri is not hierarchical
 * (Android's query methods then throw UnsupportedOperationException, which each getter catches).
 * Each method first lets PatchProxy.proxy supply a replacement result.
 */
package app.uri;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class UriQueryUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UriQueryUtils() {
    }

    public static String getStringParam(Uri uri, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, key, ""}, null, changeQuickRedirect, true, 9677, new Class[]{Uri.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String value = null;
        try {
            value = uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
        // A missing or empty parameter gives "", never null.
        return !TextUtils.isEmpty(value) ? value : "";
    }

    public static int getIntParam(Uri uri, String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, key, Integer.valueOf(defaultValue)}, null, changeQuickRedirect, true, 9675, new Class[]{Uri.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return Integer.valueOf(((Integer) proxy.result)).intValue();
        }
        String value = "";
        try {
            value = uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

        int result;
        // Only plain digit strings are parsed: "42" gives 42, while "-5", "4.2" or an absent key
        // fall back to defaultValue.
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
            result = defaultValue;
        } else {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                result = defaultValue;
            }
        }

        return result;
    }

    public static boolean getBooleanParam(Uri uri, String str, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, str, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9679, new Class[]{Uri.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        try {
            // Android's getBooleanQueryParameter returns false for "false" or "0" in any letter
            // case, true for any other value, and z when the key is absent.
            return uri.getBooleanQueryParameter(str, z);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            return z;
        }
    }

    public static float getFloatParam(Uri uri, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, str, Float.valueOf(0.0f)}, null, changeQuickRedirect, true, 9681, new Class[]{Uri.class, String.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        String queryParameter;
        try {
            queryParameter = uri.getQueryParameter(str);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            queryParameter = "";
        }
        // The fallback is 0.0f for missing, empty or unparsable text such as "abc"; forms
        // Float.parseFloat accepts, like "1e3", give their value (1000.0).
        if (TextUtils.isEmpty(queryParameter)) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(queryParameter);
        } catch (NumberFormatException unused) {
            return 0.0f;
        }
    }

    public static String getStringParamValue(Uri uri, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, key}, null, changeQuickRedirect, true, 9678, new Class[]{Uri.class, String.class}, String.class);
        // Gives the same result as getStringParam unless a redirect replaces it.
        return proxy.isSupported ? ((String) proxy.result) : UriQueryUtils.getStringParam(uri, key);
    }
}
