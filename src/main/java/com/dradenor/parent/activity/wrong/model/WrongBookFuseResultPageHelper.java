package com.dradenor.parent.activity.wrong.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Robust patch slot of WrongBookFuseResultPage's image-draw step (FuseResultImageCallback.onDraw
 * asks it first).
 */
public final class WrongBookFuseResultPageHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WrongBookFuseResultPageHelper() {
    }
}
