/*
 * Shows the math initiation chapter list in a pull-to-load view and requests it from the network
 * on every resume, on a result for request code 100, and on a configuration change once the root
 * view exists. initViews reads the origin argument, configures the pull view and hands chapterData
 * and lastChapter to the adapter. Because the adapter holds these same instances and the fields
 * are vals, they can only be updated in place. loadChapters posts the request with a response
 * listener and an error listener, both built with this fragment.
 */
package com.dradenor.parent.activity.practice

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.practice.adapter.PracticeMathInitiationChapterRecyclerAdapter
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeMathinitiationchapters
import com.dradenor.parent.ext.lazyFindHostView
import com.dradenor.parent.widget.SecureLinearLayoutManager
import com.dradenor.parent.widget.XRecyclerPullView
import app.adx.report.EventLogUtils

class PracticeMathInitiationChapterFragment : BaseFragment() {
    val pullView: XRecyclerPullView by lazyFindHostView<XRecyclerPullView>(2131298900)
    @JvmField
    val chapterData: ArrayList<ParentarithPracticeMathinitiationchapters.PreChaptersItem> = ArrayList()
    val lastChapter: ParentarithPracticeMathinitiationchapters.PreLastChapter = ParentarithPracticeMathinitiationchapters.PreLastChapter()
    /**
     * Stays null until initViews runs.
     */
    var adapter: PracticeMathInitiationChapterRecyclerAdapter? = null
    /**
     * A value of 0 or 1 selects which event onResume logs; any other value logs nothing.
     */
    var origin: Int = 0
    @JvmField
    var callback: Callback? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_practice_math_initiation_chapter
    }

    override fun initViews() {
        arguments?.let {
            it.getInt("moduleId")
            // origin has to be set before the adapter is built below, because the adapter receives
            // its value at construction.
            origin = it.getInt("currentOrigin")
        }
        pullView.prepareLoad(30)
        pullView.setCanPullDown(false)
        pullView.setIsAlwaysShowNoMoreHint(false)
        pullView.recyclerView.isVerticalScrollBarEnabled = false
        pullView.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // Pulling for more calls loadChapters, which sends the same request again.
        pullView.setOnUpdateListener { loadChapters() }
        // The list lays its rows out with the layout manager built here
        pullView.recyclerView.layoutManager = try {
            SecureLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        } catch (e: Throwable) {
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
        adapter = PracticeMathInitiationChapterRecyclerAdapter(activity, origin, chapterData, lastChapter)
        pullView.recyclerView.adapter = adapter
        pullView.refresh(false, false, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            loadChapters()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // While rootView is null, no request is made.
        if (rootView != null) {
            loadChapters()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        when (origin) {
            0 -> {
                EventLogUtils.logParams("KS_N21_0_1")
            }
            1 -> {
                EventLogUtils.logParams("KS_N23_0_1")
            }
            else -> {
            }
        }
        // Because chapters are requested on every resume, coming back to this screen refreshes the
        // list.
        loadChapters()
    }

    fun loadChapters() {
        // With no activity attached the call does nothing.
        if (activity == null) {
            return
        }
        // buildInput takes no page or offset here, so every load asks for the same chapter list.
        val request: ParentarithPracticeMathinitiationchapters.Input = ParentarithPracticeMathinitiationchapters.Input.buildInput()
        NetRequest.post(context, request, MathChapterResponseListener(this), PracticeChapterFragmentErrorListener(this))
    }

    /** The host hears that a load ended, with or without data. */
    interface Callback {
        fun onLoadFinished()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        @JvmStatic
        fun pullViewOf(fragment: PracticeMathInitiationChapterFragment): XRecyclerPullView = fragment.pullView
    }
}
