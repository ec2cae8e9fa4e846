/*
 * Starts SearchScanCodeActivity with source "SOURCE_WEB" under request code 1919 and stores the
 * page callback. When that activity returns RESULT_OK, the string extra isbn_scan_result is parsed
 * as a JSON object and handed to the callback.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.feedback.SearchScanCodeActivity;

import org.json.JSONObject;

public final class CodeScanAction extends WebAction {
    private Activity mActivity;
    private HybridWebView.ActionCallback mCallBack;
    public static final Companion Companion = new Companion();
    public static final String ISBN_SCAN_RESULT = "isbn_scan_result";
    public static final int REQUEST_CODE_ISBN_SCAN = 1919;

    public final HybridWebView.ActionCallback getMCallBack() {
        return this.mCallBack;
    }

    public final void setMCallBack(HybridWebView.ActionCallback actionCallback) {
        this.mCallBack = actionCallback;
    }

    public final Activity getMActivity() {
        return this.mActivity;
    }

    public final void setMActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        this.mCallBack = actionCallback;
        // Kept only through its getter and setter; onActivityResult uses the activity it is given.
        this.mActivity = activity;
        if (activity != null) {
            activity.startActivityForResult(SearchScanCodeActivity.createIntentAction((Context) activity, "SOURCE_WEB"), REQUEST_CODE_ISBN_SCAN);
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int i, int i2, Intent intent) {
        try {
            super.onActivityResult(activity, hybridWebView, i, i2, intent);
            // Other request codes or non-OK results return without a callback.
            if (i == REQUEST_CODE_ISBN_SCAN && i2 == -1) {
                String stringExtra = intent != null ? intent.getStringExtra(ISBN_SCAN_RESULT) : null;
                // A null intent or a missing extra becomes "", and the page then receives an empty
                // JSON object.
                String str = stringExtra != null ? stringExtra : "";
                if (!(str.length() > 0)) {
                    HybridWebView.ActionCallback actionCallback = this.mCallBack;
                    if (actionCallback != null) {
                        actionCallback.call(new JSONObject());
                    }
                } else {
                    HybridWebView.ActionCallback actionCallback2 = this.mCallBack;
                    if (actionCallback2 != null) {
                        // A result that is not a JSON object makes the JSONObject constructor
                        // throw JSONException. It is rethrown unchecked below, and the callback is
                        // not called.
                        actionCallback2.call(new JSONObject(str));
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
