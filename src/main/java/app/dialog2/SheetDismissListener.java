/*
 * Dismiss listener that setupDialogBackground registers on the BottomSheetDialog when loopEnabled
 * is true; it keeps the helper that created it, and its onDismiss consults PatchProxy and runs
 * nothing else.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final BottomSheetHelper helper;
    
    public SheetDismissListener(BottomSheetHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7759, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
    }
}
