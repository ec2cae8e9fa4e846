/*
 * Click handler for one share menu item. It closes the holder's popup window when one exists, then
 * runs that item's click action.
 */
package com.dradenor.parent.activity.web;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分享菜单 Item 点击监听器
 */
public final class SharePopupClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebActionCallback item;
    public final PopupHolder holder;

    public SharePopupClickListener(PopupHolder holder, WebActionCallback item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26489, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Dismissing comes first, so the popup is already closed even if item.click() throws.
            // A holder with a null window is simply skipped.
            if (holder.popupWindow != null) {
                holder.popupWindow.dismiss();
            }

            item.click();
        }
    }
}
