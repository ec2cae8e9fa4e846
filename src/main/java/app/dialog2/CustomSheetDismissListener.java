/*
 * Dismiss listener that setupDialogBackground registers on the CustomHeightBottomSheetDialog; it
 * keeps the helper that created it, and its onDismiss consults PatchProxy and runs nothing else.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CustomSheetDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final BottomSheetHelper helper;
    
    public CustomSheetDismissListener(BottomSheetHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7760, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
    }
}
