/*
 * Hosts a hybrid web page for Chinese practice and keeps its loading, error and content states in
 * step with the page's lifecycle. initViews reads the starting tab from the arguments, builds the
 * switch-view helper around the web view, registers the listeners and loads the practice index URL
 * with that tab appended. The page listener and the render-finish action move the screen between
 * loading, no-network and main views. Once a load has finished cleanly, changeTab forwards tab
 * changes to the page through an action callback; resume and pause are passed on as JavaScript
 * hooks.
 */
package com.dradenor.parent.activity.practice

import com.dradenor.parent.activity.web.WebUrlUtil

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.activity.web.actions.RenderFinishAction
import org.json.JSONException
import org.json.JSONObject

class PracticeChineseFragment: BaseFragment() {

    companion object {
        const val SUBJECT_SECOND_TAB_LEARNING_WORDS = 0
        const val SUBJECT_SECOND_TAB_DO_PRACTICE = 1

        private const val INPUT_SUBJECT_SECOND_TAB = "subjectSecondTab"

        /**
         * Builds the fragment with the starting tab stored in its arguments; initViews reads it
         * back before the first load.
         */
        fun newInstance(subjectSecondTab: Int): PracticeChineseFragment{
            val fragment = PracticeChineseFragment()
            val bundle = Bundle()
            bundle.putInt(INPUT_SUBJECT_SECOND_TAB, subjectSecondTab)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mSubjectSecondTab = SUBJECT_SECOND_TAB_LEARNING_WORDS
    private lateinit var mSwitchViewUtil: ViewSwitchUtil
    private var mWebView: CacheHybridWebView? = null
    /**
     * Set only when a load finishes without error and never cleared, so changeTab stays blocked
     * until that first successful load.
     */
    private var isPageFinished: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_practice_chinese
    }

    override fun initViews() {
        arguments?.let {
            mSubjectSecondTab = it.getInt(INPUT_SUBJECT_SECOND_TAB)
        }

        mWebView = mRootView.findViewById(R.id.practice_chinese_web)

        mWebView?.overScrollMode = View.OVER_SCROLL_NEVER
        // mSwitchViewUtil is assigned only here; the listeners that use it are attached to
        // mWebView, so they never run when the view is missing.
        if (mWebView != null) {
            mSwitchViewUtil = ViewSwitchUtil(activity, mWebView, View.OnClickListener {
                // The retry click on the error view reloads the current page.
                mWebView?.reload()
            })
        }

        initListener()

        // The tab index goes in as a query value, for example 1 for the practice tab, so the page
        // opens on that tab.
        val url = WebUrlUtil.appendParam("zyb://practice/page/index", "tab", mSubjectSecondTab.toString())
        mWebView?.loadUrl(url)

    }

    private fun initListener() {
        mWebView?.addActionListener(object : HybridWebView.ActionListener {
            override fun onAction(actionName: String?, json: JSONObject?, callback: HybridWebView.ActionCallback?) {
                // Unknown action names return null and are ignored.
                val action = HybridActionManager.getInstance().getWebAction(mWebView, actionName)
                if (action != null) {
                    try {
                        action.onAction(activity, json, callback)
                    } catch (e: JSONException) {
                        // A JSONException from the action is logged, and the render check below
                        // still runs.
                        e.printStackTrace()
                    }
                    // The page signals that rendering is done through this action, which reveals
                    // the main view.
                    if (action is RenderFinishAction) {
                        mSwitchViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW)
                    }
                }
            }

        })

        mWebView?.setPageStatusListener(object : HybridWebView.PageStatusListener() {
            override fun onPageFinished(view: com.syronix.common.web.WebView?, url: String?) {
                // isReceivedError comes from the listener's superclass state; an error load shows
                // the no-network view and leaves isPageFinished unchanged.
                if (isReceivedError) {
                    mSwitchViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW)
                } else{
                    mSwitchViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW)
                    isPageFinished = true
                }
            }

            override fun onPageStarted(view: com.syronix.common.web.WebView?, url: String?, favicon: Bitmap?) {
                mSwitchViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
            }
        })

    }

    fun changeTab(subjectSecondTab: Int) {
        // Calls made before a clean page load are dropped without updating mSubjectSecondTab, so
        // the page never gets a tab change it cannot handle yet.
        if (activity == null || mRootView == null || !isPageFinished) {
            return
        }
        mWebView?.let {
            mSubjectSecondTab = subjectSecondTab

            try {
                // Sends {"tabIndex": n} to the page under the actionChangeTab name; any failure is
                // swallowed.
                val callback = HybridWebView.ActionCallback("actionChangeTab", mWebView)
                val json = JSONObject()
                json.put("tabIndex", mSubjectSecondTab)
                callback.call(json)
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Calls the page's resume hook only if the page defines it; void(0) keeps the javascript:
        // URL from replacing the loaded page.
        mWebView?.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
    }

    override fun onPause() {
        super.onPause()
        mWebView?.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
    }

}
