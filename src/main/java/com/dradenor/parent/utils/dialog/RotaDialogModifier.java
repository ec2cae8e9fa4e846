/*
 * Collects optional dialog tweaks through chainable setters, then applies them to a dialog view
 * through RotaDialogController in innerModify. Unset fields keep Java defaults. By default the
 * title divider is hidden, and both title icons are hidden because their resource is 0. Subclasses
 * can override customModify, which runs after the standard changes.
 */
package com.dradenor.parent.utils.dialog;

import android.view.View;

import com.dradenor.parent.utils.R;

public class RotaDialogModifier {
    boolean mTitleDividerVisible;
    int mRightTitleIconRes;
    View.OnClickListener mRightTitleIconClickListener;
    int mLeftTitleIconRes;
    View.OnClickListener mLeftTitleIconClickListener;
    /**
     * Only positive ids are applied; 0 leaves the view's existing background.
     */
    int mBackgroundRes;

    public RotaDialogModifier setTitleDividerVisible(boolean visible) {
        mTitleDividerVisible = visible;
        return this;
    }
    public boolean isTitleDividerVisible() {
        return mTitleDividerVisible;
    }
    public RotaDialogModifier setBackgroundRes(int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public int getRightTitleIconRes() {
        return mRightTitleIconRes;
    }

    public RotaDialogModifier setRightTitleIconRes(int rightTitleIconRes, View.OnClickListener mRightTitleIconClickListener) {
        this.mRightTitleIconRes = rightTitleIconRes;
        this.mRightTitleIconClickListener = mRightTitleIconClickListener;
        return this;
    }

    public int getLeftTitleIconRes() {
        return mLeftTitleIconRes;
    }

    public RotaDialogModifier setLeftTitleIconRes(int leftTitleIconRes, View.OnClickListener mLeftTitleIconClickListener) {
        this.mLeftTitleIconRes = leftTitleIconRes;
        this.mLeftTitleIconClickListener = mLeftTitleIconClickListener;
        return this;
    }

    /**
     * Clearing the listener makes the controller fall back to its close listener for this icon.
     */
    public RotaDialogModifier setRightTitleIconAsClose() {
        this.mRightTitleIconRes = R.drawable.scrape_card_close_selector;
        this.mRightTitleIconClickListener = null;
        return this;
    }
    /**
     * Changes only the listener, keeping whatever icon resource was set before.
     */
    public RotaDialogModifier setCustomRightIconClickListener(View.OnClickListener mRightTitleIconClickListener) {
        this.mRightTitleIconClickListener = mRightTitleIconClickListener;
        return this;
    }

    /**
     * customModify runs last, so a subclass's changes take precedence over the standard ones
     * applied here.
     */
    final void innerModify(RotaDialogController dialogContoller, View contentView) {
        if (mBackgroundRes > 0) {
            contentView.setBackgroundResource(mBackgroundRes);
        }
        dialogContoller.setTitleDividerVisible(contentView,mTitleDividerVisible);
        dialogContoller.setTitleLeftIconRes(contentView, mLeftTitleIconRes, mLeftTitleIconClickListener);
        dialogContoller.setTitleRightIconRes(contentView, mRightTitleIconRes, mRightTitleIconClickListener);
        customModify(dialogContoller,contentView);
    }

    protected void customModify(RotaDialogController dialogContoller, View contentView) {
        // for override
    }

}
