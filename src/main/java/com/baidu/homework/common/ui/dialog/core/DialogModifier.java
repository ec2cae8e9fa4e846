package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog look that callers hand to the dialog helpers: added ViewModifiers run in the order
 * they were added, then customModify, which subclasses override to change the content view.
 */
public class DialogModifier extends BaseDialogBuilder {

    /** One change to the content view of a dialog. */
    public interface ViewModifier {
        void modify(AlertController controller, View contentView);
    }

    private final List<ViewModifier> modifiers = new ArrayList<>();
    /** False keeps the dialog from being dismissed with back or an outside touch. */
    public boolean cancelable = true;

    public DialogModifier setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogModifier addModify(ViewModifier modifier) {
        if (modifier != null) {
            modifiers.add(modifier);
        }
        return this;
    }

    @Override
    public DialogModifier setAnimFromBottom(boolean animFromBottom) {
        super.setAnimFromBottom(animFromBottom);
        return this;
    }

    @Override
    public DialogModifier setRightTitleIconAsClose() {
        super.setRightTitleIconAsClose();
        return this;
    }

    @Override
    public DialogModifier setRightTitleIconRes(int rightTitleIconRes, View.OnClickListener listener) {
        super.setRightTitleIconRes(rightTitleIconRes, listener);
        return this;
    }

    @Override
    public final void customInnerModify(AlertController controller, View contentView) {
        for (ViewModifier modifier : modifiers) {
            modifier.modify(controller, contentView);
        }
        customModify(controller, contentView);
    }

    protected void customModify(AlertController controller, View contentView) {
    }
}
