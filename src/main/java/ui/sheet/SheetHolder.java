/*
 * Base for list sheets. It keeps the activity, the dialog to fill and a type code, all fixed at
 * construction, plus a mutable items list that BottomSheetListSheet reads when it builds.
 */
package ui.sheet;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import java.util.List;

import model.SheetItem;

public abstract class SheetHolder<T extends SheetHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<? extends SheetItem> items;
    public final ZybBaseActivity activity;
    public final int type;
    public final CustomHeightBottomSheetDialog dialog;

    public SheetHolder(final ZybBaseActivity activity,
                       final CustomHeightBottomSheetDialog dialog, final int type) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }
}
