/*
 * Handles the page's "changeCollection" call by passing a question id to the hosting search
 * activity's addToWrongNotebook or deleteFromWrongNotebook, chosen by a numeric type. Each call
 * carries a listener built on the nested interface. When the activity reports a result through
 * that listener, the page's JavaScript callback is invoked. A host that is not an
 * AbstractSearchActivity is ignored.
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
 * 加收藏、取消收藏
 */
@FeAction(name = "changeCollection")
public class ChangeCollectionAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys read from the page's params; both must be present, or the call does nothing and the
     * page gets no reply.
     */
    private final String COLLECTION_ID = "id";
    private final String COLLECTION_TYPE = "type";

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.JsCallback returnCallback) throws JSONException {
        // Proceeds only when no hot-fix patch has taken the call through PatchProxy and the host
        // is an AbstractSearchActivity.
        if(!(PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 31801, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) && activity instanceof AbstractSearchActivity) {
            AbstractSearchActivity searchActivity = (AbstractSearchActivity) activity;
            if (params.has(COLLECTION_ID) && params.has(COLLECTION_TYPE)) {
                String id = params.optString(COLLECTION_ID);
                // optInt gives 0 for a missing or non-numeric type, and any type other than 1 or 2
                // falls through with no action and no callback.
                int type = params.optInt(COLLECTION_TYPE);
                if (type == 1) {
                    searchActivity.addToWrongNotebook(id, new OnWebCollectionResultListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void collectionResultListener(String data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31802, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The add path forwards the activity's result string to the page
                            // unchanged.
                            returnCallback.call(data);
                        }
                    });
                } else if (type == 2) {
                    // The delete path passes an empty first argument along with the id.
                    searchActivity.deleteFromWrongNotebook("", id, new OnWebCollectionResultListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void collectionResultListener(String data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31803, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Unlike the add path, this one replies with an empty string whatever
                            // data the activity reports.
                            returnCallback.call("");
                        }
                    });
                }
            }
        }
    }

    /**
     * Contract the activity calls once the collection change finishes; both implementations here
     * answer the page's JavaScript callback.
     */
    public interface OnWebCollectionResultListener {
        void collectionResultListener(String data);
    }
}
