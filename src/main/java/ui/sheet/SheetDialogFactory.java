/*
 * Creates the sheet and dialog builders and tracks the bottom-sheet dialog it made most recently.
 * Each create method first lets a redirect through PatchProxy answer. Otherwise the bottom-sheet
 * methods build a dialog sized to maxHeight unless other sizes are given, store it in the dialog
 * field and wrap it in a builder for the caller to configure and show. createHeadImageSheet only
 * makes a HeadImageSheet with this factory as owner. Each bottom-sheet creation overwrites the
 * field, so dismissSheet and release dismiss only the latest dialog.
 */
package ui.sheet;

import android.app.Activity;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.widget.CustomEditBottomSheetDialog;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import app.dialog.ToastUtil;
import util.DensityUtils;

public final class SheetDialogFactory extends ToastUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Display height in pixels minus 48 dp, computed once at construction and passed for both size
     * arguments of new dialogs. For example, if dpToPx(48f) returns 144 on a 2000 px display,
     * maxHeight is 1856.
     */
    public final int maxHeight;
    /**
     * The bottom-sheet dialog created most recently; dismissSheet sets it back to null.
     */
    public CustomHeightBottomSheetDialog dialog;

    public SheetDialogFactory() {
        super();
        maxHeight = DensityUtils.getDisplayMetrics().heightPixels - DensityUtils.dpToPx(48f);
    }

    public final HeadImageSheet createHeadImageSheet(final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7439, new Class[]{Activity.class}, HeadImageSheet.class);
        if (result.isSupported) {
            return (HeadImageSheet) result.result;
        }
        // Type 6 is the only type HeadImageSheet.create builds; the title starts empty and owner
        // points back here so create can call createViewDialog.
        HeadImageSheet sheet = new HeadImageSheet(6, activity, this);
        sheet.title = "";
        sheet.owner = this;
        return sheet;
    }

    public final BottomSheetBuilder createBottomSheet(final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7440, new Class[]{Activity.class}, BottomSheetBuilder.class);
        if (result.isSupported) {
            return (BottomSheetBuilder) result.result;
        }
        // A second redirect, for the sized variant with maxHeight passed twice, is checked before
        // the dialog is built directly.
        PatchProxyResult sizedResult = PatchProxy.proxy(new Object[]{activity, maxHeight, maxHeight}, this, changeQuickRedirect, false, 7441, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, BottomSheetBuilder.class);
        if (sizedResult.isSupported) {
            return (BottomSheetBuilder) sizedResult.result;
        } else {
            BottomSheetBuilder builder;
            this.dialog = new CustomHeightBottomSheetDialog(activity, maxHeight, maxHeight);
            builder = new BottomSheetBuilder(activity, this.dialog);
            return builder;
        }
    }

    public final BottomSheetBuilder createStyledSheet(final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, 2131886312}, this, changeQuickRedirect, false, 7442, new Class[]{Activity.class, Integer.TYPE}, BottomSheetBuilder.class);
        // Forwards to createEditSheet with a fixed theme resource and maxHeight for both sizes,
        // unless a redirect answers first.
        return result.isSupported ? (BottomSheetBuilder) result.result : this.createEditSheet(activity, 2131886312, maxHeight, maxHeight);
    }

    public final BottomSheetBuilder createEditSheet(final Activity activity, int themeResId,
                                                    int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, themeResId, width, height}, this, changeQuickRedirect, false, 7443, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, BottomSheetBuilder.class);
        if (result.isSupported) {
            return (BottomSheetBuilder) result.result;
        } else {
            // Zero or negative sizes fall back to maxHeight. For example, width 0 with height 600
            // becomes maxHeight by 600.
            if (width <= 0) {
                width = maxHeight;
            }

            if (height <= 0) {
                height = maxHeight;
            }

            CustomEditBottomSheetDialog editDialog = new CustomEditBottomSheetDialog(activity, themeResId, width, height);
            // Size setup of the edit dialog, skipped when a patch takes it over
            if (!PatchProxy.proxy(new Object[]{width, height}, editDialog, CustomEditBottomSheetDialog.changeQuickRedirect, false, 8304, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                editDialog.dialogWindow = editDialog.getWindow();
                editDialog.width = width;
                editDialog.height = height;
            }
            // Stored as the current dialog, so dismissSheet and release will dismiss this edit
            // dialog.
            this.dialog = editDialog;
            return new BottomSheetBuilder(activity, editDialog);
        }
    }

    public final BottomSheetListSheet createSlideListSheet(final ZybBaseActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7444, new Class[]{Activity.class}, BottomSheetListSheet.class);
        if (result.isSupported) {
            return (BottomSheetListSheet) result.result;
        }
        PatchProxyResult sizedResult = PatchProxy.proxy(new Object[]{activity, maxHeight, maxHeight}, this, changeQuickRedirect, false, 7445, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, BottomSheetListSheet.class);
        if (sizedResult.isSupported) {
            return (BottomSheetListSheet) sizedResult.result;
        } else {
            BottomSheetListSheet sheet;
            this.dialog = new CustomHeightBottomSheetDialog(activity, maxHeight, maxHeight);
            // Type 9 is the value BottomSheetListSheet.buildSheet requires before it builds the
            // list.
            sheet = new BottomSheetListSheet(activity, this.dialog, 9);
            return sheet;
        }
    }

    public final void dismissSheet() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7450, new Class[0], Void.TYPE).isSupported) {
            // The field is cleared before dismissing, so a repeated call finds null and does
            // nothing, and a dialog that is not showing is just dropped.
            CustomHeightBottomSheetDialog dialog = this.dialog;
            this.dialog = null;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }

    @Override
    public final void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7449, new Class[0], Void.TYPE).isSupported) {
            // Parent cleanup runs first, then the tracked sheet is dismissed.
            super.release();
            this.dismissSheet();
        }
    }
}
