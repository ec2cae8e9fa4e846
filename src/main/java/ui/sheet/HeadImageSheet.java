/*
 * Builds a head-image alert dialog. SheetDialogFactory.createHeadImageSheet creates it with type 6
 * and sets owner. Callers fill title, subtitle, message, footer, image, callback and dismissible,
 * then call create. create wraps these in a new HeadImageDialogView, registers a margin-stripping
 * modifier and passes the view to the owner's createViewDialog, together with the inherited
 * cancel, theme and style settings.
 */
package ui.sheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.AlertDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.dialog.template.HeadImageDialogView;
import com.syronix.design.test.TestDialogActivity.HeadImageCallback;

import app.dialog.BaseDialogBuilder;
import app.dialog.ToastUtil;

public final class HeadImageSheet extends BaseDialogBuilder<HeadImageSheet> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SheetDialogFactory owner;
    public String title;
    public String subtitle;
    public String message;
    public String footer;
    public boolean dismissible;
    public HeadImageDialogView dialogView;
    public HeadImageCallback callback;
    public Drawable image;

    @Override
    public final AlertDialog create() {
        // A redirect through changeQuickRedirect can supply the dialog, skipping everything below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7453, new Class[0], AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        } else {
            // Only type 6 produces a dialog; any other type returns null.
            if (this.type != 6) {
                return null;
            } else {
                // The modifier container is created only on first use, so modifiers a caller added
                // earlier are kept.
                if (this.modify == null) {
                    this.modify = new AlertDialogBuilder();
                }

                String subtitle = this.subtitle;
                String message = this.message;
                String footer = this.footer;
                this.dialogView = new HeadImageDialogView(this.activity, subtitle, message, footer, this.title, this.dismissible);
                this.dialogView.setCancelButton(null);
                this.dialogView.setImageDrawable(this.image);
                this.dialogView.setHeadImageCallBack(this.callback);
                // The modify object is reused, so each call to create adds one more
                // HeadImageMarginCallback to it.
                this.modify.addModify(new HeadImageMarginCallback()::apply);
                ToastUtil owner = this.owner;
                HeadImageDialogView view = this.dialogView;
                boolean cancelable = this.cancelable;
                boolean canceledOnTouchOutside = this.canceledOnTouchOutside;
                DialogModifier builder = this.modify;
                int positionType = this.themeId;
                int styleType = this.style;
                // Empty strings and nulls fill the other arguments; the dialog content, the cancel
                // flags, the modifier, themeId and style all come from this builder.
                return owner.createViewDialog(this.activity, "", "", "", null, view, cancelable, canceledOnTouchOutside, null, builder, positionType, styleType, null);
            }
        }
    }

    public HeadImageSheet(int type, Activity activity, ToastUtil factory) {
        super(type, activity, factory);
    }
}
