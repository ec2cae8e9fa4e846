/*
 * Closes several web pages at once. It reads the integer array under "pageIndexs" and passes it to
 * WebActivityManager.finishMultiActivity; for example, {"pageIndexs":[0,2]} passes [0,2].
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.manager.WebActivityManager;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CloseMultiPageAction extends WebAction {
    public static final Companion Companion = new Companion();
    public static final String INPUT_PAGE_INDEXS = "pageIndexs";

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        if (jSONObject != null) {
            try {
                // A missing or empty array closes nothing. A non-integer entry makes getInt throw
                // before finishMultiActivity runs; the exception is swallowed, so no page is
                // closed.
                JSONArray optJSONArray = jSONObject.optJSONArray(INPUT_PAGE_INDEXS);
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    Integer[] numArr = new Integer[optJSONArray.length()];
                    int length = optJSONArray.length();
                    // Each slot is first set to 0, then overwritten by the next loop.
                    for (int i = 0; i < length; i++) {
                        numArr[i] = 0;
                    }
                    int length2 = optJSONArray.length();
                    for (int i2 = 0; i2 < length2; i2++) {
                        numArr[i2] = Integer.valueOf(optJSONArray.getInt(i2));
                    }
                    WebActivityManager.INSTANCE.finishMultiActivity(numArr);
                }
            } catch (Exception unused) {
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
