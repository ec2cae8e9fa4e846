/*
 * Handles the page's "goToFeedback" call. Once both tid and sid are present and non-empty, it
 * records a click event. On a search activity it then either submits feedback directly or opens
 * the report dialog. The optional extInfo object is passed in both paths as its JSON text, or as
 * an empty string when absent.
 */
package com.dradenor.parent.whole.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.whole.activity.AbstractSearchActivity;

import analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去往搜索结果反馈
 */
@FeAction(name = "goToFeedback")
public class GoToSearchResultFeedBackAction extends WebAction {

    /**
     * Param keys; both must be present and non-empty, or nothing happens.
     */
    private static final String TID = "tid";
    private static final String SID = "sid";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key of a flag: the value 1 selects direct submission, and any other value, 0 by default,
     * shows the dialog.
     */
    private static final String toFeedBackDetail = "toFeedBackDetail";

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, HybridWebView.JsCallback property) throws JSONException {
        if(PatchProxy.proxy(new Object[]{activity, jsonObject, property}, this, changeQuickRedirect, false, 31805, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported){
            return;
        }
        if (activity == null) {
            return;
        }
        try {
            if (jsonObject.has(TID) && jsonObject.has(SID)) {
                // Any JSONException from these reads is caught at the end of the method and only
                // logged, so the page sees no error.
                String tid = jsonObject.getString(TID);
                String sid = jsonObject.getString(SID);
                JSONObject extraJobject = jsonObject.optJSONObject("extInfo");
                if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(tid)) {
                    // The event is recorded before the host check, so it is counted even when the
                    // activity is not a search activity and nothing else follows.
                    Analytics.onEvent("SEARCH_NORESULT_FEEDBACK_CLICK");
                    if (activity instanceof AbstractSearchActivity) {
                        AbstractSearchActivity searchActivity = (AbstractSearchActivity)activity;
                        int _toFeedBackDetail = jsonObject.optInt(toFeedBackDetail, 0);
                        // feedType is 14 when missing or non-numeric.
                        int feedbackType = jsonObject.optInt("feedType", 14);
                        // Example: {toFeedBackDetail:1, feedType:3} submits type 3 with extInfo's
                        // text, while omitting the flag opens the dialog instead.
                        if (1 == _toFeedBackDetail) {
                            String textContent = "";
                            if (extraJobject != null) {
                                textContent = extraJobject.toString();
                            }
                            searchActivity.submitFeedback(feedbackType, textContent);
                        } else {
                            String extInfo = "";
                            if (extraJobject != null) {
                                extInfo = extraJobject.toString();
                            }
                            searchActivity.showReportDialog(extInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
