/*
 * Answers a web page's request for search HTML in two steps. First, onAction stores the request's
 * tid and callback. Later, other code calls callBackData with a SearchHtmlResult, and the stored
 * callback receives code, tid, html and fisJson only when the result's tid matches the stored one.
 * Only the latest request is kept: each onAction replaces both fields. Results that arrive before
 * any onAction, or that belong to an older tid, are dropped.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.search.SearchHtmlSupport;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

@FeAction(name = "fuseGetHtml")
public final class FuseGetHtmlAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    /**
     * Callback of the latest request; it stays null until onAction succeeds, and callBackData does
     * nothing while it is null.
     */
    private HybridWebView.ActionCallback mCallBack;
    /**
     * Tid of the latest request; it starts empty, and a new request replaces it.
     */
    private String mTid = "";

    public final String getMTid() {
        return this.mTid;
    }

    public final void setMTid(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22995, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kotlin's check rejects null, so mTid is never null.
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.mTid = str;
    }

    public final HybridWebView.ActionCallback getMCallBack() {
        return this.mCallBack;
    }

    public final void setMCallBack(HybridWebView.ActionCallback callback) {
        this.mCallBack = callback;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        // Returns without storing anything when params or callback is null; a null activity is
        // allowed, because it is never used.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 22996, new Class[]{Activity.class, JSONObject.class, HybridWebView.ActionCallback.class}, Void.TYPE).isSupported || params == null || callback == null) {
            return;
        }
        // A missing tid throws JSONException out of onAction, which leaves the previous tid and
        // callback in place.
        String string = params.getString("tid");
        if (string == null) {
            return;
        }
        // Both fields are replaced together, so the stored callback always belongs to the stored
        // tid.
        this.mTid = string;
        this.mCallBack = callback;
    }

    public final void callBackData(SearchHtmlSupport.SearchHtmlResult result) throws JSONException {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22997, new Class[]{SearchHtmlSupport.SearchHtmlResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(result, "result");
        // Intrinsics.areEqual is a null-safe equals. A late answer for tid a, arriving after tid b
        // was stored, fails here and is dropped.
        if (!Intrinsics.areEqual((Object) this.mTid, (Object) result.getTid()) || this.mCallBack == null) {
            return;
        }
        // JSONObject.put with a null value leaves that key out, so a result with no html sends
        // only the other keys.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", result.getCode());
        jsonObject.put("tid", result.getTid());
        jsonObject.put("html", result.getHtml());
        jsonObject.put("fisJson", result.getFisJson());
        // The callback is not cleared after use, so another result with the same tid reaches the
        // page again.
        HybridWebView.ActionCallback callback = this.mCallBack;
        if (callback != null) {
            callback.call(jsonObject);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
