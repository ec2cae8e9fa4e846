/*
 * Holds one process-wide SheetDialogFactory and a static dismiss that closes its sheet, so callers
 * such as WebActionHandler and DismissCallback can close the shared overlay without holding a
 * reference to it.
 */
package com.dradenor.calrevan.utils;

import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import ui.sheet.SheetDialogFactory;

public final class OverlayManager {
    public static WindowManager windowManager;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SheetDialogFactory overlay = new SheetDialogFactory();

    public static void dismiss() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SheetDialogFactory sheetDialogFactory = overlay;
        if (sheetDialogFactory != null) {
            sheetDialogFactory.dismissSheet();
        }
    }
}
