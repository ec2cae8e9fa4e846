package com.baidu.homework.common.ui.dialog.core;

import android.view.Gravity;
import android.view.View;

/**
 * The look of one dialog beyond its texts: window gravity, list style and the icon at the right of
 * the title. AlertDialog applies it through innerModify once the dialog is shown; subclasses change
 * the content view in customInnerModify.
 */
public abstract class BaseDialogBuilder {
    /** Window gravity of the shown dialog. */
    public int mGravity = Gravity.CENTER;
    /** Skinned list rows; false picks the standard row layouts. */
    public boolean mUseSkin = true;
    /** Icon at the right of the title; 0 leaves it hidden. */
    public int mRightTitleIconRes;
    /** Click on that icon; null lets the icon close the dialog. */
    public View.OnClickListener mRightTitleIconClickListener;

    /** The dialog slides in from the bottom and sits there. */
    public boolean mAnimFromBottom;

    /** Whether the dialog slides in from the bottom. */
    public boolean isAnimFromBottom() {
        return mAnimFromBottom;
    }

    public BaseDialogBuilder setAnimFromBottom(boolean animFromBottom) {
        this.mAnimFromBottom = animFromBottom;
        return this;
    }

    /** Whether item lists use the list rows rather than the navigation rows. */
    public boolean isListNavigate() {
        return true;
    }

    /** Puts the close icon at the right of the title. */
    public BaseDialogBuilder setRightTitleIconAsClose() {
        this.mRightTitleIconRes = 2131232552;
        this.mRightTitleIconClickListener = null;
        return this;
    }

    public BaseDialogBuilder setRightTitleIconRes(int rightTitleIconRes, View.OnClickListener listener) {
        this.mRightTitleIconRes = rightTitleIconRes;
        this.mRightTitleIconClickListener = listener;
        return this;
    }

    /** Applies the title icon, then the subclass's own changes to the content view. */
    public final void innerModify(AlertController controller, View contentView) {
        if (mRightTitleIconRes != 0 && controller != null && controller.window != null) {
            controller.setIcon(mRightTitleIconRes, mRightTitleIconClickListener);
        }
        customInnerModify(controller, contentView);
    }

    public abstract void customInnerModify(AlertController controller, View contentView);
}
