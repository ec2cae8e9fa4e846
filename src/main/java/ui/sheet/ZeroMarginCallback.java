/*
 * View modifier with the same effect as HeadImageMarginCallback under its own redirect id. It
 * clears the view's background, zeroes its left and right margins and removes all padding from the
 * child found by id.
 */
package ui.sheet;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ZeroMarginCallback implements AlertDialogBuilder.ViewModifier {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void apply(AlertController controller, View view) {
        if (!PatchProxy.proxy(new Object[]{controller, view}, this, changeQuickRedirect, false, 7456, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
            view.setBackground(null);
            // The view's layout params must be MarginLayoutParams, or the cast throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
            view.findViewById(2131297421).setPadding(0, 0, 0, 0);
        }
    }
}
