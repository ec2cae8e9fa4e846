/*
 * Shows a list of function entries in a vertical RecyclerView, built either from a fixed set of
 * key items or from server-sent region lists turned into FunctionItem rows. onCreate stores the
 * Activity and then builds the adapter. setDefaultData fills the list from getKeyItems, while work
 * flattens server regions, marks each row's place within its region, and sends clicks through
 * handleClick. The list last given to the adapter is kept in data, so refreshDots can re-read the
 * support unread count and submit the list again. Static companion helpers let outside click
 * handlers fire a key item's listener by its id.
 */
package com.dradenor.parent.activity.user.tab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import com.dradenor.parent.R
import com.dradenor.parent.activity.share.RecommendFriendsActivity
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.common.net.model.v1.ParentUserMypage.SubRegionItem
import com.dradenor.parent.common.net.model.v1.ParentUserMypage.SubRegionItem.RegionListItem
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.parent.widget.SecureLinearLayoutManager
import display.DensityUtils
import app.message.MessageUnreadRegistry
import app.adx.report.EventLogUtils

class UFListFunctionsView : FrameLayout {
    /**
     * Host for every navigation and login call; until setActivity or onCreate sets it, the
     * key-item listeners and handleClick skip navigation and logging.
     */
    private var mActivity: Activity? = null
    /**
     * Null until initView runs, so setItems calls made before onCreate reach no adapter and only
     * update data.
     */
    private var mAdapter: UFListFunctionsRecyclerAdapter? = null
    private var mRecyclerView: RecyclerView? = null

    /**
     * The list last passed to the adapter, so refreshDots can change its items in place and submit
     * it again.
     */
    private var data: List<FunctionItem> = arrayListOf()


    /**
     * Both shorter constructors chain to the three-argument one, so every construction path
     * inflates the layout.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout, and findViewById in initView can find the RecyclerView.
        LayoutInflater.from(context).inflate(R.layout.layout_multifunction_area, this, true)
    }


    /**
     * Runs only from onCreate; calling it again would replace the adapter with an empty one.
     */
    private fun initView() {
        mRecyclerView = findViewById(R.id.uf_list_functions_rv)
        // If building SecureLinearLayoutManager throws anything, a plain vertical
        // LinearLayoutManager with the same orientation is used instead.
        val layoutManager = try {
            SecureLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        } catch (e: Throwable) {
            LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        }
        mRecyclerView?.layoutManager = layoutManager
        //设置适配器
        mAdapter = UFListFunctionsRecyclerAdapter(context)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.isNestedScrollingEnabled = false
        mRecyclerView?.scrollToPosition(0)
    }

    /**
     * setActivity must come before initView so that click listeners created afterwards find
     * mActivity already set.
     */
    fun onCreate(activity: Activity) {
        setActivity(activity)
        initView()
    }


    fun setActivity(activity: Activity) {
        mActivity = activity
    }

    /**
     * getKeyItems builds new FunctionItem objects on each call, so this always starts from
     * unread-dot defaults and not from earlier changes.
     */
    fun setDefaultData() {
        val defaultList = getDefaultList()
        data = defaultList
        mAdapter?.setItems(defaultList)
    }

    /**
     * Same SUPPORT rule as handleLocalSettings, applied to the rows already shown; it changes the
     * items in place, then passes the same list to the adapter again.
     */
    fun refreshDots() {
        for (i in data.indices) {
            when (data[i].id) {
                SUPPORT -> {
                    val count = MessageUnreadRegistry.getCount(MessageUnreadRegistry.MessageType.USER_TAB_SUPPORT_TYPE)
                    // A count of 0 or less hides both the red dot and the subtext; any positive
                    // count shows both.
                    data[i].reddotIsShow = count > 0
                    data[i].subtextShow = count > 0
                }
            }
        }
        mAdapter?.setItems(data)
    }

    fun refresh(list: List<FunctionItem>) {
        this.data = list
        mAdapter?.setItems(list)
    }

    /**
     * A null or empty input returns early and keeps the current rows, but regions whose regionList
     * is empty add nothing, so input where every regionList is empty clears the list.
     */
    fun work(data: List<SubRegionItem>?) {
        if (data.isNullOrEmpty()) {
            return
        }

        //混合动态数据于下面界面data中
        val itemList: MutableList<FunctionItem> = ArrayList()
        for (k in data.indices) {
            val subRegionItem = data[k]
            val regionListItems = subRegionItem.regionList
            val regionSize = regionListItems.size
            for (i in regionListItems.indices) {
                val regionListItem: RegionListItem = regionListItems[i]
                var type: Int
                // The first row in each region gets START, the last gets END, and the rest get
                // NORMAL. A region of 3 gives START, NORMAL, END, and a region of 2 gives START,
                // END. A region of 1 gives only START, because the i == 0 branch is checked first.
                type = if (i == 0) {
                    START
                } else if (i == regionSize - 1) {
                    END
                } else {
                    NORMAL
                }

                // The 0 sits where getKeyItems passes a drawable resource; server rows give pic
                // and subPic URLs instead.
                val functionItem = FunctionItem(regionListItem.id,
                    regionListItem.title,
                    0,
                    type,
                    regionListItem.subTitle,
                                                regionListItem.pic,
                                                regionListItem.subPic,
                    {
                        // Captures this regionListItem, so each row's click acts on its own server
                        // entry.
                        handleClick(regionListItem)
                    })

                //处理本地配置
                handleLocalSettings(functionItem)

                itemList.add(functionItem)
            }
        }
        refresh(itemList)
    }

    private fun handleLocalSettings(item: FunctionItem) {
        when (item.id) {
            SUPPORT -> {
                val count = MessageUnreadRegistry.getCount(MessageUnreadRegistry.MessageType.USER_TAB_SUPPORT_TYPE)
                item.reddotIsShow = count > 0
                item.subtextShow = count > 0
            }
        }
    }

    /**
     * When mActivity is null, nothing is opened or logged, yet updateAfterClick still runs and
     * clears the support count.
     */
    private fun handleClick(regionListItem: RegionListItem) {
        mActivity?.let {
            // Compares the string form of isNeedLogin with "1". A flagged item clicked while
            // logged out starts login instead of navigating, and the click is still logged.
            if ("1" == regionListItem.isNeedLogin.toString() && !UserManager.getInstance().isLogin()) {
                UserManager.getInstance().startLoginWithTip(it, "")
            } else {
                // jumptype 2 builds an applet URL from wxaJumpParams, and 8 uses jumpUrl as it is.
                // Any other value resolves jumpUrl through ApiConfig and appends hideNav=1.
                val realUrl = when {
                    regionListItem.jumptype == 2L -> {
                        //小程序跳转
                        SchemeLauncher.buildWechatAppletUrl(
                            regionListItem.wxaJumpParams?.oriId,
                            regionListItem.wxaJumpParams?.path
                        )
                    }
                    regionListItem.jumptype == 8L -> {
                        //原生跳转
                        regionListItem.jumpUrl
                    }
                    else -> {
                        //h5跳转
                        WebUrlUtil.appendParam(
                            ApiConfig.resolveUrl(regionListItem.jumpUrl), "hideNav", "1"
                        )
                    }
                }
                // The chosen URL is opened with a type of 8 whichever branch above produced it.
                SchemeLauncher.openWithType(
                    it,
                    8,
                    realUrl
                )
            }
            handleClickNlog(regionListItem)
        }
        updateAfterClick(regionListItem)
    }

    /**
     * Logs a per-id event for the known ids, then always logs the generic item-click event with
     * the item's id and title. Ids with no branch, such as CLASSES, get only the generic event.
     */
    private fun handleClickNlog(regionListItem: RegionListItem) {
        when (regionListItem.id) {
            SUPPORT -> {
                //支持对象点击nlog
                EventLogUtils.logParams("USER_SUPORT_OBJECT_CLICK")
            }
            REPORT -> {
                //口算报告点击nlog
                EventLogUtils.logParams("USER_ITEM_PRACTICE_REPORT_CLICK")
            }
            INVITE -> {
                //我的邀请码点击nlog
                EventLogUtils.logParams("INVITATION_CODE_CLICK")
            }
            MORE -> {
                //更多点击
                EventLogUtils.logParams("USER_MORE_CLICK")
            }
            RECOMMEND -> {
                //推荐给朋友点击
                EventLogUtils.logParams("USER_ITEM_RECOMMEND_CLICK")
            }
            CONNECT -> {
                //联系我们点击
                EventLogUtils.logParams("USER_CONNECT_CLICK")
            }
            STORE -> {
                //商品中心点击
                EventLogUtils.logParams("USER_TAB_MALL_CLICK")
            }
        }
        EventLogUtils.logParams(
            "USER_FUNCTION_ITEM_CLICK",
            "item_id", regionListItem.id.toString(),
            "title", regionListItem.title
        )
    }

    /**
     * Clearing the SUPPORT count here does not change the row's reddotIsShow; the dot changes only
     * when refreshDots runs.
     */
    private fun updateAfterClick(regionListItem: RegionListItem) {
        when (regionListItem.id) {
            SUPPORT -> {
                MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_TAB_SUPPORT_TYPE, 0)
            }
        }
    }

    companion object  {

        /** A server item's click (com.homework.translate.word.RouteClickListener's kind 2). */
        @JvmStatic
        fun onRegionItemClick(view: UFListFunctionsView, item: RegionListItem, v: View?) = view.handleClick(item)

        /**
         * Row position markers set by work and passed as the fourth FunctionItem argument.
         */
        const val START = 1
        const val NORMAL = 0
        const val END = 2

        const val ITEM_COUNT = 4

        private val MARGIN = DensityUtils.dpToPx(AppContextHolder.appContext, 16).toFloat()

        /**
         * Item ids, matched against server ids in work, handleClickNlog and updateAfterClick, and
         * used as keys of getKeyItems.
         */
        const val SUPPORT = 5L
        const val REPORT = 6L
        const val CLASSES = 8L
        const val INVITE = 7L
        const val MORE = 9L
        const val RECOMMEND = 10L
        const val CONNECT = 11L
        const val STORE = 12L

        /** The contact-us item's click (the merged click listeners name it so). */
        @JvmStatic
        fun openContactUs(view: UFListFunctionsView, v: View?) {
            // Builds a new key-item map and calls the CONNECT item's listener; with no activity
            // set, that listener does nothing.
            view.getKeyItems()[CONNECT]?.onClickListener?.onClick(v)
        }

        /** The more-services item's click. */
        @JvmStatic
        fun openMoreService(view: UFListFunctionsView, v: View?) {
            // The MORE listener logs its click event even when no activity is set, because the
            // logging call is outside mActivity?.run.
            view.getKeyItems()[MORE]?.onClickListener?.onClick(v)
        }

        /** The practice-report item's click. */
        @JvmStatic
        fun onViewClick(view: UFListFunctionsView, v: View?) {
            view.getKeyItems()[REPORT]?.onClickListener?.onClick(v)
        }

        /** The supported-question-types item's click (com.alrato.api.widget.ItemClickListener's kind 6). */
        @JvmStatic
        fun openSupportPage(view: UFListFunctionsView, v: View?) {
            view.getKeyItems()[SUPPORT]?.onClickListener?.onClick(v)
        }

        /** The recommend-to-friends item's click. */
        @JvmStatic
        fun openRecommend(view: UFListFunctionsView, v: View?) {
            view.getKeyItems()[RECOMMEND]?.onClickListener?.onClick(v)
        }

    }

    /**
     * Builds a new map with new FunctionItem objects and listeners on every call. The fourth
     * arguments group the default list as SUPPORT START, REPORT END, then MORE START, RECOMMEND
     * NORMAL, CONNECT END.
     */
    private fun getKeyItems(): Map<Long, FunctionItem> {
        val map = mutableMapOf<Long, FunctionItem>()
        map[SUPPORT] = FunctionItem(
            SUPPORT, "支持题型", R.drawable.mine_function_support, 1, "我们更新了",
            clickListener = {
                mActivity?.run {
                    // Clears the support unread count before opening the page; the dot stays until
                    // refreshDots reads the count again.
                    MessageUnreadRegistry
                        .updateCount(MessageUnreadRegistry.MessageType.USER_TAB_SUPPORT_TYPE, 0)
                    startActivity(
                        ZybWebActivity.createNoTitleBarIntent(
                            this,
                            "zyb://home/page/identifiableQuestions"
                        )
                    )
                    EventLogUtils.logParams("USER_SUPORT_OBJECT_CLICK")
                }
            }
        )

        map[REPORT] = FunctionItem(
            REPORT, "口算本智能练习报告", R.drawable.mine_function_report, 2,
            clickListener = {
                mActivity?.run {
                    // Logged-in users open the report page with ZybStatusBarStyle=light, and
                    // others are sent to login with a tip key. The click event is logged in both
                    // cases.
                    if (UserManager.getInstance().isLogin()) {
                        val reportPath = WebUrlUtil.appendParam(
                            "zyb://home/page/practiceReportList",
                            "ZybStatusBarStyle",
                            "light"
                        )
                        startActivity(
                            ZybWebActivity.createNoTitleBarFullScreenIntent(
                                this,
                                reportPath
                            )
                        )
                    } else {
                        UserManager.getInstance().startLoginWithTip(mActivity, "USER_KOUSUAN_REPORT")
                    }
                    EventLogUtils.logParams("USER_ITEM_PRACTICE_REPORT_CLICK")

                }
            }
        )

        map[MORE] = FunctionItem(
            MORE, "更多服务", R.drawable.mine_function_more, 1,
            clickListener = {
                mActivity?.run {
                    val url = WebUrlUtil.appendParam(
                        "zyb://home/page/moreService",
                        "ZybHideTitle",
                        "1"
                    )
                    startActivity(
                        ZybWebActivity.createIntent(
                            this,
                            url
                        )
                    )
                }
                EventLogUtils.logParams("USER_MORE_CLICK")
            }
        )

        map[RECOMMEND] = FunctionItem(
            RECOMMEND, "推荐给朋友", R.drawable.mine_function_reommend, 0,
            clickListener = {
                mActivity?.let {
                    // Opens the recommend screen with 7 as its argument, and enters with the
                    // bottom_in_fast animation and no exit animation.
                    val intent = RecommendFriendsActivity.createIntent(it, 7)
                    it.startActivity(intent)
                    it.overridePendingTransition(R.anim.bottom_in_fast, 0)

                    EventLogUtils.logParams("USER_ITEM_RECOMMEND_CLICK")
                }
            }
        )

        map[CONNECT] = FunctionItem(
            CONNECT, "联系我们", R.drawable.mine_function_contact, 2,
            clickListener = {
                mActivity?.run {
                    // Adds ZybHideTitle=1 to the contact page path before opening it through
                    // ZybWebActivity.
                    val contactPath = WebUrlUtil.appendParam(
                        "zyb://home/page/contactUs",
                        "ZybHideTitle",
                        "1"
                    )
                    startActivity(
                        ZybWebActivity.createIntent(
                            this,
                            contactPath
                        )
                    )
                    EventLogUtils.logParams("USER_CONNECT_CLICK")
                }
            }
        )

        return map
    }

    /**
     * 通过 n 个关键 item 去排列
     */
    private fun getDefaultList(): List<FunctionItem> {
        // The order of the adds sets the display order: SUPPORT, REPORT, MORE, RECOMMEND, CONNECT.
        // Each lookup calls getKeyItems again and builds a new map each time.
        val dataList = mutableListOf<FunctionItem>()
        getKeyItems()[SUPPORT]?.let {
            dataList.add(it)
        }
        getKeyItems()[REPORT]?.let {
            dataList.add(it)
        }
        getKeyItems()[MORE]?.let {
            dataList.add(it)
        }
        getKeyItems()[RECOMMEND]?.let {
            dataList.add(it)
        }
        getKeyItems()[CONNECT]?.let {
            dataList.add(it)
        }
        return dataList
    }
}
