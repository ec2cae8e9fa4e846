/*
 * Keeps one Dialog in the dialog field and builds it in one of two forms: a cancelable full screen
 * sheet around a caller's view, or a centered loading dialog that cannot be cancelled.
 * dismissDialog closes it and clears the field, and dismiss forwards to it. In the full screen
 * form the caller's view consumes its own touches, so only touches on the surrounding frame reach
 * DialogCancelTouchListener, which dismisses the dialog and calls the cancel listener. Exceptions
 * inside the show and dismiss bodies are printed and swallowed.
 */
package app.net.errors;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;
import com.dradenor.calrevan.utils.CancelListener;

public final class SearchResultHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by both show methods and cleared by dismissDialog, so it is null before anything is
     * shown and after a normal dismissal.
     */
    public Dialog dialog;

    public final void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13489, new Class[0], Void.TYPE).isSupported) {
            dismissDialog();
        }
    }

    public final void dismissDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13478, new Class[0], Void.TYPE).isSupported) {
            try {
                // Only a dialog that is showing gets dismissed, but the field is cleared in both
                // cases so the next show starts fresh; any exception from the window is printed
                // and swallowed.
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                this.dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showFullScreenDialog(Activity activity, View view, CancelListener cancelListener) {
        Object[] objArr = {activity, view, Integer.valueOf(0), Byte.valueOf((byte) 1), Byte.valueOf((byte) 1), cancelListener};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 13476, new Class[]{Activity.class, View.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE).isSupported) {
            try {
                // The theme and layout are given as resource ids. The layout must contain the
                // FrameLayout looked up below, or the cast or addView throws into the catch and
                // the dialog is never shown.
                this.dialog = new Dialog(activity, 2131886918);
                // The window resizes for the soft keyboard, and the keyboard is requested visible
                // when the dialog gains focus.
                this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                this.dialog.setContentView(2131493217);
                this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                Window win = this.dialog.getWindow();
                WindowManager.LayoutParams lp = win.getAttributes();
                // The window fills the screen and is anchored to the bottom; the window animation
                // resource applies when it shows and hides.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                win.setAttributes(lp);
                win.setWindowAnimations(2131886916);
                FrameLayout frameLayout = (FrameLayout) this.dialog.getWindow().findViewById(2131299079);
                // The caller's view spans the frame's width, keeps its own height and is centered
                // in the frame.
                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fp.gravity = Gravity.CENTER;
                frameLayout.addView(view, fp);
                view.setOnTouchListener(new ConsumeTouchListener());
                frameLayout.setOnTouchListener(new DialogCancelTouchListener(this, cancelListener));
                // Back presses and outside touches also cancel, and those cancel events go to the
                // same listener.
                this.dialog.setCancelable(true);
                this.dialog.setCanceledOnTouchOutside(true);
                this.dialog.setOnCancelListener(cancelListener);
                // A finishing activity gets no dialog; for any other activity an error from show
                // is printed instead of thrown.
                if (!activity.isFinishing()) {
                    try {
                        this.dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public final void showLoadingDialog(AbstractCalreVanActivity activity, View view) {
        Object[] objArr = {activity, view, Integer.valueOf(0), Byte.valueOf((byte) 0), Byte.valueOf((byte) 0), Integer.valueOf(0), null};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 13477, new Class[]{Activity.class, View.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE).isSupported) {
            try {
                // The loading form cannot be cancelled by back, by outside touch or through a
                // cancel listener, so it stays until dismissDialog runs.
                this.dialog = new Dialog(activity, 2131886700);
                this.dialog.setContentView(2131493216);
                FrameLayout frameLayout = (FrameLayout) this.dialog.getWindow().findViewById(2131299079);
                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fp.gravity = Gravity.CENTER;
                frameLayout.addView(view, fp);
                this.dialog.setCancelable(false);
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.setOnCancelListener(null);
                if (!activity.isFinishing()) {
                    try {
                        this.dialog.show();
                        // The window is stretched to fill the screen only after show, and only
                        // when show did not throw.
                        WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        this.dialog.getWindow().setAttributes(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
