/*
 * Produces an MD5 string for a byte array through MD5Util, returning an empty string instead of
 * throwing.
 */
package com.homework.searchai.utils;

import com.baidu.android.common.security.MD5Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CropShapeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String computeMd5(byte[] buffer) {
        // A patch that supports this call supplies the result, and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buffer, new Byte((byte) 1)}, null, changeQuickRedirect, true, 5372, new Class[]{byte[].class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null input and any exception from the hashing call both give "", so an empty result
        // can't tell the two cases apart.
        if (buffer != null) {
            try {
                return MD5Util.toMd5(buffer, true);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }
}
