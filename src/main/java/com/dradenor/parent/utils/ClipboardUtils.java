/*
 * Copies plain text to the system clipboard through the application held by AppInitializer2 and
 * reports success as a boolean. A Robust patch can supply the result instead.
 */
package com.dradenor.parent.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.AppInitializer2;

public final class ClipboardUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean copyText(String label, String text) {
        ChangeQuickRedirect cqr = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{label, text}, null, cqr, true, 29851, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Any exception here is printed and turned into false, for example when
            // AppInitializer2.application is still null.
            ClipboardManager clipboard = (ClipboardManager) AppInitializer2.application.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
