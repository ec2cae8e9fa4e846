/*
 * Opens a search feedback page for the "welvirex_feedback" call. onAction builds a route string
 * from the user's grade and the sid, tid and type stored earlier by setData. It then passes that
 * route, together with the activity, to startCamera on the account's stat provider. The callback
 * gets no reply, and params are not read.
 */
package com.dradenor.calrevan.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import app.search.ui.CalreVanHelper
import org.json.JSONObject

@FeAction(name = "welvirex_feedback")
class WelvirexFeedBackAction: WebAction() {

    /**
     * These defaults remain until setData runs, and onAction uses whatever values are present.
     */
    var mType = -1;
    var mSid : String? = null
    var mTid : String? = null
    var mActivity : Activity? = null

    fun setData(sid: String, tid: String, type: Int = 0) {
        if (PatchProxy.proxy(arrayOf<Any>(sid, tid, type), this, changeQuickRedirect, false, 13524, arrayOf<Class<*>>(String::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        mSid = sid
        mTid = tid
        mType = type
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.ActionCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params, callback), this, changeQuickRedirect, false, 13526, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // Uses a fixed fallback text when there is no account or getUserInfo yields null.
        val grade = CalreVanHelper.account?.getUserInfo()?: "未知"
        val sid = mSid
        val tid = mTid
        val type = mType
        // Unset fields are inserted as they stand; before any setData call the tail reads
        // sid=null&tid=null&type=-1.
        val path = "zyb://parent-expand/page/searchFeedback?grade=$grade&sid=$sid&tid=$tid&type=$type"
        // With a null activity the route is built, but nothing is started.
        if (activity != null) {
            CalreVanHelper.account?.createStatProvider()?.startCamera(activity, path)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
