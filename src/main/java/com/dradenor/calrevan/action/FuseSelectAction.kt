/*
 * Handles the page's "fuseSelect" call by storing the tid string it sends in mSelectTid, which is
 * public so other code can read the page's last selection. Nothing is sent back through the
 * callback.
 */
package com.dradenor.calrevan.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "fuseSelect")
class FuseSelectAction : WebAction() {

    /**
     * Starts empty and changes only when onAction gets non-null params. The setter first lets an
     * installed Robust patch take over; when one does, the field keeps its old value.
     */
    var mSelectTid = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13519, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.ActionCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params, callback), this, changeQuickRedirect, false, 13520, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.ActionCallback::class.java), Void.TYPE).isSupported || params == null) {
            return
        }
        // optString falls back to its default when "tid" is missing. So params without a tid reset
        // the field instead of keeping the previous selection.
        this.mSelectTid = params.optString(ACTION_PARAM_TID, "")
    }

    companion object {
        private const val ACTION_PARAM_TID = "tid"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
