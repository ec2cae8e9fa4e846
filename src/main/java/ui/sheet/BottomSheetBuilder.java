/*
 * Collects settings for a bottom sheet and then turns the dialog supplied at construction into a
 * shown sheet. SheetDialogFactory creates the builder with its dialog. Callers set the public
 * fields (title, contentView, callback, background, showClose, compact, cancelable and the
 * margins), then call buildDialog last. buildDialog reads those fields once, when it fills a new
 * BottomSheetView, so later changes are not applied. clearMargins only has an effect if it runs
 * before buildDialog.
 */
package ui.sheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.dialog.template.BottomSheetView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import listener.UriResultListener;
import util.DensityUtils;

public final class BottomSheetBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final Activity activity;
    public final int type;
    public String title;
    public View contentView;
    public ColorDrawable background;
    public boolean showClose;
    public BottomSheetView sheetView;
    public UriResultListener callback;
    public final CustomHeightBottomSheetDialog dialog;

    public boolean cancelable = true;
    public boolean compact = false;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int paddingBottom;

    public BottomSheetBuilder(final Activity activity, CustomHeightBottomSheetDialog dialog) {
        // Default spacing is 16 dp on every side and 12 dp of bottom padding, both converted to
        // pixels once here.
        int margin = DensityUtils.dpToPx(16f);
        this.marginLeft = margin;
        this.marginTop = margin;
        this.marginRight = margin;
        this.marginBottom = margin;
        this.paddingBottom = DensityUtils.dpToPx(12f);
        showClose = false;
        this.activity = activity;
        // The type is fixed at 7, so the case 7 branch in buildDialog is the one taken.
        this.type = 7;
        this.dialog = dialog;
    }

    /**
     * Zeroes the four content margins but leaves paddingBottom; it must be called before
     * buildDialog.
     */
    public final void clearMargins() {
        this.marginLeft = 0;
        this.marginTop = 0;
        this.marginRight = 0;
        this.marginBottom = 0;
    }

    public final BottomSheetDialog buildDialog() {
        // If a redirect registered in changeQuickRedirect handles this call, its result is
        // returned and none of the building below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7437, new Class[0], BottomSheetDialog.class);
        if (result.isSupported) {
            return (BottomSheetDialog) result.result;
        }
        CustomHeightBottomSheetDialog dialog = this.dialog;
        switch (type) {
            case 7:
                // A builder created without a dialog yields null, and nothing is built or shown.
                if (dialog == null) {
                    return null;
                }
                final Context context = this.activity;
                context.getResources().getConfiguration();

                // The dialog is always cancelable with back; only dismissal by touching outside
                // follows the cancelable field.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(cancelable);
                this.sheetView = new BottomSheetView(context, compact);
                dialog.setContentView(this.sheetView);
                sheetView.setBottomSheetCallBack(callback);
                sheetView.setTitleText(title);
                sheetView.setContentView(contentView);
                sheetView.setCloseBtn(showClose);
                if (background != null) {
                    sheetView.setBottomSheetViewBackground(background);
                }
                // Compact sheets keep the view's own spacing; otherwise the margins (16 dp each,
                // or 0 after clearMargins) and the bottom padding are applied.
                if (!compact) {
                    sheetView.setContentViewMargins(marginLeft, marginTop, marginRight, marginBottom);
                    sheetView.setSheetLayoutPadding(0, 0, 0, paddingBottom);
                }

                Drawable back = context.getResources().getDrawable(2131231229);
                dialog.getWindow().findViewById(2131296930).setBackgroundDrawable(back);

                // The isShowing check lets buildDialog run again on an already visible dialog
                // without calling show a second time.
                if (!dialog.isShowing()) dialog.show();
                break;
        }
        return dialog;
    }

}
