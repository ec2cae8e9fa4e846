/*
 * Dialog modifier that, after the base customisation, stretches a dialog's content to the screen.
 * It zeroes the side margins of the content view, makes one child transparent and screen-wide,
 * sizes the SDK view to the full display width and height, and removes the padding of another
 * child. A null view or a missing child only skips the step that needs it.
 */
package com.dradenor.imp.module.ad;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import dimenUtils.DensityUtils;

public final class MofangDialogModifier extends DialogModifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MofangDialogSDKView sdkView;

    public MofangDialogModifier(MofangDialogSDKView mofangDialogSDKView) {
        super();
        this.sdkView = mofangDialogSDKView;
    }

    @Override // com.baidu.homework.common.ui.dialog.core.DialogModifier
    public final void customModify(AlertController alertController, View view) {
        if (PatchProxy.proxy(new Object[]{alertController, view}, this, changeQuickRedirect, false, 17231, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base modification runs first, so the margin, size and padding changes below override
        // whatever it set.
        super.customModify(alertController, view);
        ViewGroup.LayoutParams layoutParams = null;
        ViewGroup.LayoutParams layoutParams2 = view != null ? view.getLayoutParams() : null;
        // Margins are reset only when the content view's layout params support them; other params
        // types are left alone.
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams2 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
        if (marginLayoutParams != null) {
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = 0;
        }
        View findViewById = view != null ? view.findViewById(2131297421) : null;
        View findViewById2 = view != null ? view.findViewById(2131297423) : null;
        if (findViewById2 != null) {
            findViewById2.setBackgroundColor(Color.TRANSPARENT);
        }
        if (findViewById2 != null) {
            layoutParams = findViewById2.getLayoutParams();
        }
        if (layoutParams != null) {
            layoutParams.width = DensityUtils.getDisplayMetrics().widthPixels;
        }
        // The SDK view's size comes straight from the display metrics: a display of 1080 by 2340
        // pixels sets its width to 1080 and its height to 2340.
        ViewGroup.LayoutParams layoutParams4 = this.sdkView.getLayoutParams();
        if (layoutParams4 != null) {
            layoutParams4.width = DensityUtils.getDisplayMetrics().widthPixels;
            layoutParams4.height = DensityUtils.getDisplayMetrics().heightPixels;
        }
        if (findViewById != null) {
            findViewById.setPadding(0, 0, 0, 0);
        }
    }
}
