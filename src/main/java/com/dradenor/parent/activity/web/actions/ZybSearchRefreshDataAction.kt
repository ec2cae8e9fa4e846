/*
 * Handles the web action app_zyb_searchRefreshData. On each call it initialises CalreVanHelper and
 * then SearchResultDecoder with the calling activity, unless a Robust hot patch handles the call
 * first.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import app.search.ui.CalreVanHelper
import org.json.JSONException
import org.json.JSONObject
import app.launch.SearchResultDecoder

@FeAction(name = "app_zyb_searchRefreshData")
class ZybSearchRefreshDataAction : WebAction() {
    @Throws(JSONException::class)
    public override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.JsCallback) {
        // When a patch reports support for this call, neither helper is initialised.
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 27070, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) return
        CalreVanHelper.initCalreVan(activity)
        SearchResultDecoder.initSearch(activity)
    }

    companion object {
        /**
         * This is the patch slot that PatchProxy.proxy reads for this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
