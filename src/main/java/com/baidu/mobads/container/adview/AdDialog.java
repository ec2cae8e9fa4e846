/*
 * Builds a title-less, undimmed dialog whose window is sized by a mode chosen at construction, and
 * exposes a touch-intercepting layout as its container. The constructor stores context and mode
 * and builds everything at once, so the dialog exists, or stays null on failure, before show or
 * dismiss is called. Full mode fills the screen with a transparent background and uses the
 * container as content; half-bottom mode pins a window half the screen tall to the bottom edge. A
 * touch listener can be set afterwards and is read back through the static accessor.
 */
package com.baidu.mobads.container.adview;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class AdDialog {
    Context context;
    CommonLoginStatus dialog;
    private RelativeLayout container;
    int mode;
    private TouchListener listener;


    public static final int MODE_FULL = 0;
    public static final int MODE_HALF_BOTTOM = 1;

    public AdDialog(Context context) {
        this(context, MODE_FULL);
    }

    /**
     * Static accessor for the touch listener; returns null until setListener has been called.
     */
    public static TouchListener getListener(AdDialog adDialog) {

        return adDialog.listener;
    }

    private void setupWindow() {

        try {
            // If the dialog cannot be created, setup stops here and dialog stays null, so show and
            // dismiss become no-ops and getDialog returns null.
            dialog = new CommonLoginStatus(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // The no-title feature has to be requested before any content view is set on the
            // dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setDimAmount(0.0f);
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                TouchInterceptLayout linearLayout = new TouchInterceptLayout(this, context);
                container = linearLayout;
                // Mode 0 takes the full-screen branch; any value other than 0 or MODE_HALF_BOTTOM
                // returns after the container is created, leaving the window untouched.
                int i = mode;
                if (i != 0) {
                    if (i != MODE_HALF_BOTTOM) {
                        return;
                    }
                    WindowManager.LayoutParams windowParams = window.getAttributes();
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    windowParams.width = displayMetrics.widthPixels;
                    windowParams.gravity = Gravity.BOTTOM;

                    // For example, a 1920-pixel-tall display gives a window height of 960, with
                    // the width taken from the full display width.
                    double heightRatio = 0.5;
                    double height = displayMetrics.heightPixels * heightRatio;
                    windowParams.height = (int) height;
                    window.setAttributes(windowParams);

                } else {
                    try {
                        WindowManager.LayoutParams windowParams = window.getAttributes();
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        windowParams.gravity = Gravity.BOTTOM;
                        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        container.setLayoutParams(relativeLayoutParams);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        dialog.getWindow()
                                .getDecorView()
                                .setOnSystemUiVisibilityChangeListener(
                                        new ItemAnimationHelper(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(container);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Both fields must be set before setupWindow runs, because it reads mode and context.
     */
    public AdDialog(Context context, int adViewDialogMode) {
        this.mode = adViewDialogMode;
        this.context = context;
        setupWindow();
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }

}
