/*
 * Lays out a dialog's content view the same way as BottomSheetModifier: full-parent size, bottom
 * gravity and a transparent background, applied only when customModify receives a non-null view.
 */
package app.feedback2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContentLayoutModifier extends DialogModifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void customModify(AlertController alertController, View view) {
        // A supported PatchProxy result means another implementation handled the call, and no
        // layout change is made here.
        if (PatchProxy.proxy(new Object[]{alertController, view}, this, changeQuickRedirect, false, 3517, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
        // With a transparent background the view itself paints no backdrop.
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
