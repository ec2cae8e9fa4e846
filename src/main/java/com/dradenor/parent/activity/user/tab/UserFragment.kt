/*
 * Drives the user tab: it looks up its header, function-area, benefits, message and teacher-entry
 * views lazily from the host view, pads the headers below the status bar, and passes scroll events
 * on to registered listeners. A view model, set up in the constructor and resolved on first use,
 * receives tab-state events from onResume and exposes a state flow that initViews collects while
 * the fragment is at least STARTED. onUserInfo, onMyPageData and onActiveStatus apply user,
 * me-page and benefits data to the views. onMyPageData needs the user info already in the state,
 * so onUserInfo re-applies the stored list data. Unread-message listeners are registered in
 * onResume and removed in onPause, and render-timing flags are reset in initViews and set in
 * onResume and onUserInfo before each render report.
 */
package com.dradenor.parent.activity.user.tab

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.dradenor.base.ui.ext.flowOnLifecycle
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.feedback.FeedbackHelper
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.passport.UserStateCallback
import com.dradenor.parent.activity.photograph.UserTeacherEntryTask
import com.dradenor.parent.activity.photograph.ViewRangeChecker
import com.dradenor.parent.activity.search.widget.CustomNestedScrollView
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.user.widget.VipCardLayout
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ActivityConfigList
import com.dradenor.parent.common.net.model.v1.ParentUserMypage
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.ext.lazyFindHostView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.parent.utils.abtest.ABTestUtil

import app.AppContextHolder
import app.message.MessageUnreadRegistry
import util.DensityUtils
import app.adx.report.EventLogUtils
import app.prefs.StatusBarUtils

/**
 * 个人tab页
 */
class UserFragment : BaseFragment(), IndexActivity.TabRefreshable, View.OnClickListener {

    /**
     * 滚动监听
     */
    interface OnScrollChange {
        /**
         * Receives the same arguments the nested scroll view reports; onResume also calls it with
         * all zeros after snapping back to the top.
         */
        fun onScrollChange(
            v: NestedScrollView?,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        )
    }

    /**
     * 状态栏高度
     */
    private var statusBarHeight =
        DensityUtils.dp2px(AppContextHolder.appContext, 24)

    /**
     * 滑动距离
     */
    private var scrollOffset = 0

    /**
     * Each view below is looked up lazily from the host view by id, so none may be read before the
     * fragment's view exists; onScreenConfigChanged and the init helpers guard on the view for
     * this reason.
     */
    private val mTitleBarView: UFTitleBarView by lazyFindHostView(R.id.fragment_user_title_bar)

    private val mUnLoginLayout: UFUnLoginView by lazyFindHostView(R.id.fragment_user_un_login_view)

    private val mLoginLayout: UFLoginView by lazyFindHostView(R.id.fragment_user_login_view)

    val keyFunctionsView: UFKeyFunctionsView by lazyFindHostView(R.id.fragment_user_key_functions)

    val activeCenterView: UFActiveCenterView by lazyFindHostView(R.id.fragment_user_active_center)

    private val setupEntry: View by lazyFindHostView(R.id.user_tab_setup)

    private val messageEntry: View by lazyFindHostView(R.id.cl_user_fragment_head)

    private val messageBadge: TextView by lazyFindHostView(R.id.tv_user_fragment_message_badge)

    private val messageDot: ImageView by lazyFindHostView(R.id.iv_user_fragment_message_dot)

    private val benefitsView: View by lazyFindHostView(R.id.fragment_user_benefits_view)

    private val benefitEntry: View by lazyFindHostView(R.id.ll_user_fragment_benefits_entry)

    private val benefitTitle: TextView by lazyFindHostView(R.id.tv_user_fragment_sub_benefits)

    val listFunctionsView: UFListFunctionsView by lazyFindHostView(R.id.fragment_user_list_functions)

    val vipCardLayout: VipCardLayout by lazyFindHostView(R.id.fragment_user_vip_card_layout)

    private val mTeacherClassEntry: View by lazyFindHostView(R.id.user_tab_class_teacher)

    /**
     * Held as a Lazy so the view model is built on the first read of mUserViewModel rather than
     * when the fragment is constructed.
     */
    private val userViewModelLazy: Lazy<UserViewModel>

    init {
        // The store provider and the factory provider are both built from this one
        // FragmentProvider wrapping the fragment.
        val fragmentProvider = FragmentProvider(this)
        userViewModelLazy = createViewModelLazy(
            UserViewModel::class,
            ViewModelStoreProvider(fragmentProvider),
            factoryProducer = ViewModelFactoryProvider(fragmentProvider, this)
        )
    }

    private val mUserViewModel: UserViewModel get() = userViewModelLazy.value

    /**
     * Every scroll change of the nested scroll view goes to these in insertion order; initViews
     * adds only the title bar.
     */
    private val scrollChangeListeners = ArrayList<OnScrollChange>()
    /**
     * Set once the teacher-entry exposure is logged and cleared when the entry hides, leaves the
     * visible range or the fragment pauses, so the exposure is logged at most once per visible
     * stretch.
     */
    private var hasLoggedTeacherEntry = false
    /**
     * The unread kinds listened to while resumed; the badge itself reads only the system-message
     * count.
     */
    private val trackedMessageTypes = arrayOf(
        MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE,
        MessageUnreadRegistry.MessageType.USER_TAB_SUPPORT_TYPE
    )
    /** Told of each unread-count change of the tracked kinds: it refreshes the badge and the list dots. */
    private val messageReceiver = TabSwitchListener(this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_user
    }

    /** The screen changed (size, fold): the title bar and headers are padded again below the status bar. */
    fun onScreenConfigChanged() {
        // The lazy views need the host view, so a call before the view is created or after it is
        // destroyed does nothing.
        if (view == null) {
            return
        }
        // Replaces the 24dp starting value with the measured height, and the same value tops all
        // three headers.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        for (header in listOf<View>(mTitleBarView, mUnLoginLayout, mLoginLayout)) {
            header.setPadding(header.paddingLeft, statusBarHeight, header.paddingRight, header.paddingBottom)
        }
    }

    override fun initViews() {
        statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)

        //设置个人界边滑动
        val nestedScrollView: CustomNestedScrollView =
            rootView.findViewById(R.id.fragment_user_nested_scroll_view)
        // Listeners run before scrollOffset is stored, so during a callback the field still holds
        // the previous position.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            //滑动监听
            for (onScrollChange in scrollChangeListeners) {
                onScrollChange.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
            scrollOffset = scrollY
        })

        // 进入onCreateView检测埋点初始化
        PerfMonitor.userRenderStart = System.currentTimeMillis()
        // Render flags are cleared on every view creation so the performance report measures this
        // instance from userRenderStart.
        PerfMonitor.userViewReady = false
        PerfMonitor.userDataReady = false
        PerfMonitor.userReported = false

        //个人界头部
        scrollChangeListeners.add(mTitleBarView)
        // Each header gets onCreate with the activity, then top padding equal to the status bar
        // height so its content starts below the bar.
        mTitleBarView.onCreate(requireActivity())
        mTitleBarView.setPadding(
            mTitleBarView.paddingLeft,
            statusBarHeight,
            mTitleBarView.paddingRight,
            mTitleBarView.paddingBottom
        )
        mUnLoginLayout.onCreate(requireActivity())
        mUnLoginLayout.setPadding(
            mUnLoginLayout.paddingLeft,
            statusBarHeight,
            mUnLoginLayout.paddingRight,
            mUnLoginLayout.paddingBottom
        )

        mLoginLayout.onCreate(requireActivity())
        mLoginLayout.setPadding(
            mLoginLayout.paddingLeft,
            statusBarHeight,
            mLoginLayout.paddingRight,
            mLoginLayout.paddingBottom
        )
        //设置个人界关键功能区
        initKeyFunctions()

        //设置个人界活跃中心
        initActiveCenter()

        //设置个人界列表功能
        listFunctionsView.onCreate(requireActivity())
        listFunctionsView.setDefaultData()

        // 添加点击事件
        mTeacherClassEntry.setOnClickListener(this)
        benefitEntry.setOnClickListener(this)
        messageEntry.setOnClickListener(this)
        setupEntry.setOnClickListener(this)
        //设置个人界监听器
        lifecycleScope.launch {
            // The state is collected only while the lifecycle is at least STARTED; the cast lets
            // the generic flowOnLifecycle helper take the typed state flow.
            @Suppress("UNCHECKED_CAST")
            (mUserViewModel.state as Flow<Any>).flowOnLifecycle(lifecycle, Lifecycle.State.STARTED, UserStateCallback(this@UserFragment, 1))
        }
        // 个人界进入上报
        EventLogUtils.logParams(
            "INDEX_TAB_USER_ENTER"
        )

        // The VIP card starts empty; onMyPageData later binds the fetched card.
        vipCardLayout.bindVipCardData(null)

        FeedbackHelper.attachFragmentLifecycle(
            "parent_nps_switch_wode", requireActivity(), this
        )

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Visibility rules live in updateTeacherEntry; here the click is logged and the task
            // is run with this fragment.
            R.id.user_tab_class_teacher -> {
                EventLogUtils.logParams("KQK_002_2")
                UserTeacherEntryTask(this, 1).call()
            }
            R.id.ll_user_fragment_benefits_entry -> {
                mUserViewModel.selectedItem?.apply {
                    activity?.apply {
                        // jumpType 2 opens a mini program addressed by oriId and path; any other
                        // type, null included, uses linkUrl as is. The click is logged whenever an
                        // item is selected, even if the activity is gone.
                        val url = if (jumpType == 2L) {
                            SchemeLauncher.buildWechatAppletUrl(
                                wxaJumpParams?.oriId,
                                wxaJumpParams?.path
                            )
                        } else {
                            linkUrl
                        }
                        SchemeLauncher.openWithType(
                            this,
                            8,
                            url
                        )
                    }
                    EventLogUtils.logParams("RECEIVE_BENEFITS_CLICK", "aId", aId)
                }
            }
            R.id.cl_user_fragment_head -> {
                activity?.apply {
                    this@UserFragment.startActivity(
                        ZybWebActivity.createIntent(
                            this,
                            "zyb://parent-expand/page/myMessage"
                        )
                    )
                    // The system-message count is set to zero right after the page opens, so the
                    // next updateMessageBadge hides both the badge and the dot.
                    MessageUnreadRegistry.updateCount(
                        MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE, 0
                    )
                }
                EventLogUtils.logParams("USER_MESSAGE_CLICK")
            }
            R.id.user_tab_setup -> {
                activity?.apply {
                    this@UserFragment.startActivity(
                        ZybWebActivity.createIntent(
                            this,
                            "zyb://xd-expand/page/setup?webviewFrameNotAdapterIphoneX=1"
                        )
                    )
                }
                EventLogUtils.logParams("USER_SETUP_CLICK")
            }
        }
    }

    /**
     * 更新状态栏，顶部导航样式
     */
    override fun onResume() {
        super.onResume()
        // 个人界全面屏状态栏更新
        val baseActivity = (activity as? IndexActivity)
        baseActivity?.resolveImmersiveMode(false)

        // A logged-in user is bound from the cached session data first, then refreshUserData asks
        // the view model for fresh state; a logged-out user gets the un-login header.
        if (UserManager.getInstance().isLoggedIn) {
            bindUserInfo(UserManager.getInstance().user, UserManager.getInstance().vipInfo)
            //刷新数据
            refreshUserData()
            mLoginLayout.onResume()
        } else {
            bindUserInfo(null, null)
        }
        updateTeacherEntry()

        //滑回开头
        if (scrollOffset <= 0) {
            rootView?.post {
                rootView?.findViewById<CustomNestedScrollView>(
                    R.id.fragment_user_nested_scroll_view
                )
                    ?.apply {
                        //初始滑动
                        scrollTo(0, 0)
                        //滑动监听
                        for (onScrollChange in scrollChangeListeners) {
                            onScrollChange.onScrollChange(this, 0, 0, 0, 0)
                        }
                    }
            }
        }

        // On each resume the tab events go out in the order Second (logged in only), Third, First.
        refreshTabData()

        //Tab First
        mUserViewModel.handleEvent(TabState.TabStateFirst.INSTANCE)

        mTitleBarView.refresh()

        // The badge is read from the registry before listening starts, so a count that changed
        // while paused is still shown.
        updateMessageBadge()
        registerMessageListeners()

        // 个人界性能监控上报
        PerfMonitor.userViewReady = true
        PerfMonitor.reportUserRender()
    }

    /**
     *页面二次可见时的刷新信息
     */
    private fun refreshUserData() {
        // Without an attached activity no event is sent; refreshTabData has the same guard.
        if (activity == null) return
        //状态同步
        mUserViewModel.handleEvent(TabState.TabStateSecond.INSTANCE)
    }

    fun refreshTabData() {
        if (activity == null) return
        mUserViewModel.handleEvent(TabState.TabStateThird.INSTANCE)
    }

    /**
     * 初始化关键功能区
     */
    private fun initKeyFunctions() {
        if (rootView != null) {
            keyFunctionsView.onCreate(requireActivity())
        }
    }

    /**
     * 初始化活跃中心
     */
    private fun initActiveCenter() {
        if (rootView != null) {
            activeCenterView.onCreate(requireActivity())
        }
    }

    /**
     * The page state's me-page data: the key and list functions, the VIP card and the activity
     * centre. Both the data and the state's user info must be present; if either is null, none of
     * the four views is updated (onUserInfo applies data that came first).
     */
    fun onMyPageData(data: ParentUserMypage?) {
        // When the redirect field is set and the proxy reports the call as supported, the body is
        // skipped; onActiveStatus and onUserInfo open with the same guard.
        if (PatchProxy.proxy(arrayOf<Any?>(this, data), null, changeQuickRedirect, true, 26040,
                arrayOf<Class<*>>(UserFragment::class.java, ParentUserMypage::class.java), Unit::class.java).isSupported) {
            return
        }
        // Only a UserUiState counts; any other state type gives a null userInfo, and the data is
        // dropped.
        val userInfo = (mUserViewModel.state.value as? UserUiState)?.userInfo
        if (data != null && userInfo != null) {
            keyFunctionsView.work(data.headRegion)
            listFunctionsView.work(data.subRegion)
            vipCardLayout.bindVipCardData(data.vipCard)
            activeCenterView.work(data.activityCenter)
        }
    }

    /** The page state's activity entry: a fetched item shows the benefits entry, else it hides. */
    fun onActiveStatus(tabItem: TabItem) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, tabItem), null, changeQuickRedirect, true, 26041,
                arrayOf<Class<*>>(UserFragment::class.java, TabItem::class.java), Unit::class.java).isSupported) {
            return
        }
        // Any TabItem that is not a ListItemTab hides the entry.
        if (tabItem is TabItem.ListItemTab) {
            showBenefitsEntry(tabItem.item)
        } else {
            showBenefitsEntry(null)
        }
    }

    /**
     * The page state's user info: the teacher entry is refreshed even when no user is present;
     * the header binds and the VIP logo is logged only for a user. The perf flag and the render
     * report run on every call.
     */
    fun onUserInfo(userInfo: UserInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, userInfo), null, changeQuickRedirect, true, 26042,
                arrayOf<Class<*>>(UserFragment::class.java, UserInfo::class.java), Unit::class.java).isSupported) {
            return
        }
        updateTeacherEntry()
        // With a null user the header is left as it was; onResume has already chosen the logged-in
        // or un-login layout.
        val user = userInfo?.user
        if (user != null) {
            bindUserInfo(user, userInfo.vipInfo)
            EventLogUtils.logParams("VIP_LOGO_DISPLAY", "grade", user.grade.toString(), "status", userInfo.vipInfo.status.toString())
        }
        // the me-page data that came before the user info
        onMyPageData((mUserViewModel.state.value as? UserUiState)?.listData)
        PerfMonitor.userDataReady = true
        PerfMonitor.reportUserRender()
    }

    /**
     * 绑定用户信息到个人界
     */
    fun bindUserInfo(user: UserInfo.User?, vipInfo: UserInfo.VipInfo?) {
        // Afterwards exactly one of the two headers is visible, and the login header is refreshed
        // only when it is the one shown.
        if (user == null) {
            mUnLoginLayout.visibility = View.VISIBLE
            mLoginLayout.visibility = View.GONE
        } else {
            mUnLoginLayout.visibility = View.GONE
            mLoginLayout.visibility = View.VISIBLE
            mLoginLayout.refreshUserInfo(user, vipInfo)
        }
    }

    /**
     * 显示福利入口
     *
     */
    fun showBenefitsEntry(listItem: ActivityConfigList.ListItem?) {
        if (listItem != null) {
            benefitsView.visibility = View.VISIBLE
            benefitTitle.text = listItem.title

            // The exposure is logged on every call that has an item, so repeated state updates log
            // it again.
            EventLogUtils.logParams("RECEIVE_BENEFITS_SHOW", "aId", listItem.aId)
        } else {
            benefitsView.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        hasLoggedTeacherEntry = false
        // Matches the registration in onResume, so the receiver is not called while the fragment
        // is paused.
        unregisterMessageListeners()
    }

    private fun registerMessageListeners() {
        trackedMessageTypes.forEach {
            MessageUnreadRegistry.register(it, messageReceiver)
        }
    }

    private fun unregisterMessageListeners() {
        trackedMessageTypes.forEach {
            MessageUnreadRegistry.unregister(it, messageReceiver)
        }
    }

    fun updateMessageBadge() {
        val count = MessageUnreadRegistry.getCount(MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE)
        // Counts 1 to 99 show as text, and 0 or below hides both marks; for example 7 shows "7",
        // while 100 hides the text and shows the dot.
        val showCount = when (count) {
            in 1..99 -> count.toString()
            else -> null
        }
        if (showCount != null) {
            messageBadge.text = showCount
            messageBadge.visibility = View.VISIBLE
        } else {
            messageBadge.visibility = View.GONE
        }
        //消息未读数大于99时，显示小红点
        messageDot.visibility = if (count > 99) View.VISIBLE else View.GONE
    }

    fun updateTeacherEntry() {
        // Shown only when the experiment flag is on and UserUtil reports identity 3.
        val shouldShow = ABTestUtil.isBanBanGuanJiaTeacherMineEntryEnabled() && UserUtil.getIdentity() == 3
        mTeacherClassEntry.visibility = if (shouldShow) View.VISIBLE else View.GONE
        if (shouldShow) {
            // Posting defers the range check until after the visibility change has been handled,
            // so it measures the entry as now shown.
            mTeacherClassEntry.post { trackTeacherEntryExposure() }
        } else {
            hasLoggedTeacherEntry = false
        }
    }

    fun trackTeacherEntryExposure() {
        // Failing either check clears the flag, so a later check that finds the entry resumed and
        // in range logs KQK_001 again.
        if (!isResumed() || !ViewRangeChecker.isInVisibleRange(mTeacherClassEntry)) {
            hasLoggedTeacherEntry = false
            return
        }
        if (!hasLoggedTeacherEntry) {
            hasLoggedTeacherEntry = true
            EventLogUtils.logParams("KQK_001")
        }
    }

    companion object {
        /**
         * Starts null, and every PatchProxy guard in this class passes this field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
