/*
 * Shows a practice result as a hybrid web page inside a popup FrameLayout, switching between
 * loading, error and main views. setData stores the result fields and calls loadUrl, which builds
 * the page URL from them. The page sends actions to handleWebAction. That method closes the popup,
 * picks the error or main view, or attaches a share image, then always passes the action on to its
 * own onAction. onPageFinished records whether loading failed in mIsReceivedError, and the
 * template-load-success action later reads that flag. A retry from the error view reloads the page
 * with the stored fields.
 */
package com.dradenor.parent.activity.practice

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.action.TemplteLoadSuccessAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.actions.PracticeCloseResultAllRightViewAction
import com.dradenor.parent.activity.web.actions.PracticeShareResultAction
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.widget.SecureImageView
import org.json.JSONException
import org.json.JSONObject
import com.baidu.homework.common.ui.util.SwitchViewUtil
import android.view.ViewGroup
import hybrid.HybridActionSwitch

class PracticeResultAllRightView : FrameLayout, View.OnClickListener {

    companion object {

        /**
         * A private extension in the companion, so it can reach the instance's private fields such
         * as mWebView and mSwitchViewUtil.
         */
        private fun PracticeResultAllRightView.handleWebAction(action: String, params: JSONObject, returnCallback: HybridWebView.JsCallback) {
            val webAction = HybridActionManager.getInstance().getWebAction(mWebView, action)
            when (webAction) {
                is PracticeCloseResultAllRightViewAction -> {
                    // Removes the popup first, then tells the owner through
                    // webViewPageCloseListener.
                    this.dismiss()
                    this.webViewPageCloseListener?.invoke()
                }
                is TemplteLoadSuccessAction -> {
                    // mIsReceivedError was copied from the web view in onPageFinished, so the
                    // page's own success action still lands on the error view after a failed load;
                    // the status listener gets false in that case and true otherwise.
                    if (mIsReceivedError) {
                        mSwitchViewUtil?.showView(ListStateController.ListState.ERROR_VIEW)
                        this.webViewPageStatusListener?.invoke(false)
                    } else {
                        mSwitchViewUtil?.showMainView()
                        this.webViewPageStatusListener?.invoke(true)
                    }
                }
                is PracticeShareResultAction -> {
                    // A share image is made only when the host is a PracticeResultActivity; in any
                    // other host the share action runs without an image path.
                    if (this.context is PracticeResultActivity) {
                        val practiceResultActivity: PracticeResultActivity = this.context as PracticeResultActivity
                        val resultIcon = practiceResultActivity.createShareImage(true)
                        if (resultIcon != null) {
                            webAction.setShareImagePath(resultIcon.path)
                        }
                    }
                }
            }
            try {
                // This runs for every action, matched above or not, so close and load-success
                // actions reach onAction as well; the Activity is passed only when the context is
                // one, else null. A JSONException is caught and not reported.
                webAction.onAction(if (this.context is Activity) this.context as Activity else null, params, returnCallback)
            } catch (e: JSONException) {
            }
        }

        // Retry from the error view: show loading again and reload the page
        @JvmStatic
        fun retryLoad(view: PracticeResultAllRightView, v: View) {
            view.apply {
                // Shows the loading view before reloading, so the error view is replaced at once.
                mSwitchViewUtil?.showView(ListStateController.ListState.LOADING_VIEW)
                loadUrl()
            }
        }
    }

    /**
     * Looked up by id through lazyFindView; the getters below give them the names the rest of the
     * class uses.
     */
    private val webViewLazy by lazyFindView<CacheHybridWebView>(R.id.webview, this)
    private val flRootViewLazy by lazyFindView<FrameLayout>(R.id.fl_root_view, this)
    private val closeLazy by lazyFindView<SecureImageView>(R.id.iv_close, this)

    private val mWebView: CacheHybridWebView
        get() = webViewLazy
    private val mFlRootView: FrameLayout
        get() = flRootViewLazy
    private val mClose: SecureImageView
        get() = closeLazy

    /**
     * All three constructors end in the same init, so the view is set up the same way from code or
     * from XML.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        addView(LayoutInflater.from(context).inflate(R.layout.view_practice_result_all_right, null))
        // The state views are built over mFlRootView, and their retry click goes through
        // retryLoad.
        mSwitchViewUtil = SwitchViewUtil(context, mFlRootView, View.OnClickListener { retryLoad(this, it) })
        initListener()
        mWebView?.isHorizontalScrollBarEnabled = false
        HybridActionSwitch.applySwitch(mWebView, 1)
        // Starts in the loading state; nothing is loaded until setData calls loadUrl.
        mSwitchViewUtil?.showView(ListStateController.ListState.LOADING_VIEW)
    }

    private fun initListener() {
        mWebView.addActionListener { action, params, returnCallback ->
            handleWebAction(action, params, returnCallback)
        }

        // On error the close icon is shown so the user can leave the error view. On success the
        // icon is hidden and the main view waits for the page's load-success action.
        mWebView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
            override fun onPageFinished(view: WebView?, url: String?) {
                mIsReceivedError = isReceivedError
                if (isReceivedError) {
                    mClose.visibility = View.VISIBLE
                    mSwitchViewUtil?.showView(ListStateController.ListState.ERROR_VIEW)
                } else {
                    mClose.visibility = View.GONE
                }
            }
        })

        mClose.setOnClickListener(this)
    }

    /**
     * Reset to false on each load, so an early success action shows the main view.
     */
    private var mIsReceivedError: Boolean = false
    /**
     * Null until init creates it; every use goes through a safe call.
     */
    private var mSwitchViewUtil: SwitchViewUtil? = null

    /**
     * The base route; loadUrl appends the query parameters to a copy of this field.
     */
    private var mAllRightUrl = "zyb://practice/page/practiceResultRankList"
    /**
     * Values for loadUrl's query parameters; they stay empty strings until setData fills them.
     */
    private var mTitleType = ""
    private var mLastSpeed = ""
    private var mSectionId = ""
    private var mSectionName = ""
    private var mTotal = ""
    private var mTimeCost = ""
    private var mModuleId = ""
    private var moduleId_from: Int = 0

    /**
     * Both listeners are called only from handleWebAction, and what they return is ignored.
     */
    var webViewPageCloseListener: (() -> Any?)? = null
    var webViewPageStatusListener: ((Boolean) -> Any?)? = null

    /** Takes the view off the page it was added to. */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }
    private var mModuleType: String = ""

    /**
     * Each call replaces every stored field and reloads the page, so it can be called again to
     * show a new result.
     */
    fun setData(titleType: String,
                lastSpeed: String,
                sectionId: String,
                sectionName: String,
                total: String,
                timeCost: String,
                moduleId: String,
                moduleId_from:Int,
                moduleType: String
    ) {
        mTitleType = titleType
        mLastSpeed = lastSpeed
        mSectionId = sectionId
        mSectionName = sectionName
        mTotal = total
        mTimeCost = timeCost
        mModuleId = moduleId
        this.moduleId_from = moduleId_from
        mModuleType = moduleType
        loadUrl()
    }

    private fun loadUrl() {
        mIsReceivedError = false
        // Each step adds one query parameter to the URL from the step before. timeCost goes out
        // under the key "time", and moduleId_from is sent as text, so 3 becomes "3".
        var url = WebUrlUtil.appendParam(mAllRightUrl, "isPopup", "1")
        url = WebUrlUtil.appendParam(url, "titleType", mTitleType)
        url = WebUrlUtil.appendParam(url, "lastSpeed", mLastSpeed)
        url = WebUrlUtil.appendParam(url, "sectionId", mSectionId)
        url = WebUrlUtil.appendParam(url, "sectionName", mSectionName)
        url = WebUrlUtil.appendParam(url, "total", mTotal)
        url = WebUrlUtil.appendParam(url, "time", mTimeCost)
        url = WebUrlUtil.appendParam(url, "moduleId", mModuleId)
        url = WebUrlUtil.appendParam(url, "moduleId_from", moduleId_from.toString())
        url = WebUrlUtil.appendParam(url, "moduleType", mModuleType)
        mWebView?.loadUrl(url)
    }

    override fun onClick(view: View?) {
        // Only the close icon is handled here; it dismisses the popup without calling
        // webViewPageCloseListener, unlike the page's close action.
        when(view?.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

}
