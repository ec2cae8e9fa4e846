/*
 * Drives the answer-feedback flow of a search result page. onAction reads a status: 1 replies at
 * once with the useful code and shows a toast. 2 opens a bottom sheet built from the page's list,
 * or from three built-in choices when the list is missing or empty. showBottom lays a dimmed
 * full-screen overlay over the activity's content view with the sheet at its bottom. Tapping a row
 * logs it, replies to the callback saved by onAction with that row's key, and removes the overlay.
 * onMockViewClick removes the overlay without replying.
 */
package com.dradenor.calrevan.action

import android.app.Activity
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.calrevan.R
import app.net.errors.StatsLogger
import app.prefs.GuideViewHelper
import com.dradenor.calrevan.utils.ToastUtils
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "searchResultAction")
class SearchResultAction : WebAction() {


    /**
     * Overlay created by showBottom and removed through GuideViewHelper. A second showBottom call
     * overwrites this reference to the first overlay.
     */
    private var mMockView : ViewGroup?= null
    private var mSid: String? = null
    /**
     * Set only by setData. The click log writes mTid in its string form, so an unset value is
     * logged as "null".
     */
    private var mTid: String? = null
    private var mActivity: Activity? = null
    /**
     * Stays -1 until setData runs; setData's own default type is 0.
     */
    private var mType = kotlin.run { -1 }
    /**
     * Saved by onAction so that a row tap, which comes later, can reply to the same page.
     */
    private var mCallBack: HybridWebView.ActionCallback? = null
    private var from = ""

    /**
     * onAction never calls this, so the ids must be supplied from outside before a tap for the log
     * to carry them.
     */
    fun setData(sid: String, tid: String, type: Int = 0) {
        if (PatchProxy.proxy(arrayOf<Any>(sid, tid, type), this, changeQuickRedirect, false, 13536, arrayOf<Class<*>>(String::class.java, String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        mSid = sid
        mTid = tid
        mType = type
    }

    class FeedItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTextView = itemView.findViewById<TextView>(R.id.item_text_view)

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Shows each entry's "value" text as a row and reports the tapped row's position, not its key,
     * to itemClickCallback.
     */
    class FeedbackAdapter(private val activity: Activity, private val array: JSONArray, private val itemClickCallback: (Int) -> Unit) : RecyclerView.Adapter<FeedItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedItemViewHolder {
            val result = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 13540, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), FeedItemViewHolder::class.java)
            if (result.isSupported) {
                return result.result as FeedItemViewHolder
            }
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so the item XML's layout params are applied.
            val inflate = LayoutInflater.from(activity).inflate(R.layout.android_fs_layout_feedback_item, parent, false)
            return FeedItemViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 13542, arrayOfNulls<Class<*>>(0), Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            }
            // Counts every entry, including non-object ones; those bind with null text.
            return array.length()
        }


        override fun onBindViewHolder(holder: FeedItemViewHolder, position: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 13541, arrayOf<Class<*>>(FeedItemViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            with(holder.itemTextView) {
                // Unlike the opt lookups, getString throws JSONException when an object has no
                // "value".
                this?.text = array.optJSONObject(position)?.getString("value")
            }

            // 800毫秒内只响应一次点击
            var lastTime = 0L
            holder.itemView.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastTime > 800L) {
                    lastTime = elapsedRealtime
                    // position is captured at bind time, so the callback receives the index the
                    // row had when it was last bound.
                    itemClickCallback.invoke(position)
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.ActionCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params, callback), this, changeQuickRedirect, false, 13533, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.ActionCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity == null || params == null) {
            return
        }
        // A missing or non-numeric status becomes 0 and reaches the empty else branch. Only from,
        // the callback and the activity are saved.
        val status = params.optInt("status", 0)
        this.from = params.optString("from")
        this.mCallBack = callback
        this.mActivity = activity
        when(status) {
            1 -> {
                // Status 1 replies {"selection": 10106} right away, and no sheet is shown.
                callback?.let {
                    it.call(transData(USEFUL_FEEDBACK))
                }
                ToastUtils.showToast(TOAST_HELPFUL_SUCCESS)

            }

            // with makes this refer to the page's list, or null, inside the block.
            2 -> with(params.optJSONArray("list")) {
                if (this != null && this.length() > 0) {
                    showBottom(activity, this)
                } else {
                    // Built-in choices used when the page sends no usable list. On tap their keys
                    // 10103, 10104 or 10105 go back to the page.
                    val array = JSONArray()
                    array.put(JSONObject().apply {
                        put("key", USELESS_FEEDBACK_3)
                        put("value", "没有解析过程")
                    })
                    array.put(JSONObject().apply {
                        put("key", USELESS_FEEDBACK_4)
                        put("value", "解析过程没看懂")
                    })
                    array.put(JSONObject().apply {
                        put("key", USELESS_FEEDBACK_cancel)
                        put("value", "取消")
                    })
                    showBottom(activity, array)
                }
            }

            else -> {}
        }
    }

    // 显示底部反馈弹窗
    private fun showBottom(context: Activity, array: JSONArray) {
        if (PatchProxy.proxy(arrayOf<Any>(context, array), this, changeQuickRedirect, false, 13534, arrayOf<Class<*>>(Activity::class.java, JSONArray::class.java), Void.TYPE).isSupported) {
            return
        }
        // Inflated with no parent; it gets layout params when added to the overlay below.
        val layoutContent = View.inflate(context, R.layout.android_fs_layout_feedback, null)
        layoutContent.findViewById<RecyclerView?>(R.id.feed_back_recyclerView)?.also {
            it.layoutManager = LinearLayoutManager(context)
            // The lambda captures this array and this action, so a tapped position maps back to
            // the key of the same array.
            it.adapter = FeedbackAdapter(context, array) { position -> onFeedbackItemClick(array, this, position) }
        }

        // 找到根视图
        val rootView = context.findViewById<ViewGroup>(android.R.id.content)
        rootView?.run {
            // 蒙层
            mMockView = FrameLayout(context).apply {
                background = ContextCompat.getDrawable(context, R.color.android_fs_bg_black_50)
            }
            // MATCH_PARENT in both directions lets the dim layer cover the whole content area and
            // receive its touches.
            addView(mMockView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))


            //底部弹框
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Anchors the sheet to the overlay's bottom edge. Its WRAP_CONTENT height leaves
                // the dimmed area visible above it.
                gravity = Gravity.BOTTOM
            }
            mMockView?.setOnClickListener(com.homework.translate.ClickDispatcher(this@SearchResultAction, 3))
            mMockView?.addView(layoutContent, layoutParams)
        }
    }


    // QA反馈类型点击后的数据
    private fun transData(key: Int): JSONObject {
        val result = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 13535, arrayOf<Class<*>>(Integer.TYPE), JSONObject::class.java)
        if (result.isSupported) {
            return result.result as JSONObject
        }
        // For example, key 10104 gives {"selection": 10104}, the shape of every reply this action
        // sends.
        return JSONObject().also {
            it.put("selection", key)
        }
    }

    companion object {
        const val USEFUL_FEEDBACK = 10106
        const val USELESS_FEEDBACK_cancel = 10105
        const val USELESS_FEEDBACK_CANCEL2 = 10109
        const val USELESS_FEEDBACK_1 = 10101
        const val USELESS_FEEDBACK_2 = 10102
        const val USELESS_FEEDBACK_3 = 10103
        const val USELESS_FEEDBACK_4 = 10104
        const val SELECTION_USEFUL = 1
        const val SELECTION_USELESS = 2

        const val TOAST_SUCCESS = "反馈成功"
        const val TOAST_HELPFUL_SUCCESS = "提交成功"


        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * Runs on a row tap, unless a Robust patch takes over. It logs the tap, replies with the
         * key, closes the overlay, and then shows a toast if needed.
         */
        private fun onFeedbackItemClick(array: JSONArray, action: SearchResultAction, it: Int): Unit {

            if (!PatchProxy.proxy(arrayOf<Any>(array, action, it), null, changeQuickRedirect, true, 13539, arrayOf<Class<*>>(JSONArray::class.java, SearchResultAction::class.java, Integer.TYPE), Unit::class.java).isSupported) {
                // An entry that is not an object, or has no int "key", falls back to
                // USELESS_FEEDBACK_cancel (10105). feedBack logs the 1-based position, so the
                // third row logs "3".
                with(array.optJSONObject(it)?.optInt("key", USELESS_FEEDBACK_cancel) ?: USELESS_FEEDBACK_cancel) {
                    StatsLogger.log("KS_C1_2_2", "tid", action.mTid.toString(),
                            "feedBack", "${it + 1}", "questionType", "${0}", "key", "$this");

                }
                // 点击后关闭自身
                action.mCallBack?.call(action.transData(array.optJSONObject(it)?.optInt("key", USELESS_FEEDBACK_cancel)
                        ?: USELESS_FEEDBACK_cancel))
                // The overlay is closed for every choice, cancel included, after the reply has
                // been sent.
                GuideViewHelper.removeView(action.mMockView)
                with(array.optJSONObject(it)?.optInt("key", USELESS_FEEDBACK_cancel)) {
                    // Both cancel codes, 10105 and 10109, close quietly; any other key, such as
                    // 10103, shows the success toast. this is null only when the entry is not a
                    // JSON object, and then no toast appears.
                    if (this != null && this != USELESS_FEEDBACK_cancel && this != USELESS_FEEDBACK_CANCEL2) {
                        ToastUtils.showToast(TOAST_SUCCESS)
                    }
                }

                return
            }
        }


        /**
         * 关闭自身
         */
        @JvmStatic
        fun onMockViewClick(action: SearchResultAction, view: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(action, view), null, changeQuickRedirect, true, 13538, arrayOf<Class<*>>(SearchResultAction::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            GuideViewHelper.removeView(action.mMockView)
        }
    }
}
