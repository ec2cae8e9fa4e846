/*
 * Converts an internationalized domain name to its ASCII form and gives null when conversion
 * fails, unless a Robust patch registered in changeQuickRedirect answers the call first.
 */
package com.dradenor.org.chromium.url;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.IDN;

public class IDNStringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static String idnToASCII(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 18113, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Flag 2 is IDN.USE_STD3_ASCII_RULES, so labels that break STD3 host-name rules throw
            // and come back as null.
            return IDN.toASCII(s, 2);
        } catch (Exception e) {
            return null;
        }
    }
}
