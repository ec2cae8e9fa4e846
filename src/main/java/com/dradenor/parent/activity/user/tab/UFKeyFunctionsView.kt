/*
 * Shows a horizontally scrolling row of key function entries for the user tab, with a small
 * indicator that slides as the row scrolls. The host calls onCreate first, which stores the
 * activity, wires the RecyclerView, adapter and scroll listener, and fills the row with three
 * built-in entries. work may later replace them with entries sent by the server. Server entries
 * route through handleClick, which checks login, picks a URL by jump type, opens it with
 * SchemeLauncher and then logs statistics.
 */
package com.dradenor.parent.activity.user.tab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import access.logs.AccessLogs
import app.adx.report.EventLogUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.common.net.model.v1.ParentUserMypage.HeadRegionItem
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.parent.widget.SecureLinearLayoutManager
import dimenUtils.DensityUtils
import kotlin.jvm.internal.Ref

class UFKeyFunctionsView @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Reset to the screen width in pixels on every scroll callback and taken as the visible width
     * when working out how far the row can scroll.
     */
    var densityEndX = 0.0f // 屏幕宽度
    /**
     * Scrolled distance divided by scrollable distance; it is clamped to 0 below but not limited
     * above.
     */
    var proportion = 0.0f // 已滑动宽度占比
    /**
     * One-element array holding the running sum of every horizontal dx since the scroll listener
     * was added.
     */
    var endX = intArrayOf(0) // 已滑动宽度

    private var mActivity: Activity? = null
    private var mRecyclerView: UFKeyFunctionsRecyclerView? = null
    private var mAdapter: UFKeyFunctionsRecyclerAdapter? = null
    private var slipFront: View? = null
    private var slipFrontBg: View? = null

    /**
     * Holds the list last passed to refresh.
     */
    private var mData: List<UFKeyFunctionItem> = ArrayList()

    /**
     * 一组功能入口
     */
    val keyItems: Map<Long, UFKeyFunctionItem>
        get() {
            // Each read of keyItems builds a new LinkedHashMap with new listeners, in insertion
            // order 1, 2, 3. The first entry's click behaviour comes from ClickDispatcher, built
            // with this view and 8.
            val items: MutableMap<Long, UFKeyFunctionItem> = LinkedHashMap()
            // 错题本功能入口点击事件处理
            items[CUOTIBEN] = UFKeyFunctionItem(CUOTIBEN, "错题本", R.drawable.icon_user_cuoti,
                onClickListener = app.dispatch.ClickDispatcher(this, 8))
            // 学习记录功能入口点击事件处理
            items[PIGAIJILU] = UFKeyFunctionItem(PIGAIJILU, "学习记录", R.drawable.icon_user_record,
                onClickListener = View.OnClickListener {
                    // Clicks that arrive before setActivity do nothing.
                    if (mActivity == null) return@OnClickListener
                    // The page link is the value from AccessLogs.getSdkVersion() with tab=correct
                    // appended.
                    val link: String = WebUrlUtil.appendParam(AccessLogs.getSdkVersion(), "tab", "correct")
                    mActivity?.startActivity(
                        ZybWebActivity.createNoTitleBarFullScreenIntent(
                            mActivity,
                            link
                        )
                    )
                    EventLogUtils.logParams("USER_FUSE_RECORD_CLICK")
                })
            // 学习周报功能入口点击事件处理
            items[XUEXIZHOUBAO] = UFKeyFunctionItem(XUEXIZHOUBAO, "学习周报", R.drawable.icon_user_weekly,
                onClickListener = View.OnClickListener {
                    if (mActivity == null) return@OnClickListener
                    // When not logged in, the login screen opens with source USER_ZHOUBAO instead
                    // of the weekly page; the click event below is logged in both cases.
                    if (!UserManager.getInstance().isLogin()) {
                        UserManager.getInstance().launchLogin(mActivity, "USER_ZHOUBAO")
                    } else {
                        // ZybStatusBarStyle=dark and fromApp=1 are appended in turn before the
                        // page opens full screen without a title bar.
                        var url = "zyb://practice/page/learningWeeklyV2"
                        url = WebUrlUtil.appendParam(url, "ZybStatusBarStyle", "dark")
                        url = WebUrlUtil.appendParam(url, "fromApp", "1")
                        mActivity?.startActivity(
                            ZybWebActivity.createNoTitleBarFullScreenIntent(
                                mActivity,
                                url
                            )
                        )
                    }
                    EventLogUtils.logParams("LEARNINGWEEKLY_ENTRANCE_CLICK")
                })
            return items
        }

    private val defaultList: List<UFKeyFunctionItem>
        get() {
            // Because keyItems is a getter, each of the three lookups builds its own map, so the
            // three entries come from separate builds.
            val keys: MutableList<UFKeyFunctionItem> = ArrayList()
            val wrongItem = keyItems[CUOTIBEN]
            if (wrongItem != null) {
                keys.add(wrongItem)
            }
            val recordItem = keyItems[PIGAIJILU]
            if (recordItem != null) {
                keys.add(recordItem)
            }
            val weeklyItem = keyItems[XUEXIZHOUBAO]
            if (weeklyItem != null) {
                keys.add(weeklyItem)
            }
            return keys
        }

    init {
        // Only inflates; the child views are looked up later in initView.
        LayoutInflater.from(context).inflate(R.layout.th_user_fuse_key_functions_view, this, true)
    }

    /**
     * Statistics are logged after either branch, so a click that only opens login is still
     * counted.
     */
    private fun handleClick(data: HeadRegionItem) {
        if (mActivity == null) return
        // isNeedLogin is compared through its string form, so only a value that prints as "1"
        // requires login; in that case no URL is opened.
        if ("1" == data.isNeedLogin.toString() && !UserManager.getInstance().isLogin()) {
            UserManager.getInstance().launchLogin(mActivity, "")
        } else {
            val params: Map<String, Any> =
                mapOf("INPUT_DADIAN_moduleId_from" to 0)
            var jumpUrl: String? = null
            // Jump type 2 builds a WeChat mini-program URL from oriId and path, either of which
            // may be null. Type 8 uses jumpUrl as sent. Any other type resolves jumpUrl through
            // ApiConfig and appends hideNav=1.
            if (data.jumptype == 2L) {
                jumpUrl = SchemeLauncher.buildWechatAppletUrl(
                    data.wxaJumpParams?.oriId, data.wxaJumpParams?.path
                )
            } else if (data.jumptype == 8L) {
                jumpUrl = data.jumpUrl
            } else {
                // h5补充参数隐藏导航
                jumpUrl = WebUrlUtil.appendParam(ApiConfig.resolveUrl(data.jumpUrl), "hideNav", "1")
            }
            // Opens with source code 8 and the fixed tracking parameter built above.
            SchemeLauncher.openUrl(mActivity, 8, jumpUrl, params)
        }

        /** 用户中心功能入口点击统计 */
        handleClickNlog(data)
    }

    private fun handleClickNlog(data: HeadRegionItem) {
        // Ids 1 to 3 also log their own entry event; every id logs USER_FUNCTION_ITEM_CLICK with
        // its id and title.
        when (data.id) {
            CUOTIBEN -> EventLogUtils.logParams("FUSE_WRONG_ENTER_CLICK", "from", "2")
            PIGAIJILU -> EventLogUtils.logParams("USER_FUSE_RECORD_CLICK")
            XUEXIZHOUBAO -> EventLogUtils.logParams("LEARNINGWEEKLY_ENTRANCE_CLICK")
        }
        EventLogUtils.logParams("USER_FUNCTION_ITEM_CLICK", "item_id", data.id.toString(), "title", data.title)
    }

    private fun initView() {
        mRecyclerView = this.findViewById(R.id.key_funs_recycler)
        slipFront = this.findViewById(R.id.slip_front)
        slipFrontBg = this.findViewById(R.id.slip_front_bg)

        // Falls back to a plain horizontal LinearLayoutManager if building
        // SecureLinearLayoutManager throws anything.
        val manager: LinearLayoutManager = try {
            SecureLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        } catch (e: Throwable) {
            LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        mRecyclerView?.setLayoutManager(manager)

        mAdapter = UFKeyFunctionsRecyclerAdapter(getContext())
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.setNestedScrollingEnabled(false)
        // Ref holders let the anonymous listener write to these locals across callbacks.
        val densityEnd = Ref.FloatRef()
        val computeEnd = Ref.IntRef()
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val metrics = context.resources.displayMetrics
                densityEndX = metrics.widthPixels.toFloat()
                computeEnd.element = mRecyclerView?.computeHorizontalScrollRange() ?: 0
                // Scrollable distance is the content range minus the screen width.
                densityEnd.element = computeEnd.element - densityEndX
                endX[0] = endX[0] + dx
                // Example: a range of 1500 px on a 1080 px screen leaves 420 px; once dx totals
                // 210, proportion is 0.5 and the indicator shifts half of TRANS_MAX_RANGE.
                proportion = endX[0] / densityEnd.element
                if (proportion < 0) {
                    proportion = 0.0f
                }
                slipFront?.setTranslationX(proportion * TRANS_MAX_RANGE)
            }
        })
        // Starts at the first item with the indicator reset; endX keeps its accumulated value.
        mRecyclerView?.scrollToPosition(0)
        slipFront?.setTranslationX(0.0f)
    }

    private fun refresh(items: List<UFKeyFunctionItem>) {
        mData = items
        // While initView has not run, mAdapter is null, so only mData changes.
        mAdapter?.updateItems(items)
    }

    fun onCreate(activity: Activity) {
        // The activity must be set before the default entries are built, since their listeners
        // read mActivity when clicked; initView must run before refresh so the adapter exists.
        setActivity(activity)
        initView()
        refresh(defaultList)
    }

    fun setActivity(activity: Activity) {
        mActivity = activity
    }

    /**
     * @param items 表示从服务端下发的一组功能入口
     */
    fun work(items: List<HeadRegionItem>?) {
        // A null or empty list hides the view and keeps the current items.
        if (!items.isNullOrEmpty()) {
            val keyFunctionItems: MutableList<UFKeyFunctionItem> = ArrayList()
            for (index in items.indices) {
                val i = items[index]
                // Server entries get drawableResId 0 and take their image from pic. Corner badge
                // fields come from iconInfo, with isShow turned into a string. Each listener
                // captures its own item.
                keyFunctionItems.add(UFKeyFunctionItem(
                        id = i.id,
                        title = i.title,
                        drawableResId = 0,
                        imgUrl = i.pic,
                        jiaobiaotext = i.iconInfo.iconText,
                        jiaobiaoBadge = i.iconInfo.badgeKey,
                        jiaobiaoIsShow = i.iconInfo.isShow.toString(),
                        onClickListener = View.OnClickListener { handleClick(i) }
                ))
            }
            //如果服务端下发功能入口个数小于3则不展示
            if (keyFunctionItems.size < ITEM_COUNT) {
                // Example: two entries hide the view and return before refresh, so the row keeps
                // its previous items while hidden.
                setVisibility(GONE)
                return
            } else {
                setVisibility(VISIBLE)
            }

            refresh(keyFunctionItems)
        } else {
            setVisibility(GONE)
        }
    }

    companion object {
        /** The wrong-question book entry's click (app.dispatch.ClickDispatcher's kind 8). */
        @JvmStatic
        fun onWrongArchiveClick(view: UFKeyFunctionsView, v: View?) {
            // Ignored while the view has no activity.
            val activity = view.mActivity ?: return
            val url = "zyb://home/page/wrong-archive?tab=archive"
            activity.startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(activity, url))
            EventLogUtils.logParams("FUSE_WRONG_ENTER_CLICK", "from", "2")
        }

        const val CUOTIBEN = 1L
        const val PIGAIJILU = 2L
        const val XUEXIZHOUBAO = 3L
        const val ITEM_COUNT = 3
        /**
         * Both sizes are computed once, when the companion is first used, from 16dp and 6dp
         * through the application context.
         */
        val MARGIN = DensityUtils.dp2px(AppHolder.AppContextHolder.context, 16).toFloat()
        val TRANS_MAX_RANGE = DensityUtils.dp2px(AppHolder.AppContextHolder.context, 6).toFloat()

        /** The list's padding on each side: the margin the items leave to the screen edges. */
        @JvmStatic
        fun getSidePadding(): Int = MARGIN.toInt()
    }
}
