/*
 * SheetHolder subclass that only stores a SlideCustomListView, cancel text and a SlideCallback
 * alongside the inherited activity, dialog and type. It has no build method of its own.
 */
package ui.sheet;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.design.dialog.template.SlideCustomListView;
import com.syronix.design.test.TestDialogActivity.SlideCallback;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

public final class SlideListSheet extends SheetHolder<SlideListSheet> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SlideCustomListView listView;
    public String cancelText;
    public SlideCallback callback;

    public SlideListSheet(ZybBaseActivity activity,
                          CustomHeightBottomSheetDialog dialog, int type) {
        super(activity, dialog, type);
    }
}
