/*
 * A horizontal preview strip of knowledge items placed in a scrolling host page. The host calls
 * onCreate once to register with IndexActivity, scale the spacing and wire up the list. refresh,
 * or an upgrade callback, asks the owner through getSummerPlayIndexCallBack to fetch data, and the
 * owner passes the result back through onResponse. That rebuilds mList with a trailing "more"
 * entry and hides the strip when it has too few entries. It also logs an exposure event each time
 * the strip comes into view, and item clicks open a web page or start login.
 */
package com.dradenor.parent.activity.photograph.preview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.ui.util.DisplayUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.photograph.PhotographExposureUtil
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.cyladex.model.UserChosenInfo
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.UrlParamUtil
import com.dradenor.parent.base.UrlHelper
import com.dradenor.parent.common.net.model.v1.SummerplayIndex
import analytics.Analytics
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.PageJumpUtil
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RecyclerViewDivider
import com.dradenor.parent.widget.SecureLinearLayoutManager

class PhotographPreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0): FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, IndexActivity.IndexCallback, PhotographNewFragment.UpGradeListener {

    companion object

    private var mActivity: Activity? = null
    private var mTitleImage: RecyclingImageView? = null
    private var mDeadLine: RecyclingImageView? = null
    private var mGrade: TextView? = null
    private var mClickArea: View? = null
    private var mRecyclerView: PhotographPreviewRecyclerView? = null
    private var mRecyclerAdapter: PhotographPreviewRecyclerAdapter? = null
    /**
     * Called with the grade and a type of 0 or 1. If the owner never sets it, refresh does
     * nothing.
     */
    var getSummerPlayIndexCallBack:((userGrade:Int, effectgrade:Int)->Unit)? = null

    private val mList = ArrayList<PhotographPreviewItem>()

    private var mJumpUrl = ""
    private var mLayoutManager: LinearLayoutManager? = null
    private var mUserChosen: UserChosenInfo? = null

    /**
     * Spacing values that handleSize multiplies in place, so it must run only once per view.
     */
    private var mItemDecoration = 12
    /**
     * Used as a dp value, since initView passes it through dp2px after scaling.
     */
    private var mRightMargin = 14

    init {
        LayoutInflater.from(context).inflate(R.layout.photograph_preview_layout, this, true)
    }

    fun setActivity(activity: Activity) {
        mActivity = activity
        if (activity is IndexActivity) {
            activity.addIndexCallback(this)
        }
    }

    fun onCreate(activity: Activity) {
        setActivity(activity)
        handleSize()
        initView()
    }

    // Scales the spacing to the screen width relative to a 360dp wide layout
    private fun handleSize() {
        // For example, a 1440px screen at density 3 gives 1440 / 1080 = 1.333, so 12 becomes 16
        // and 14 becomes 18. A 1080px screen keeps both values.
        val scale = ScreenUtil.getScreenWidth() / DisplayUtils.dp2px(AppContext.getApplication(), 360).toFloat()
        mItemDecoration = (mItemDecoration * scale).toInt()
        mRightMargin = ( mRightMargin *scale).toInt()
    }

    /**
     * True while the strip is exposed and its show event has been sent. It resets when the strip
     * leaves view, so the next appearance logs again.
     */
    private var alreadyStat = false

    private fun initView() {
        mTitleImage = findViewById(R.id.preview_title)
        mGrade = findViewById(R.id.preview_grade)
        mClickArea = findViewById(R.id.ppl_click_area)

        mDeadLine = findViewById(R.id.preview_deadline)
        var params: ConstraintLayout.LayoutParams? = null
        val layoutParams = mDeadLine?.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            params = layoutParams
        }
        // The margin changes only when the deadline image sits in a ConstraintLayout.
        if (params != null) {
            params.rightMargin = DisplayUtils.dp2px(AppContext.getApplication(), mRightMargin)
        }
        mDeadLine?.layoutParams = params

        mTitleImage?.setOnClickListener(this)
        mClickArea?.setOnClickListener(this)
        var layoutManager: LinearLayoutManager? = null
        mRecyclerView = findViewById(R.id.preview_list)
        // Tries SecureLinearLayoutManager first. If building it throws anything, it falls back to
        // a plain horizontal LinearLayoutManager.
        try {
            layoutManager = SecureLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } catch (e: Throwable) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        mLayoutManager = layoutManager
        mRecyclerView?.layoutManager = mLayoutManager
        mRecyclerView?.addItemDecoration(RecyclerViewDivider(mItemDecoration / 2, 0))
        mRecyclerAdapter = PhotographPreviewRecyclerAdapter(context)
        mRecyclerView?.adapter = mRecyclerAdapter
    }

    fun refresh(userSelectChange: UserChosenInfo?) {
        mUserChosen = userSelectChange
        doRefresh()
    }

    private fun doRefresh() {
        // Before setActivity or onCreate has run, no fetch is requested.
        if (mActivity == null) {
            return
        }
        // A chosen grade overrides the account grade. The type is 1 for an explicit choice and 0
        // when falling back to UserUtil.
        val grade = mUserChosen?.getGrade() ?: UserUtil.getGrade()
        val type = if (null == mUserChosen) 0 else 1
        getSummerPlayIndexCallBack?.invoke(grade, type)
    }

    /**
     * A failure or null data hides the whole strip. Only a later successful response with enough
     * items shows it again.
     */
    fun onResponse(success: Boolean, data: SummerplayIndex?) {
        if (success) {
            if (data != null) {
                work(data)
                updateUI(data)
            } else {
                display(View.GONE)
            }
        } else {
            display(View.GONE)
        }
    }

    private fun work(data: SummerplayIndex) {
        mJumpUrl = data.weeklistUrl
        // Cleared first, so each response replaces the list instead of adding to it.
        mList.clear()
        for (i in 0 until data.knowledgeList.size) {
            val item = data.knowledgeList[i]
            val obj = PhotographPreviewItem()
            obj.subjectType = item.subjectType
            obj.pic = item.pic
            obj.subjectPic = item.subjectPic

            // Joins chapter and section with a full-width bar.
            obj.title = item.chapterName + "｜" + item.sectionName
            obj.icon = item.icon
            // Compares the string form of lock, so the item is locked only when it prints exactly
            // "1".
            obj.locked = "1" == item.lock.toString()
            obj.lockDesc = item.lockDesc
            obj.state = item.state.toString()

            // Each listener captures its own item, so it opens that item's jumpUrl with hideNav=1.
            // It does nothing without an activity. The moduleId 1 event is logged whether the user
            // is logged in or not.
            obj.click = View.OnClickListener {
                mActivity?.let {
                    if (UserManager.getInstance().isLogin()) {
                        PageJumpUtil.jumpToWeb(getContext(), 8, UrlParamUtil.addParam(UrlHelper.formatUrl(item.jumpUrl), "hideNav","1"))
                    } else {
                        UserManager.getInstance().login(mActivity, "SUMMER")
                    }

                    Analytics.onEvent("PHOTOGRAPH_PREVIEW_CLICK", "moduleId", "1")
                }
            }
            mList.add(obj)
        }
        handleMoreItem()
        // The count includes the "more" entry. One real item plus "more" is 2, which hides the
        // strip, while two real items give 3 and show it.
        display(if (mList.size <= 2) View.GONE else View.VISIBLE)
        mRecyclerAdapter?.setItems(mList)
        // Runs after the adapter gets its items, so the exposure check sees the new content.
        statFirst()

    }

    private fun handleMoreItem() {
        // The last entry, whose click logs moduleId 2.
        val obj = PhotographPreviewItem(title="更多", click = View.OnClickListener {
            moreClick()
            Analytics.onEvent("PHOTOGRAPH_PREVIEW_CLICK", "moduleId", "2")
        })
        mList.add(obj)
    }

    private fun updateUI(data: SummerplayIndex) {
        // A failed image bind is ignored so that the subtitle and scroll position still update.
        try {
            mTitleImage?.bind(data.titlepic, R.drawable.pg_preview_title, R.drawable.pg_preview_title)
        } catch (e: Exception) {
        }
        mGrade?.setText(data.subTitle)
        try {
            mDeadLine?.bind(data.deadlinePic, 0, 0)
        }catch (e: Exception) {
        }
        // Scrolls so the item at the server's offset index sits at the leading edge.
        mLayoutManager?.scrollToPositionWithOffset(data.indexListOffset.toInt(),0)
    }

    private fun display(visible: Int) {
        this.visibility = visible
    }

    /**
     * Opens the week list URL from the last response, or starts login tagged "SUMMER" when the
     * user is logged out.
     */
    private fun moreClick() {
        if (mActivity == null) {
            return
        }
        if (UserManager.getInstance().isLogin()) {
            PageJumpUtil.jumpToWeb(context, 8, UrlParamUtil.addParam(UrlHelper.formatUrl(mJumpUrl),"hideNav", "1"))
        } else {
            UserManager.getInstance().login(mActivity, "SUMMER")
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The title image and the click area both lead to the "more" page, logged as moduleId 0.
        if (id == R.id.preview_title || id == R.id.ppl_click_area) {
            moreClick()
            Analytics.onEvent("PHOTOGRAPH_PREVIEW_CLICK", "moduleId", "0")
        }
    }

    /**
     * Clearing the chosen info makes the next fetch use the account grade with type 0.
     */
    override fun onUpGradeSuccess() {
        refresh(null)
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Checked on every scroll of the host, so the event fires only on the change from hidden
        // to exposed.
        if (PhotographExposureUtil.isExposed(this)) {
            if (!alreadyStat) {

                alreadyStat = true
                Analytics.onEvent("PHOTOGRAPH_PREVIEW_SHOW")
            }
        } else {
            alreadyStat = false
        }
    }

    private fun statFirst() {
        // Posted so the check runs after the list has laid out. Unlike onScrollChange, it logs
        // even when alreadyStat is already true.
        mRecyclerView?.post{
            if (PhotographExposureUtil.isExposed(this)) {

                alreadyStat = true
                Analytics.onEvent("PHOTOGRAPH_PREVIEW_SHOW")
            } else {
                alreadyStat = false
            }
        }
    }

}
