/*
 * A dialog view modifier that zeroes the layout's left and right margins and pads the custom panel
 * by 20 dp on each side and 28 dp at the bottom, so the content sits away from the dialog edges.
 * SidePaddingDialogBuilder uses it whenever the zero-padding layout is not chosen. A supported
 * PatchProxy redirect replaces the whole body.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.dradenor.parent.R;

import util.DensityUtils;

public final class SidePaddingModifier implements DialogModifier.ViewModifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void modify(AlertController ctrl, View layout) {
        if (PatchProxy.proxy(new Object[]{ctrl, layout},
                this,
                changeQuickRedirect,
                false,
                1186,
                new Class[]{AlertController.class, View.class},
                Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        //去除边距
        params.leftMargin = params.rightMargin = 0;
        // Padding order is left, top, right, bottom, so the top stays 0.
        layout.findViewById(R.id.customPanel).setPadding(DensityUtils.dp2px(20.0F), 0,DensityUtils.dp2px(20.0F),DensityUtils.dp2px(28.0F));
    }
}
