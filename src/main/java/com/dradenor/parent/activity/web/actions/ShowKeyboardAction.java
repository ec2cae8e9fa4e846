/*
 * Shows the soft keyboard when a web page calls ShowKeyboard. onAction resets the window's soft
 * input mode to unspecified and, in a BaseCacheHybridActivity, moves focus to its action bar. It
 * then posts showKeyboard on the decor view to run 300 ms later. showKeyboard forces the input
 * method on through toggleSoftInput and, being public and static, can also be called directly with
 * any activity.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.prefs.AppUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "ShowKeyboard")
public final class ShowKeyboardAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showKeyboard(Activity curActivity) {
        if (PatchProxy.proxy(new Object[]{curActivity}, null, changeQuickRedirect, true, 26973, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so
        // calling this while it is already up closes it. SHOW_FORCED keeps it open until it is
        // hidden explicitly.
        InputMethodManager imm = (InputMethodManager) curActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAction(Activity curActivity, JSONObject injectJson, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{curActivity, injectJson, jsCallback}, this, changeQuickRedirect, false, 26972, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curActivity != null) {
            Window window = curActivity.getWindow();
            // STATE_UNSPECIFIED is 0, so this clears both the state and the adjust flags set
            // earlier, such as those from setSoftInputResize.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            if (curActivity instanceof BaseCacheHybridActivity) {
                // Focus moves only when the activity is a BaseCacheHybridActivity with a non-null
                // action bar. Other activities keep their current focus.
                View mActionBar = ((BaseCacheHybridActivity) curActivity).mActionBar;
                if (mActionBar != null) {
                    mActionBar.requestFocus();
                }
            }
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // showKeyboard runs 300 ms later on the UI thread, after the mode change and
                    // the focus request. The lambda holds the activity until then.
                    decorView.postDelayed(() -> showKeyboard(curActivity), 300);
                }
            }
        }
    }

}
