/*
 * Handles the page's "updateTid" call by passing a position and an id to the search activity's
 * updateResultItem; hosts of other types ignore it.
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
 * 题目存在tid的变化，下发新的tid，刷新相关的搜索结果
 */
@FeAction(name = "updateTid")
public class UpdateTidAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback property) throws JSONException {
        // Proceeds only when no patch takes the call and the host is an AbstractSearchActivity; no
        // reply is sent either way.
        if(!(PatchProxy.proxy(new Object[]{activity, jsonObject, property}, this, changeQuickRedirect, false, 31815, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) && activity instanceof AbstractSearchActivity) {
            AbstractSearchActivity searchActivity = (AbstractSearchActivity) activity;
            // The id is read from the "qid" key, not "tid", with an empty-string default. pos
            // defaults to 0, so a call with neither key updates item 0 with an empty id.
            String tid = jsonObject.optString("qid", "");
            int pos = jsonObject.optInt("pos", 0);
            searchActivity.updateResultItem(pos, tid);
        }
    }
}
