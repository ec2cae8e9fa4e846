/*
 * Shows a horizontal strip of media album cards and hides itself when there is too little to show.
 * onCreate must run first: it records the activity, which refresh needs before it asks for data,
 * and it builds the list and adapter that onResponse fills. refresh picks a grade and hands it to
 * getInterestCallBack, and the data comes back in through onResponse. onResponse turns each entry
 * into a card, sets the visibility and schedules a first check for the show event. Taps on cards
 * and on the more button open a URL and log a click; scroll changes log a show event once each
 * time the view comes into range.
 */
package com.dradenor.parent.activity.photograph.interest

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.ViewRangeChecker
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.common.net.model.v1.ParentMediaIndexList
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.parent.widget.RecyclerViewDivider
import com.dradenor.parent.widget.SecureLinearLayoutManager
import app.photo.interest.PhotographInterestItem
import app.practice.UserChosen
import app.adx.report.EventLogUtils
import app.submission.ParentLatestVcChecker

class PhotographInterestView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr),
    View.OnClickListener, IndexActivity.UpGradeListener, PhotographNewFragment.OnScrollChangeListener {
    /**
     * Rebuilt by work on each response, then copied by the adapter in setData.
     */
    private val mList: ArrayList<PhotographInterestItem> = arrayListOf<PhotographInterestItem>()
    private var mActivity: Activity? = null
    private var mMore: LinearLayout? = null

    private var mRecyclerAdapter: PhotographInterestRecyclerAdapter? = null

    private var mRecyclerView: PhotographInterestRecyclerView? = null

    private var mUserChosen: UserChosen? = null

    /**
     * Taken from the latest response and opened by the more button.
     */
    private var mJumpUrl: String? = ""

    /**
     * Set by the owner; it receives the grade whenever a refresh passes its checks.
     */
    var getInterestCallBack: ((gradeId: Int) -> Unit)? = null

    /**
     * Set once the show event has been logged while the view is in range, and cleared whenever the
     * view leaves the range, so the event fires once per entry into view.
     */
    private var alreadyStat = false

    override fun onUpGradeSuccess() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21826, arrayOf(), Void.TYPE).isSupported) return
        // Calls refresh with no chosen value, so the grade falls back to UserUtil.getGrade().
        refresh()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.photograph_interest_layout, this, true)
    }

    fun onCreate(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 21818, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
        setActivity(activity)
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21819, arrayOf(), Void.TYPE).isSupported) return
        mMore = findViewById(R.id.photograph_more)
        mMore?.setOnClickListener(this)
        mRecyclerView = findViewById(R.id.photograph_recycler_view)
        // If constructing SecureLinearLayoutManager throws, a plain LinearLayoutManager with the
        // same horizontal, non-reversed setup is used instead.
        val layoutManager = try {
            SecureLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        } catch (throwable: Throwable) {
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        mRecyclerView?.layoutManager = layoutManager
        mRecyclerView?.addItemDecoration(RecyclerViewDivider().apply {
            // gaps of 6 dp between the cards
            spacing = 3
        })

        mRecyclerAdapter = PhotographInterestRecyclerAdapter(context)
        mRecyclerView?.adapter = mRecyclerAdapter
    }

    fun refresh(chosen: UserChosen? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(chosen), this, changeQuickRedirect, false, 21820, arrayOf<Class<*>>(UserChosen::class.java), Void.TYPE).isSupported) return
        // The value is stored even when null, which clears any earlier choice.
        mUserChosen = chosen
        doRefresh()
    }

    private fun doRefresh() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21821, arrayOf(), Void.TYPE).isSupported) return
        // When this check passes, the strip is hidden and no grade is requested.
        if (ParentLatestVcChecker.isVersionEligible()) {
            display(View.GONE)
            return
        }
        // Without an activity from setActivity or onCreate, nothing is requested and the
        // visibility is left as it was.
        if (mActivity != null) {
            val gradeId = if (mUserChosen == null) {
                UserUtil.getGrade()
            } else {
                mUserChosen?.gradeId!!
            }

            getInterestCallBack?.invoke(gradeId)
        }
    }

    fun onResponse(resp: ParentMediaIndexList?) {
        if (PatchProxy.proxy(arrayOf<Any?>(resp), this, changeQuickRedirect, false, 21822, arrayOf<Class<*>>(ParentMediaIndexList::class.java), Void.TYPE).isSupported) return
        if (resp != null) {
            work(resp)
        } else {
            // A null response hides the strip; the earlier cards stay in the adapter.
            display(View.GONE)
        }
    }

    private fun display(visibility: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(visibility), this, changeQuickRedirect, false, 21824, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) return
        setVisibility(visibility)
    }

    private fun work(resp: ParentMediaIndexList) {
        if (PatchProxy.proxy(arrayOf<Any?>(resp), this, changeQuickRedirect, false, 21823, arrayOf<Class<*>>(ParentMediaIndexList::class.java), Void.TYPE).isSupported) return
        mJumpUrl = resp.moreUrl
        mList.clear()
        resp.list.forEach { listItem ->
            val interestItem = PhotographInterestItem().apply {
                // A null cover becomes an empty string, and the resource count is placed inside a
                // fixed label as the subTitle.
                cover = listItem.cover ?: ""
                title = listItem.albumName
                subTitle = "全${listItem.resourceCount}集"
                // The item's tap (imp.widget.ClickAction, any type but 0) runs onItemClick.
                onClickListener = com.dradenor.imp.widget.ClickAction(1, listItem, this@PhotographInterestView)
            }
            mList.add(interestItem)
        }
        val visibility: Int
        // More than two cards are needed to show the strip: two items hide it and three show it.
        // The adapter is filled either way.
        if (mList.size > 2) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        display(visibility)
        mRecyclerAdapter?.setData(mList)
        // The check is posted rather than run here, so the range check happens on a later
        // main-thread turn.
        statFirst()
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 21825, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        // Only the more button is handled, and only after an activity is set. It opens mJumpUrl
        // with hideNav=1 through type 8 and logs moduleId 1, where card taps log 0.
        when (v?.id) {
            R.id.photograph_more -> {
                mActivity?.let {
                    SchemeLauncher.openWithType(context, 8,
                            WebUrlUtil.appendParam(ApiConfig.resolveUrl(mJumpUrl), "hideNav", "1"))
                    EventLogUtils.logParams("PHOTOGRAPH_INTEREST_CLICK", "moduleId", "1", "title", "")
                }
            }
        }
    }

    override fun onScrollChange(v: NestedScrollView?,
                                scrollX: Int,
                                scrollY: Int,
                                oldScrollX: Int,
                                oldScrollY: Int
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(v, scrollX, scrollY, oldScrollX, oldScrollY), this, changeQuickRedirect, false, 21827, arrayOf<Class<*>>(NestedScrollView::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) return
        // Leaving the range clears the flag, so the show event is logged again the next time the
        // view scrolls back into range.
        if (!ViewRangeChecker.isInVisibleRange(this@PhotographInterestView)) {
            this@PhotographInterestView.alreadyStat = false
            return
        }
        if (!alreadyStat) {
            alreadyStat = true
            EventLogUtils.logParams("PHOTOGRAPH_INTEREST_SHOW")
        }
    }

    private fun statFirst() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21828, arrayOf(), Void.TYPE).isSupported) return
        mRecyclerView?.post(app.dispatch.TaskRunner(this, 13))
    }

    fun setActivity(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 21817, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
        mActivity = activity
        // Registering with an IndexActivity lets it call onUpGradeSuccess; for other activities
        // nothing is registered.
        if (activity is IndexActivity) {
            activity.addUpGradeListener(this)
        }
    }

    companion object {
        const val ITEM_DECORATION = 12

        /** The posted first-show check of [statFirst] (app.dispatch.TaskRunner's kind 13). */
        @JvmStatic
        fun onStatFirstPosted(view: PhotographInterestView) {
            if (PatchProxy.proxy(arrayOf<Any?>(view), null, changeQuickRedirect, true, 21830, arrayOf<Class<*>>(PhotographInterestView::class.java), Void.TYPE).isSupported) return
            // Applies the same rule as onScrollChange once after new data arrives, so a strip
            // already on screen logs its show event without waiting for a scroll.
            if (ViewRangeChecker.isInVisibleRange(view)) {
                view.alreadyStat = true
                EventLogUtils.logParams("PHOTOGRAPH_INTEREST_SHOW")
            } else {
                view.alreadyStat = false
            }
        }

        /** An item's tap: opens the item's page and logs the click. */
        @JvmStatic
        fun onItemClick(interestView: PhotographInterestView, listItem: ParentMediaIndexList.ListItem, view: View?) {
            if (PatchProxy.proxy(arrayOf<Any?>(interestView, listItem, view), null, changeQuickRedirect, true, 21829, arrayOf<Class<*>>(PhotographInterestView::class.java, ParentMediaIndexList.ListItem::class.java, View::class.java), Void.TYPE).isSupported) return
            // Like the more button, this needs an activity. The card's own jumpUrl is opened with
            // hideNav=1, and the album name goes into the log.
            interestView.mActivity?.let {
                SchemeLauncher.openWithType(interestView.context, 8,
                        WebUrlUtil.appendParam(ApiConfig.resolveUrl(listItem.jumpUrl), "hideNav", "1"))
                EventLogUtils.logParams("PHOTOGRAPH_INTEREST_CLICK", "moduleId", "0", "title", listItem.albumName)
            }
        }
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
