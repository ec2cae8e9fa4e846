/*
 * Click handler that closes the held popup window, if one is set, and then records a report-button
 * click with Analytics. The PopupHolder is read at click time, so its window can be assigned or
 * replaced after this listener is created.
 */
package com.dradenor.parent.activity.web;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;

/**
 * 功能：关闭弹窗监听
 */
public final class PopupDismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PopupHolder popupHolder;
    public final WebActionCallback reporter;

    public PopupDismissClickListener(PopupHolder popupHolder, WebActionCallback sharePopupItem) {
        this.popupHolder = popupHolder;
        this.reporter = sharePopupItem;

    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26490, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.popupHolder.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // 上报举报按钮点击
        if (!PatchProxy.proxy(new Object[0], this.reporter, changeQuickRedirect, false, 26570, new Class[0], Void.TYPE).isSupported) {
            Analytics.onEvent("REPORT_BUTTON_CLICK");
        }
    }
}
