/*
 * Lets a page pick a school. onAction stores the callback and starts SearchSchoolActivity
 * (argument 1) under request code 1919. onActivityResult then reads the chosen name and id and
 * returns {"school_name", "school_id"} through that stored callback, so both calls must reach the
 * same instance.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.school.SearchSchoolActivity;

import org.json.JSONObject;

public final class ClassesSearchSchoolAction extends WebAction {
    private HybridWebView.ActionCallback mCallBack;
    public static final int REQUEST_CODE_SEARCH_SCHOOL = 1919;
    public static final Companion Companion = new Companion();

    public final HybridWebView.ActionCallback getMCallBack() {
        return this.mCallBack;
    }

    public final void setMCallBack(HybridWebView.ActionCallback actionCallback) {
        this.mCallBack = actionCallback;
    }

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        this.mCallBack = actionCallback;
        if (activity != null) {
            activity.startActivityForResult(SearchSchoolActivity.Companion.createIntent(activity, 1), REQUEST_CODE_SEARCH_SCHOOL);
        }
    }

    /**
     * Builds the reply object. Any exception from put is rethrown unchecked through sneakyThrow.
     */
    private final JSONObject transData(String str, int i) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("school_name", str);
            jSONObject.put("school_id", i);
            return jSONObject;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int i, int i2, Intent intent) {
        super.onActivityResult(activity, hybridWebView, i, i2, intent);
        // Results with another code or a non-OK status are ignored, and the page gets no reply.
        if (i == 1919 && i2 == -1) {
            String str = "";
            // A null intent or a missing SCHOOL_NAME gives ""; a missing SCHOOL_ID gives 0. For
            // example, a null intent yields {"school_name":"","school_id":0}.
            String stringExtra = intent != null ? intent.getStringExtra("SCHOOL_NAME") : str;
            if (stringExtra != null) {
                str = stringExtra;
            }
            int intExtra = intent != null ? intent.getIntExtra("SCHOOL_ID", 0) : 0;
            HybridWebView.ActionCallback actionCallback = this.mCallBack;
            if (actionCallback != null) {
                actionCallback.call(transData(str, intExtra));
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
