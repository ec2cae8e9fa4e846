/*
 * Passes context, url and title to TTDelegateActivity.a and reports success at once. No field is
 * validated, and matches always returns true.
 */
package com.lorradex.action;

import android.content.Context;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.callback.ActionCallback;
import com.lorradex.filter.ValueFilter;
import com.lorradex.serialize.SerializedClass;
import com.lorradex.serialize.SerializedField;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import java.util.Map;

@SerializedClass
@ClassMeta(values = {0, 1, 121, 18})
public class WebPageAction implements ValueFilter {

    @SerializedField(name = "context")
    public Context context;

    @SerializedField(name = "title")
    public String title;

    @SerializedField(name = "url")
    public String url;

    @Override
    public boolean matches(Map<String, Object> map, Map<String, Object> map1, ActionCallback actionCallback) {
        // The arguments go url first and title second; onSuccess follows as soon as this call
        // returns.
        TTDelegateActivity.a(context, url, title);
        actionCallback.onSuccess(map1);
        return true;
    }
}
