/*
 * A dialog view modifier that zeroes the layout's left and right margins and removes all padding
 * from the custom panel, so its content fills the full width. SidePaddingDialogBuilder uses it
 * only when fullWidth holds and no button label is set.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;

public final class ZeroPaddingModifier implements DialogModifier.ViewModifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void modify(AlertController ctrl, View layout) {
        if (PatchProxy.proxy(new Object[]{ctrl, layout},
                this,
                changeQuickRedirect,
                false,
                1185,
                new Class[]{AlertController.class, View.class},
                Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        //去除边距
        params.leftMargin = params.rightMargin = 0;
        // Sets all four sides to 0, unlike SidePaddingModifier's 20 dp sides and 28 dp bottom.
        layout.findViewById(R.id.customPanel).setPadding(0, 0,0,0);
    }
}
