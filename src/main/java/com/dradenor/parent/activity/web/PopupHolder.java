/*
 * Mutable holder for a PopupWindow, shared with a click listener that dismisses it when set.
 */
package com.dradenor.parent.activity.web;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能：Popup Window弹窗
 */
public final class PopupHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PopupWindow popupWindow;
}
