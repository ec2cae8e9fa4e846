/*
 * Holds one shared instance and a Robust patch hook, and declares no behaviour of its own.
 */
package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class QrCodeEncoder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final QrCodeEncoder instance = new QrCodeEncoder();
}
