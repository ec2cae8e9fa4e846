/*
 * Hides the soft keyboard for a given EditText, after moving focus to its parent.
 */
package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

    /**
     * Fetched from the first activity passed in and then reused for every later call.
     */
    private static InputMethodManager inputMethodManager;

    public static void hideKeyboard(Activity activity, EditText editText) {
        if (null == activity || null == editText) {
            return;
        }
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (null != inputMethodManager) {
            ViewGroup parent = (ViewGroup) editText.getParent();
            if (parent != null) {
                // Moving focus to the parent takes it away from the EditText before the keyboard
                // is hidden.
                parent.requestFocus();
            }
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
