/*
 * Lets the page turn swipe-to-exit on or off for a TitleActivity by reading a state number and
 * enabling or disabling its swap_back_layout view.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.base.SwapBackLayout
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "slidingExitState")
class SlidingExitStateAction : WebAction() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val INPUT_STATE = "state"
    }

    /**
     * getInt throws JSONException when state is missing or not numeric, and the exception leaves
     * this method uncaught.
     */
    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, jsonObject: JSONObject?, jsCallback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, jsonObject, jsCallback), this, changeQuickRedirect, false, 27009, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // Other activity types or a missing payload end the call with no change.
        if (activity != null && jsonObject != null && activity is TitleActivity) {
            // The TitleActivity layout must contain swap_back_layout, because the result is
            // assigned to a non-null type.
            val mSwapBackLayout: SwapBackLayout = activity.findViewById(R.id.swap_back_layout)
            val state = jsonObject.getInt(INPUT_STATE)
            // 0 关闭侧滑退出, 1 和 3 开启
            when (state) {
                // Any other state, such as 2, leaves the current setting unchanged.
                0 -> mSwapBackLayout.isEnabled = false
                1, 3 -> mSwapBackLayout.isEnabled = true
            }
        }
    }

}
