/*
 * Builds and shows full-window Android dialogs around a caller's view: either centered and not
 * cancelable, or anchored at the bottom as a cancelable sheet. The dialog field tracks the most
 * recent one. Each method first offers the call to the changeQuickRedirect hook through
 * PatchProxy. Public show methods called off the main thread post the work to the activity's main
 * looper, so window code runs only there. showDialog inflates a title, message and two-button
 * layout, fills it through a DialogBuilder, and hands it to the centered path; dismiss and
 * dismissDialog close whatever the field holds and clear it.
 */
package com.dradenor.parent.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.camera.DismissOnCancelListener;
import com.dradenor.parent.utils.ScreenUtil;

import app.dialog.ToastUtil;

/**
 * Holds at most one dialog; each show call overwrites the field. A centered show first dismisses
 * the earlier dialog; a bottom show replaces the reference without dismissing it.
 */
public final class DialogManager {
    /**
     * Static hook checked at the start of every method here through PatchProxy.proxy; when the
     * result reports isSupported, the method returns at once without doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Most recently built dialog, or null after dismissDialog; the Now methods write it on the
     * main thread, and it can hold a dialog that was built but never shown because the activity
     * was finishing.
     */
    public Dialog dialog;

    /**
     * Same effect as dismissDialog, but reached through its own hook id.
     */
    public final void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissDialog();
    }

    public final void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A built but unshown dialog is not dismissed here, yet the reference below is still
            // cleared.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDialog(Activity activity, String title, String leftText, String rightText, ToastUtil.ButtonClickListener buttonClickListener, String content, int rotation, int windowFlags, DialogInterface.OnCancelListener onCancelListener, DialogCustomizer dialogCustomizer) {
        Object[] args = {activity, title, leftText, rightText, buttonClickListener, content, new Integer(rotation), (byte) 0, (byte) 0, new Integer(windowFlags), onCancelListener, dialogCustomizer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[12];
        paramTypes[0] = Activity.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        paramTypes[3] = String.class;
        paramTypes[4] = ToastUtil.ButtonClickListener.class;
        paramTypes[5] = CharSequence.class;
        paramTypes[6] = Integer.TYPE;
        Class booleanType = Boolean.TYPE;
        paramTypes[7] = booleanType;
        paramTypes[8] = booleanType;
        paramTypes[9] = Integer.TYPE;
        paramTypes[10] = DialogInterface.OnCancelListener.class;
        paramTypes[11] = DialogCustomizer.class;
        // Returns early if either of two hook ids takes the call; both checks pass the same
        // arguments.
        if (PatchProxy.proxy(args, this, redirect, false, 30439, paramTypes, Void.TYPE).isSupported || PatchProxy.proxy(new Object[]{activity, title, leftText, rightText, buttonClickListener, content, new Integer(rotation), (byte) 0, (byte) 0, new Integer(windowFlags), onCancelListener, dialogCustomizer}, this, changeQuickRedirect, false, 30440, new Class[]{Activity.class, String.class, String.class, String.class, ToastUtil.ButtonClickListener.class, CharSequence.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, DialogInterface.OnCancelListener.class, DialogCustomizer.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Inflated with a null parent so that showCenterDialogNow can later attach it to the
            // dialog's frame.
            View contentView = LayoutInflater.from(activity).inflate(2131493037, null);
            DialogBuilderCallback callback = new DialogBuilderCallback(this);
            DialogBuilder builder = new DialogBuilder();
            // The close listener, which holds this manager, is set before setupButtons receives
            // the click listener.
            builder.closeListener = callback;
            builder.bindTitle(contentView, title);
            builder.setMessageText(contentView, content);
            builder.setupButtons(contentView, leftText, rightText, buttonClickListener);
            // This goes through the thread check, so from a background thread the show is only
            // queued when this returns.
            showCenterDialog(activity, contentView, rotation, windowFlags, onCancelListener);
            // The customizer runs after the dialog has taken the view, on the main thread: off it,
            // it is posted behind the posted show. A null customizer is skipped.
            if (dialogCustomizer != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(activity.getMainLooper()).post(() -> {
                        try {
                            dialogCustomizer.innerModify(builder, contentView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } else {
                    dialogCustomizer.innerModify(builder, contentView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCenterDialog(Activity activity, View view, int rotation, int windowFlags, DialogInterface.OnCancelListener onCancelListener) {
        Object[] args = {activity, view, new Integer(rotation), (byte) 0, (byte) 0, new Integer(windowFlags), onCancelListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[7];
        paramTypes[0] = Activity.class;
        paramTypes[1] = View.class;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Boolean.TYPE;
        paramTypes[4] = Boolean.TYPE;
        paramTypes[5] = Integer.TYPE;
        paramTypes[6] = DialogInterface.OnCancelListener.class;
        if (PatchProxy.proxy(args, this, redirect, false, 30422, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Window work stays on the main thread; a background caller gets a posted task that later
        // calls showCenterDialogNow, so until that runs, dialog still refers to the previous one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new ShowCenterDialogTask(this, activity, view, rotation, windowFlags, onCancelListener));
        } else {
            showCenterDialogNow(activity, view, rotation, windowFlags, onCancelListener);
        }
    }

    public final void showBottomDialog(Activity activity, View view, DismissOnCancelListener dismissOnCancelListener) {
        Object[] args = {activity, view, 0, (byte) 1, (byte) 1, Integer.valueOf(1024), dismissOnCancelListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[7];
        paramTypes[0] = Activity.class;
        paramTypes[1] = View.class;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Boolean.TYPE;
        paramTypes[4] = Boolean.TYPE;
        paramTypes[5] = Integer.TYPE;
        paramTypes[6] = DialogInterface.OnCancelListener.class;
        if (PatchProxy.proxy(args, this, redirect, false, 30423, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Same thread handling as the centered path, ending in showBottomDialogNow.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new ShowBottomDialogTask(this, activity, view, dismissOnCancelListener));
        } else {
            showBottomDialogNow(activity, view, dismissOnCancelListener);
        }
    }

    public final void showCenterDialogNow(Activity activity, View view, int rotation, int windowFlags, DialogInterface.OnCancelListener onCancelListener) {
        Object[] args = {activity, view, new Integer(rotation), (byte) 0, (byte) 0, new Integer(windowFlags), onCancelListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[7];
        paramTypes[0] = Activity.class;
        paramTypes[1] = View.class;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Boolean.TYPE;
        paramTypes[4] = Boolean.TYPE;
        paramTypes[5] = Integer.TYPE;
        paramTypes[6] = DialogInterface.OnCancelListener.class;
        if (PatchProxy.proxy(args, this, redirect, false, 30426, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            dismissDialog();
            this.dialog = new Dialog(activity, 2131886700);
            // 1024 requests a fullscreen window with translucent status bar
            if (windowFlags == 1024) {
                this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // The content layout must hold custom_dialog_content as a FrameLayout, otherwise the
            // cast or addView throws and the outer catch leaves nothing shown.
            this.dialog.setContentView(2131493683);
            FrameLayout frameLayout = (FrameLayout) this.dialog.getWindow().findViewById(R.id.custom_dialog_content);
            // Wrap-content with center gravity keeps the caller's view at its own size in the
            // middle of the window, which is stretched to full screen after show.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            frameLayout.addView(view, layoutParams);
            // A rotation of 90, for example, turns the view a quarter turn about its center; 0
            // leaves it untouched.
            if (rotation != 0) {
                view.setRotation(rotation);
            }
            // Back presses and outside taps are both ignored, so onCancelListener fires only when
            // code calls cancel on the dialog.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setOnCancelListener(onCancelListener);
            // Showing over a finishing activity is skipped; the dialog stays built and stored in
            // the field, but unshown.
            if (activity.isFinishing()) {
                return;
            }
            try {
                this.dialog.show();
                // MATCH_PARENT sizing is applied to the live window after show so the dialog
                // covers the screen; a failure in show or here is printed, and the field still
                // holds the new dialog.
                WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                this.dialog.getWindow().setAttributes(attributes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showBottomDialogNow(Activity activity, View view, DismissOnCancelListener dismissOnCancelListener) {
        Object[] args = {activity, view, 0, (byte) 1, (byte) 1, Integer.valueOf(1024), dismissOnCancelListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[7];
        paramTypes[0] = Activity.class;
        paramTypes[1] = View.class;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Boolean.TYPE;
        paramTypes[4] = Boolean.TYPE;
        paramTypes[5] = Integer.TYPE;
        paramTypes[6] = DialogInterface.OnCancelListener.class;
        if (PatchProxy.proxy(args, this, redirect, false, 30424, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.dialog = new Dialog(activity, 2131886918);
            this.dialog.setContentView(2131493684);
            // Unlike the centered path, translucent status and fullscreen are set here
            // unconditionally, with no flag argument to check.
            this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Window window = this.dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Full app width and three quarters of the height: an app height of 2000 pixels gives
            // a 1500-pixel sheet, and the int cast drops any fraction.
            attributes.width = ScreenUtil.getAppScreenWidth();
            attributes.height = (int) (ScreenUtil.getAppScreenHeight() * 0.75d);
            // Bottom gravity pins the sheet to the lower edge, and the animation style applies to
            // its window transitions.
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.setWindowAnimations(2131886916);
            FrameLayout frameLayout = (FrameLayout) this.dialog.getWindow().findViewById(R.id.custom_dialog_content);
            // The view spans the sheet's full width but keeps its own height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            frameLayout.addView(view, layoutParams);
            // Touches on the view and on the surrounding frame get separate listeners; the frame's
            // listener also holds this manager and the cancel listener.
            view.setOnTouchListener(new BlockTouchListener());
            frameLayout.setOnTouchListener(new DismissTouchListener(this, dismissOnCancelListener));
            // Unlike the centered dialog, back presses and outside taps cancel this one and reach
            // dismissOnCancelListener.
            this.dialog.setCancelable(true);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setOnCancelListener(dismissOnCancelListener);
            // Same finishing check as the centered path: the unshown dialog remains in the field.
            if (activity.isFinishing()) {
                return;
            }
            try {
                this.dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
