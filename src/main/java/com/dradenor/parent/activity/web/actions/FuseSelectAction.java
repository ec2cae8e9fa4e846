/*
 * Stores the "tid" value a web page sends in mSelectTid, where other code can read it through
 * getMSelectTid. The page's callback is never called.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

public final class FuseSelectAction extends WebAction {
    public static final Companion Companion;
    private static final String ACTION_PARAM_TID = "tid";
    /**
     * Set to an empty string by the constructor, so it holds null only if setMSelectTid is given
     * null.
     */
    private String mSelectTid;

    public static final class Companion {
        private Companion() {
        }
    }

    public final String getMSelectTid() {
        return this.mSelectTid;
    }

    public final void setMSelectTid(String str) {
        this.mSelectTid = str;
    }

    static {
        Companion = new Companion();
    }

    public FuseSelectAction() {
        this.mSelectTid = "";
    }

    @Override
    public void onAction(Activity activity, JSONObject paramObject, HybridWebView.ActionCallback callBack) {
        // A null paramObject keeps the previous value, but a page that omits tid resets it to an
        // empty string.
        if (paramObject != null) {
            String tid = paramObject.optString(ACTION_PARAM_TID, "");
            this.mSelectTid = tid;
        }
    }
}
