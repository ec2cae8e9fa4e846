/*
 * Watches the soft keyboard for an activity that hosts a hybrid web view and tells the page how
 * much room the keyboard takes, by calling NATIVE_CALLBACK with a viewLayout action.
 * SoftHideKeyboardUtil reports each change to onKeyboardChanged. That method either sends the
 * height straight to the page or first sets the view's bottom margin and sends the value after the
 * next layout pass. Window flags and the listener set up in the constructor must be undone with
 * release().
 */
package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.livecommon.ui.SoftHideKeyboardUtil;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;

public class KeyboardAdjustHelper implements SoftHideKeyboardUtil.OnKeyboardChangeListener {

    /**
     * Weak references let the activity and web view be collected even if this helper outlives
     * them.
     */
    private WeakReference<Activity> activityRef;
    private SoftHideKeyboardUtil keyboardListener;

    private WeakReference<View> viewRef;
    private WeakReference<CacheHybridWebView> webViewRef;

    /**
     * A negative value selects the direct-notify branch in onKeyboardChanged; only the field
     * initializer assigns it.
     */
    private int hideHeight = -1;
    private boolean adjustEnabled = true;

    public KeyboardAdjustHelper(Activity activity, CacheHybridWebView webView) {
        // Both references point at the same web view: viewRef is the view whose margin changes,
        // and webViewRef receives the JavaScript callback.
        this.viewRef = new WeakReference<>(webView);
        this.webViewRef = new WeakReference<>(webView);
        setupKeyboardListener(activity);
    }

    /**
     * Setup runs only when both the activity and the view are present; otherwise activityRef and
     * keyboardListener stay null, and release() dereferences both without checks.
     * FLAG_LAYOUT_NO_LIMITS is cleared here and added back in release().
     */
    private void setupKeyboardListener(Activity activity) {
        if (activity != null && viewRef != null && viewRef.get() != null) {
            activityRef = new WeakReference<>(activity);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            keyboardListener = new SoftHideKeyboardUtil(activity, this);
            keyboardListener.setChildOfContent(viewRef.get());
            keyboardListener.assistActivity();
        }
    }

    @Override
    public void onKeyboardChanged(boolean isAdjust, int keyboardHeight, int orientation) {
        LegacyLogHelper.logDebug("LiveKeyBoardHelper" + "isAdjust: " + adjustEnabled + " keyboardHeight: " +
                keyboardHeight + " mHideHeight: " + hideHeight);

        // With hideHeight positive, the margin is the keyboard height minus hideHeight: keyboard
        // 800 and hideHeight 100 give a margin of 700. When the keyboard height is 0, the margin
        // stays 0.
        if (!adjustEnabled || hideHeight < 0) {
            notifyViewLayout(keyboardHeight);
        } else {
            int bottomMargin = keyboardHeight;
            if (keyboardHeight > 0 && hideHeight > 0) {
                bottomMargin = keyboardHeight - hideHeight;
            }

            adjustBottomMargin(bottomMargin);
        }
    }

    private void adjustBottomMargin(final int bottomMargin) {
        if (null == viewRef) {
            return;
        }
        View view = viewRef.get();
        if (null == view) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (null != layoutParams && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin > 0 ? bottomMargin : 0;
            view.requestLayout();

            final View target = view;
            // The page is notified only after the new margin has been laid out, and the listener
            // removes itself so that it fires once per adjustment.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    notifyViewLayout(bottomMargin);
                    // removeOnGlobalLayoutListener exists only from API 16; older releases need
                    // the deprecated spelling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    private void notifyViewLayout(int bottomMargin) {
        // Negative values are reported as 0; void(0) keeps loadUrl from replacing the page with
        // the expression's result.
        String jsUrl = "javascript:NATIVE_CALLBACK({\"action_type\":\"viewLayout\",\"data\":"
                + (bottomMargin > 0 ? bottomMargin : 0) + "});void(0);";

        if (webViewRef != null && webViewRef.get() != null) {
            webViewRef.get().loadUrl(jsUrl);
        }
    }

    /**
     * After release, notifyViewLayout and adjustBottomMargin do nothing because both references
     * are nulled.
     */
    public void release() {
        LegacyLogHelper.logDebug("LiveKeyBoardHelper" + "release webView clear");

        Activity activity = activityRef.get();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        keyboardListener.release();

        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }

        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
