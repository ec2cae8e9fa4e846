/*
 * Shows rotated content over an activity: a full-screen view dialog, a waiting dialog with a
 * message, a timed toast added to a container, and an alert built from a common layout and shown
 * through the view dialog. The public show methods move to the main thread when called from
 * another thread, then build the window, rotate the content and stretch the window to fill the
 * screen. One view dialog and one waiting dialog are kept in fields, so each dismiss method closes
 * and forgets the latest dialog of its kind. The alert path reuses the view dialog field, so
 * dismissDialog only has to forward to dismissViewDialog.
 */
package com.dradenor.parent.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.camera.widget.RotateViewAnimUtils;

public class RotaDialogUtil {
    /**
     * Latest dialog built by viewDialog, including alerts from dialog(); dismissViewDialog sets it
     * to null.
     */
    private Dialog mViewDialog;
    /**
     * Latest dialog built by waitingDialog; dismissWaitingDialog sets it to null.
     */
    private Dialog mWaitingDialog;
    /**
     * 展示View
     *
     * @see {@link #showViewDialog(Activity, View, int, boolean, boolean, int, DialogInterface.OnCancelListener)}
     */
    public void showViewDialog(final Activity activity, final View view, final int rota, final int fullScreenFlag) {
        // Defaults: both the back key and an outside touch close the dialog, and no cancel
        // listener is given.
        showViewDialog(activity, view, rota, true, true, fullScreenFlag, null);
    }

    /**
     * 展示View
     *
     * @param rota                     旋转角度
     * @param cancelable               可以按返回键关闭
     * @param isCanceledOnTouchOutside 点击外部可关闭
     * @param fullScreenFlag           全屏
     */
    public void showViewDialog(final Activity activity, final View view, final int rota, final boolean cancelable, final boolean isCanceledOnTouchOutside, final int fullScreenFlag, final DialogInterface.OnCancelListener onCancelListener) {
        // Dialog windows are built on the UI thread. A call from another thread is posted to the
        // activity's main looper and runs later. A call on the main thread builds the dialog
        // before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    viewDialog(activity, view, rota, cancelable, isCanceledOnTouchOutside, fullScreenFlag, onCancelListener);
                }
            });
        } else {
            viewDialog(activity, view, rota, cancelable, isCanceledOnTouchOutside, fullScreenFlag, onCancelListener);
        }
    }

    void viewDialog(final Activity activity, final View view, final int rota, final boolean cancelable, final boolean isCanceledOnTouchOutside, final int fullScreenFlag, final DialogInterface.OnCancelListener onCancelListener) {
        try {
            mViewDialog = new Dialog(activity, R.style.TransparentDialog);
            // Only the exact FLAG_FULLSCREEN value turns on full screen. Any other value, such as
            // the 0 the alert overloads pass, leaves the window flags unchanged.
            if (fullScreenFlag == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From KitKat on, the status bar is also made translucent so the content can
                    // lie under it.
                    mViewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                mViewDialog.getWindow().setFlags(fullScreenFlag, fullScreenFlag); //设置全屏
            }
            mViewDialog.setContentView(R.layout.rota_view_dialog_layout);
            // The layout supplies a FrameLayout. The caller's view is added at its own size with
            // centre gravity, so it stays centred when rotated.
            FrameLayout contentView = mViewDialog.getWindow().findViewById(R.id.rota_view_container);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            contentView.addView(view, layoutParams);

            // An angle of 0 leaves the view as it is. For example, 90 turns it a quarter turn
            // clockwise about its own middle, since that is the default pivot.
            if (rota != 0) {
                view.setRotation(rota); // 设置旋转方向和度数
            }

            // 点击内容本身不关闭，点击外层容器时关闭并回调取消
            if (cancelable && isCanceledOnTouchOutside) {
                // The content consumes every touch, so taps on it never reach the container and do
                // not close the dialog.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // Any touch that reaches the container lies outside the content. dismiss() does
                // not fire the cancel listener, so the listener is called by hand here.
                contentView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        dismissViewDialog();
                        if (null != onCancelListener) {
                            onCancelListener.onCancel(mViewDialog);
                        }
                        return false;
                    }
                });
            }
            mViewDialog.setCancelable(cancelable);
            mViewDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            // This listener also runs when the back key cancels the dialog.
            mViewDialog.setOnCancelListener(onCancelListener);
            // A finishing activity gets no dialog on screen, but the built dialog is still held in
            // mViewDialog, so dismissViewDialog can clear it.
            if (!activity.isFinishing()) {
                try {
                    mViewDialog.show();
                    // The window is widened to full screen after show. The container then covers
                    // the whole screen, and every touch off the content lands on it.
                    WindowManager.LayoutParams lp = mViewDialog.getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    mViewDialog.getWindow().setAttributes(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The view dialog on show now (the one every show method uses), or null. */
    public Dialog getDialog() {
        return mViewDialog;
    }

    /**
     * 隐藏当前得view窗体
     */
    public void dismissViewDialog() {
        // Works when no dialog exists or the dialog is already hidden. The field is cleared either
        // way, so a second call does nothing.
        try {
            if (mViewDialog != null && mViewDialog.isShowing()) {
                mViewDialog.dismiss();
            }
            mViewDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示等待弹窗，不可取消
     */
    public void showWaitingDialog(final Activity activity, final String messageString, final int rota) {
        // Neither the back key nor an outside touch closes this dialog; only dismissWaitingDialog
        // does.
        showWaitingDialog(activity, messageString, rota, false, false, null);
    }

    /**
     * 显示等待弹窗
     *
     * @param cancelable               键盘按钮触发
     * @param isCanceledOnTouchOutside 点击物理外部取消
     */
    public void showWaitingDialog(final Activity activity, final String messageString, final int rota, final boolean cancelable, final boolean isCanceledOnTouchOutside, final DialogInterface.OnCancelListener onCancelListener) {
        // Off the UI thread the call is posted to the activity's main looper, as with the view
        // dialog.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    waitingDialog(activity, messageString, rota, cancelable, isCanceledOnTouchOutside, onCancelListener);
                }
            });
        } else {
            waitingDialog(activity, messageString, rota, cancelable, isCanceledOnTouchOutside, onCancelListener);
        }
    }

    /**
     * Unlike viewDialog, nothing here catches exceptions. A layout or show failure reaches the
     * caller, or the main looper when the call was posted.
     */
    void waitingDialog(final Activity activity, final String messageString, final int rota, final boolean cancelable, final boolean isCanceledOnTouchOutside, final DialogInterface.OnCancelListener onCancelListener) {
        mWaitingDialog = new Dialog(activity, R.style.rota_waiting_dialog);
        mWaitingDialog.setContentView(R.layout.rota_waiting_dialog_layout);
        TextView messageView = mWaitingDialog.getWindow().findViewById(R.id.rota_dialog_waiting_message);
        messageView.setText(messageString);
        // Only the inner content view is rotated. The window stays upright and is stretched to
        // full screen after show.
        if (rota != 0) {
            mWaitingDialog.getWindow().findViewById(R.id.rota_waiting_content).setRotation(rota);
        }
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mWaitingDialog.setOnCancelListener(onCancelListener);
        if (!activity.isFinishing()) {
            mWaitingDialog.show();
            WindowManager.LayoutParams lp = mWaitingDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWaitingDialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * 隐藏等待框
     */
    public void dismissWaitingDialog() {
        try {
            if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                mWaitingDialog.dismiss();
            }
            mWaitingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认间距100dp，展示toast
     *
     * @see {@link #showToast(FrameLayout, CharSequence, int, int)}
     */
    public void showToast(final FrameLayout container, final CharSequence message, final int rota) {
        // 100 dp is converted to pixels for the display density; at density 3.0 that is 300 px.
        showToast(container, message, rota, DensityUtils.dp2px(100.0f));
    }

    /**
     * 展示toast
     */
    public void showToast(final FrameLayout container, final CharSequence message,final int rota, final int padding) {
        // Toasts have no activity here, so they post to the process-wide main looper instead.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast(container, message, rota, padding);
                }
            });
        } else {
            toast(container, message, rota, padding);
        }
    }

    /**
     * A null container shows nothing. The layout is inflated against the container to get fitting
     * layout params, but it is attached only by the addView below.
     */
    private void toast(FrameLayout container, CharSequence message, int rota, int padding) {
        if (container != null) {
            final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.rota_transient_toast, container, false);
            TextView messageView = view.findViewById(R.id.rota_toast_message);
            messageView.setText(message);
            container.addView(view);
            // Rotation and padding are applied after addView, once the view is in the container.
            RotateViewAnimUtils.setViewRotation(view, rota, padding, true);
            // The toast removes itself 2000 ms later on the container's thread. No handle is kept
            // to end it sooner.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.removeFromParent(view);
                }
            }, 2000);
        }
    }

    /**
     * 展示旋转弹窗
     */
    public void showDialog(final Activity activity, final String positivaName, final String negativeName, final DialogUtil.ButtonClickListener listener, final CharSequence message, final int rota) {
        // Same as the titled overload, with a null title.
        showDialog(activity, null, positivaName, negativeName, listener, message, rota);
    }

    /**
     * 展示旋转弹窗
     */
    public void showDialog(final Activity activity, final String title, final String positivaName, final String negativeName, final DialogUtil.ButtonClickListener listener, final CharSequence message, final int rota) {
        // Defaults: the back key and an outside touch both close the alert, with no full screen,
        // no cancel listener and no modifier.
        showDialog(activity, title, positivaName, negativeName, listener, message, rota, true, true, null);
    }

    /**
     * 展示旋转弹窗
     */
    public void showDialog(final Activity activity, final String title, final String positivaName, final String negativeName, final DialogUtil.ButtonClickListener listener, final CharSequence message, final int rota, RotaDialogModifier modify) {
        // Keeps the closing defaults and no full screen, but passes the caller's modifier.
        showDialog(activity, title, positivaName, negativeName, listener, message, rota, true, true, 0, null, modify);
    }

    /**
     * 展示旋转弹窗
     *
     * @param rota                     旋转角度
     * @param cancelable               可以按返回键关闭
     * @param isCanceledOnTouchOutside 点击外部可关闭
     */
    public void showDialog(final Activity activity, final String title, final String positivaName, final String negativeName, final DialogUtil.ButtonClickListener listener, final CharSequence message,  final int rota, final boolean cancelable, final boolean isCanceledOnTouchOutside, final DialogInterface.OnCancelListener onCancelListener) {
        showDialog(activity, title, positivaName, negativeName, listener, message, rota, cancelable, isCanceledOnTouchOutside, 0, onCancelListener, null);
    }

    public void showDialog(final Activity activity, final String title, final String positivaName, final String negativeName, final DialogUtil.ButtonClickListener listener, final CharSequence message,  final int rota, final boolean cancelable, final boolean isCanceledOnTouchOutside, final int fullScreenFlag, final DialogInterface.OnCancelListener onCancelListener, RotaDialogModifier modify) {
        // This path does not switch threads itself. Inflation and controller setup run on the
        // caller's thread, and only the showing step is posted when needed.
        dialog(activity, title, positivaName, negativeName, listener, message, rota, cancelable, isCanceledOnTouchOutside, fullScreenFlag, onCancelListener, modify);
    }

    void dialog(final Activity activity, final String title, final String positivaName, final String negativeName, final DialogUtil.ButtonClickListener listener, final CharSequence message, final int rota, final boolean cancelable, final boolean isCanceledOnTouchOutside, final int fullScreenFlag, DialogInterface.OnCancelListener onCancelListener, RotaDialogModifier modify) {
        try {
            // Inflated without a parent, because the view dialog adds it to its own container.
            View dialogView = LayoutInflater.from(activity).inflate(com.dradenor.parent.utils.R.layout.common_alert_dialog_custom, null);
            // 设置内容
            RotaDialogController controller = new RotaDialogController(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });

            controller.setupTitle(dialogView, title);
            controller.setupContent(dialogView, message);
            controller.setupButtons(dialogView, positivaName, negativeName, null, listener);
            // The alert is shown through the view dialog, so mViewDialog tracks it and
            // dismissDialog closes it.
            showViewDialog(activity, dialogView, rota, cancelable, isCanceledOnTouchOutside, fullScreenFlag, onCancelListener);
            // A null modifier is replaced by a default one, so innerModify always runs on the
            // built view. When showViewDialog posted to the UI thread, it runs before the dialog
            // appears.
            if (null == modify) {
                modify = new RotaDialogModifier();
            }
            modify.innerModify(controller, dialogView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        dismissViewDialog();
    }
}
