/*
 * Builds a message-only alert dialog for builder type 1. It adds a view modifier that gives the
 * content panel a 28 dp bottom margin when the dialog has neither a positive nor a negative button
 * label. create() first asks PatchProxy for a replacement result, then fills the shared
 * DialogModifier and passes the builder's fields to ToastUtil.createMessageDialog. Any other type
 * is offered to the base class's redirect and otherwise yields null.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.dradenor.parent.R;

import util.DensityUtils;

public final class BottomMarginDialogBuilder extends BaseDialogBuilder<BottomMarginDialogBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Body text handed to createMessageDialog, and the only field this builder adds.
     */
    public CharSequence message;
    public BottomMarginDialogBuilder(int type, Activity activity, ToastUtil utils) {
        super(type, activity, utils);
    }

    @Override
    public final AlertDialog create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1148, new Class[0],
                AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        // Only type 1 is built here; every other value skips the switch and reaches the base-class
        // redirect below.
        switch (type) {
            case 1:
                // Created only when absent, so a modifier already set on the builder keeps its
                // entries and this one is appended after them.
                if (null == this.modify) {
                    this.modify = new DialogModifier();
                }
                this.modify.addModify(new DialogModifier.ViewModifier() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void modify(AlertController dialog, View layout) {
                        if (PatchProxy.proxy(new Object[]{dialog, layout}, this, changeQuickRedirect, false, 1149,
                                new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The labels are read when the modifier runs, not when it is added. If
                        // either label is non-empty the layout is left alone, so the margin
                        // applies only to dialogs without buttons.
                        if (!(TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText))) return;
                        View bottom = layout.findViewById(R.id.contentPanel);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottom.getLayoutParams();
                        params.bottomMargin = DensityUtils.dp2px(28.0F);
                        bottom.setLayoutParams(params);
                    }
                });
                // When no negative-listener holder is set, null is passed instead of calling get()
                // on it.
                return utils.createMessageDialog
                        (activity,
                                this.title,
                                this.positiveText,
                                this.negativeText,
                                this.negListener == null ?
                                        null : this.negListener.get(),
                                this.message,
                                this.cancelable,
                                this.canceledOnTouchOutside, this.dismissListener, this.modify, this.themeId, this.style);
        }
        // 其他类型走基类的补丁入口
        PatchProxyResult baseResult = PatchProxy.proxy(new Object[0], this, BaseDialogBuilder.changeQuickRedirect, false,
                1145, new Class[0], AlertDialog.class);
        if (baseResult.isSupported) {
            return (AlertDialog) baseResult.result;
        }
        // Reached for every type other than 1 when the base-class redirect supplies no dialog.
        return null;
    }
}
