/*
 * Builds a list-style bottom sheet on the dialog handed to SheetHolder's constructor. Callers set
 * cancelText, callback and the inherited items, then call buildSheet. buildSheet fills a new
 * SlideBottomListView from those fields, puts it in the dialog and shows the dialog.
 */
package ui.sheet;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.dialog.template.SlideBottomListView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import listener.SlideListener;

public final class BottomSheetListSheet extends SheetHolder<BottomSheetListSheet> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String cancelText;
    public SlideBottomListView listView;
    public SlideListener callback;
    public BottomSheetListSheet(ZybBaseActivity activity,
                                CustomHeightBottomSheetDialog dialog, int type) {
        super(activity, dialog, type);
    }

    public final BottomSheetDialog buildSheet() {
        // When a redirect through changeQuickRedirect handles the call, its dialog is returned
        // instead of building one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7459, new Class[0], BottomSheetDialog.class);
        if (result.isSupported) {
            return (BottomSheetDialog) result.result;
        } else {
            CustomHeightBottomSheetDialog dialog = this.dialog;
            // Only type 9, the value SheetDialogFactory.createSlideListSheet passes, is built; for
            // any other type the dialog comes back untouched and not shown.
            if (this.type == 9) {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                final Context context = this.activity;
                this.listView = new SlideBottomListView<>(context);
                this.listView.setCancle(this.cancelText);
                dialog.setContentView(this.listView);
                listView.setSlideCallBack(callback);
                this.listView.setCancle(cancelText);
                // The inherited items list is read at this point, so it must be assigned before
                // buildSheet is called.
                listView.addItems(items);
                Drawable back = context.getResources()
                        .getDrawable(2131231229);
                dialog.getWindow().findViewById(2131296930)
                        .setBackgroundDrawable(back);
                // Showing only when not already visible lets a second buildSheet call reuse an
                // open dialog.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            return dialog;
        }
    }
}
