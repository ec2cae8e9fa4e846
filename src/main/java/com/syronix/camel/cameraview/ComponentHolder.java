/*
 * Holds one CameraDialogHolder, created with the holder and kept in a final field that is never
 * reassigned.
 */
package com.syronix.camel.cameraview;

import com.meituan.robust.ChangeQuickRedirect;

public final class ComponentHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraDialogHolder helper = new CameraDialogHolder();
}
