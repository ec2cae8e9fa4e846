/*
 * View modifier that HeadImageSheet registers on its dialog builder. It removes the given view's
 * background, sets its left and right margins to zero and clears all padding on one child found by
 * id.
 */
package ui.sheet;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HeadImageMarginCallback implements AlertDialogBuilder.ViewModifier {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void apply(AlertController controller, View view) {
        if (!PatchProxy.proxy(new Object[]{controller, view}, this, changeQuickRedirect, false, 7454, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
            view.setBackground(null);
            // The cast requires the view's layout params to be MarginLayoutParams; any other kind
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
            view.findViewById(2131297421).setPadding(0, 0, 0, 0);
        }
    }
}
