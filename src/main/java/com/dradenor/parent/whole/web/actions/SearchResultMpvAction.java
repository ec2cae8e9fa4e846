/*
 * Declares the handler for the page's "searchResultMpv" call. It holds an sid and a pid that
 * setParam sets on the instance. The call only acts on a search activity with non-null params.
 */
package com.dradenor.parent.whole.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.whole.activity.AbstractSearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜题结果mpv
 */
@FeAction(name = "searchResultMpv")
public class SearchResultMpvAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-instance state written only by setParam.
     */
    private String mSid;
    private String mPid;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback property) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, property}, this, changeQuickRedirect, false, 31813, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other hosts or null params skip the reads, and the page gets no reply on any path.
        if (activity instanceof AbstractSearchActivity && null != jsonObject) {
            // optInt gives 0 when either flag is missing or non-numeric.
            int showAsk = jsonObject.optInt("showAsk");
            int showVipAsk = jsonObject.optInt("showVipAsk");
        }
    }

    /**
     * Replaces both ids together; passing null clears them.
     */
    public void setParam(String sid, String pid) {
        this.mSid = sid;
        this.mPid = pid;
    }

}
