/*
 * Returns the MD5 string that MD5Util produces for a byte array, or the empty string when the
 * input is null or hashing throws, so the unpatched path never returns null.
 */
package com.dradenor.parent.whole.utils;

import com.baidu.android.common.security.MD5Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Md5Helper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(byte[] bytes) {
        // The patch signature has a second boolean argument, passed as byte 1 (true), which
        // matches the true flag given to toMd5 below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes, new Byte((byte) 1)}, null, changeQuickRedirect, true, 31644, new Class[]{byte[].class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bytes != null) {
            try {
                return MD5Util.toMd5(bytes, true);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }
}
