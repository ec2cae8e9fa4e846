/*
 * Opens ShowMultiIndexPictureActivity from a web page request, passing the page's imgUrls array as
 * strings and the index of the picture to show first.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.photo.ShowMultiIndexPictureActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShowMultiIndexWebPictureAction extends WebAction {
    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity context, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        // Nothing happens without both an activity and a JSON object, or when imgUrls is missing.
        if (!(context == null || jSONObject == null)) {
            int index = jSONObject.optInt("index", 0);
            JSONArray imgUrls = jSONObject.optJSONArray("imgUrls");
            if (imgUrls != null) {
                int length = imgUrls.length();
                String[] strArr = new String[length];
                // Pre-filled with empty strings; the next loop overwrites every slot.
                for (int i = 0; i < length; i++) {
                    strArr[i] = "";
                }
                int length2 = imgUrls.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    // optString converts non-string entries to their text, so ["a.jpg", 5] becomes
                    // {"a.jpg", "5"}.
                    String str = imgUrls.optString(i2, "");
                    Intrinsics.checkExpressionValueIsNotNull(str, "it.optString(item, \"\")");
                    strArr[i2] = str;
                }
                // The index defaults to 0 and is passed on as given.
                context.startActivity(ShowMultiIndexPictureActivity.Companion.createIntent((Context) context, index, strArr));
            }
        }
    }
}
