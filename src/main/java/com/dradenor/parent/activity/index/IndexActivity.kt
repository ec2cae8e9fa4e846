/*
 * Hosts the app's five-tab home screen. A tab host holds the fragment classes listed in
 * fragmentClasses, and a custom bar of tab views, bound and listened to by TabManager, drives it.
 * Intent extras built by createClearTopIntent pick the starting tab and practice subject in
 * onCreate, and again in onNewIntent when a running instance is reused. A switch goes from a click
 * or selectTab to setCurrentTab2, then back through TabManager.onTabChanged to play the tab icon.
 * The tags from getTabTag tie together the tab host entries, the fragment lookups and that
 * callback.
 */
package com.dradenor.parent.activity.index

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baidu.homework.common.utils.DirectoryManager
import com.homework.searchai.ui.DismissRunnable
import com.dradenor.calrevan.search.ResultClickHandler
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.classes.ClassHomeFragment
import com.dradenor.parent.activity.classes.ClassHomePreference
import com.dradenor.parent.activity.index.dialog.DialogTaskManager
import com.dradenor.parent.activity.live.LiveState
import com.dradenor.parent.activity.live.TabLiveCourseFragment
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.cyladex.CylaDexFragment
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.user.tab.UserFragment
import com.dradenor.parent.base.BaseLibActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.ValidDurationChecker
import com.dradenor.parent.base.ViewPreloader
import com.dradenor.parent.common.hotfix.HotFixManager
import com.dradenor.parent.common.hotfix.HotFixManager2
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.user.CaptchaHolder
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.abtest.ABTestUtil
import com.dradenor.calrevan.utils.DateUtils2
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.GrayColorUtil
import com.dradenor.parent.utils.LaunchTimer
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.DelayedTaskManager
import com.dradenor.parent.widget.ModifiedFragmentTabHost
import ui.back.BackPressHelper
import eo.DelayedLaunch
import app.timing.TimingState
import app.config.TabMessageListener
import l4.DensityUtils
import app.prefs.IntParser
import app.prefs.PreferenceHelper
import app.prefs.ProcessUtils
import app.prefs.TimeUtils
import app.message.MessageUnreadRegistry
import app.adx.report.EventLogUtils
import dialog.DialogHelper
import app.AppContextHolder
import java.util.ArrayList
import xw.hide
import xw.show

@DelayedLaunch(delayMillis = 1000L)
class IndexActivity : BaseActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Static, so it keeps the last class id read from an incoming intent (0 when absent)
         * across instances of this activity.
         */
        @JvmField
        var inputClassId = 0

        @JvmStatic
        fun createClearTopIntent(context: Context): Intent {
            return createClearTopIntent(context, 0)
        }

        /**
         * CLEAR_TOP plus SINGLE_TOP makes an existing IndexActivity receive the intent in
         * onNewIntent instead of a new instance starting. subTab is only read when tabIndex is 1,
         * and the -1 defaults mean "leave as is".
         */
        @JvmStatic
        fun createClearTopIntent(context: Context, tabIndex: Int, subTab: Int = -1,
                                 subSecondTab: Int = -1, frompage: Int = 5, classId: Int = 0): Intent {
            val intent = Intent(context, IndexActivity::class.java)
            intent.putExtra("INPUT_TAB_INDEX", tabIndex)
            intent.putExtra("INPUT_SUB_TAB", subTab)
            intent.putExtra("INPUT_SUB_SECOND_TAB", subSecondTab)
            intent.putExtra("INPUT_PRACTICE_FROM", frompage)
            intent.putExtra("INPUT_CLASS_CLASS_ID", classId)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }

        /**
         * The "TAB_" prefix is four characters long, and onTabChanged relies on that when it cuts
         * the index back out with substring(4). For example, index 2 gives "TAB_2".
         */
        fun getTabTag(index: Int): String {
            return "TAB_$index"
        }
    }

    interface UpGradeListener {
        fun onUpGradeSuccess()
    }

    /**
     * 仅用于标记页面类型
     */
    interface TabRefreshable

    /**
     * 已选中的tab再次点击、或tab被切走时的响应
     */
    interface TabReselectListener {
        fun onTabReselected()
        fun onTabUnselected()
    }

    /**
     * 退出Activity时的响应
     */
    var backPressed = false

    lateinit var mTabManager: TabManager

    /**
     * 传入的tab索引
     */
    var inputTabIndex = 0
    /** Where the practice tab was opened from (stat source for the practice fragments); 5 when not given. */
    var mPracticeFrom = 5

    val mTabHost by lazyFindActivityView<ModifiedFragmentTabHost>(android.R.id.tabhost)
    val tabContainer by lazyFindActivityView<ViewGroup>(R.id.tab_container)
    /**
     * The array order fixes the tab indices 0 to 4. These must match the view ids TabManager binds
     * in the same order, and the hard-coded indices used elsewhere (1 for practice, 3 for user, 4
     * for live course).
     */
    val fragmentClasses = arrayOf<Class<*>>(
        PhotographNewFragment::class.java,
        CylaDexFragment::class.java,
        ClassHomeFragment::class.java,
        UserFragment::class.java,
        TabLiveCourseFragment::class.java
    )

    fun isImmersiveEnabled(): Boolean {
        return true
    }

    val dialogHelper = DialogHelper()
    val dialogTaskManager = DialogTaskManager(this)

    /**
     * Listeners are only added here and are called in insertion order by notifyUpGradeSuccess.
     */
    private val upGradeListeners = ArrayList<UpGradeListener>()

    fun addUpGradeListener(l: UpGradeListener) {
        upGradeListeners.add(l)
    }

    /** 升级成功后通知所有监听者 */
    fun notifyUpGradeSuccess() {
        upGradeListeners.forEach { it.onUpGradeSuccess() }
    }

    /**
     * Changing the tab host's current tab fires TabManager.onTabChanged, which then plays that
     * tab's icon.
     */
    fun setCurrentTab2(tabIndex: Int) {
        if (mTabHost != null) {
            mTabHost.currentTab = tabIndex
        }
    }

    fun selectPracticeSubTab(childTab: Int) {

        // the sub tab is the subject code (1 math, 2 Chinese, 3 English) that the practice tab shows
        if (childTab >= 0) {
            CylaDexFragment.subject = childTab
        }
    }

    /** 切到练习tab并选中指定的子tab */
    fun selectSubTabAndRefresh(childTab: Int) {
        selectPracticeSubTab(childTab)
        mTabManager.selectTab(1)
        val cylaDexFragment = findTabFragment<CylaDexFragment>(1)
        if (cylaDexFragment != null && cylaDexFragment.view != null) {
            cylaDexFragment.switchSubject(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The timeout monitor is started before super.onCreate, and any failure is ignored so it
        // can never block the launch.
        try {
            TimingState.startMainTimeoutMonitor(this, ValidDurationChecker())
        } catch (t:Throwable) {
        }
        super.onCreate(savedInstanceState)
        // This flag stays true for the activity's lifetime. It is reset both on the failed-layout
        // path below and in onDestroy.
        BaseLibActivity.sDisableAppCallback = true

        GrayColorUtil.setViewGray(window.decorView)

        try {
            // If the preloaded layout can't be used, the activity finishes early without building
            // any tabs. That early return is why onDestroy checks that mTabManager is initialized.
            setContentView(ViewPreloader.takePreloadedView(this, R.layout.activity_index))
        } catch (e: Exception) {
            BaseLibActivity.sDisableAppCallback = false
            finish()
            return
        }

        // black status bar font over the screen's own (transparent) top
        applyImmersiveMode(true)

        //首次进入的时候设置显示的tab
        intent?.let {
            inputTabIndex = it.getIntExtra("INPUT_TAB_INDEX",0)
            mPracticeFrom = it.getIntExtra("INPUT_PRACTICE_FROM",5)
            inputClassId = it.getIntExtra("INPUT_CLASS_CLASS_ID",0)
            if (inputTabIndex == 1) {
                selectPracticeSubTab(it.getIntExtra("INPUT_SUB_TAB",-1))
            }
        }

        mTabHost.setup(this, supportFragmentManager, R.id.tab_container_fl)

        for (i in fragmentClasses.indices) {
            val tag = getTabTag(i)
            // Each tab gets a hidden placeholder indicator, because the visible tab bar is the
            // separate row of views TabManager binds.
            val indicator = View(this).apply {
                visibility = View.GONE
            }
            // The live course entry is added in SHOW_HIDE mode, so its fragment is hidden rather
            // than replaced when another tab is selected.
            if (fragmentClasses[i].isAssignableFrom(TabLiveCourseFragment::class.java)) {
                mTabHost.addTab(
                    mTabHost.newTabSpec(tag).setIndicator(indicator),
                    fragmentClasses[i],
                    null,
                    ModifiedFragmentTabHost.SwitchMode.SHOW_HIDE
                )
            } else {
                mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator), fragmentClasses[i], null)
            }
        }
        // TabManager must be created after all addTab calls, because it reads getTabCount when it
        // is constructed to size its view arrays.
        mTabManager = TabManager()
        mTabManager.selectTab(inputTabIndex)
        setInput()

        // The launch timing is only recorded in the main process (where the process name equals
        // the package name), and only when PerfMonitor marks a cold launch as ready.
        if ((packageName == ProcessUtils.getProcessName(this)) && PerfMonitor.coldLaunchReady) {
            PerfMonitor.t42Start = SystemClock.elapsedRealtime()
            PerfMonitor.t41End = PerfMonitor.t42Start
        }
    }

    /**
     * Shows the next queued home dialog (DialogTaskManager); its presenter's callback brings the
     * one after it once it is done.
     */
    fun executeQueuedTasks() {
        // Each call consumes one task: it takes the first, removes it, and counts it before
        // showing it. An empty queue does nothing.
        val next = dialogTaskManager.tasks.firstOrNull() ?: return
        dialogTaskManager.tasks.remove(next)
        dialogTaskManager.taskCount += 1
        dialogTaskManager.showTask(next)
    }

    /**
     * Returns null when no fragment with that tab's tag has been added yet, or when it is not of
     * the expected type.
     */
    fun <T : Fragment> findTabFragment(index: Int): T? {
        return supportFragmentManager.findFragmentByTag(getTabTag(index)) as? T
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key code 4 is KeyEvent.KEYCODE_BACK. If BackPressHelper doesn't consume it, a first
        // press shows a toast and arms backPressed for 2000 ms; a second press within that window
        // finishes the activity. The event is always reported as handled.
        if (4 == keyCode) {
            if (!BackPressHelper.handleBackPressed(this)) {
                if (!backPressed) {
                    backPressed = true
                    ToastUtils.showToast(getString(R.string.press_back_again))
                    if (mTabHost != null) {
                        mTabHost.postDelayed({ backPressed = false }, 2000L)
                    }
                } else {
                    finishActivity()
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun finishActivity() {
        // Cache clearing runs after finish, and any error from it is swallowed.
        finish()
        try {
            DirectoryManager.clearCache()
        } catch (t: Throwable) {
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is stored so later getIntent calls see it. The extras are then re-read
        // with the same defaults as in onCreate.
        setIntent(intent)
        if (intent != null) {
            inputTabIndex = intent.getIntExtra("INPUT_TAB_INDEX", 0)
            mPracticeFrom = intent.getIntExtra("INPUT_PRACTICE_FROM", 5)
            inputClassId = intent.getIntExtra("INPUT_CLASS_CLASS_ID", 0)
            if (inputTabIndex == 1) {
                // For tab 1, selectSubTabAndRefresh already selects the tab, so returning here
                // avoids selecting it twice.
                selectSubTabAndRefresh(intent.getIntExtra("INPUT_SUB_TAB", -1))
                return
            }
            mTabManager.selectTab(inputTabIndex)
        }
    }

    /** Runs the block once the user is logged in, as BaseActivity.runAfterLogin does (the home cards' name). */
    fun loginAndRun(block: () -> Unit) {
        runAfterLogin { block() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the live course fragment only while tab 4 is showing. On any
        // other tab it doesn't receive them.
        if (mTabHost.currentTab == 4) {
            val findTabFragment = findTabFragment<TabLiveCourseFragment>(4)
            if (findTabFragment != null) {
                findTabFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LaunchTimer.postLaunchTask(this)
    }

    override fun onStart() {
        super.onStart()
        window.decorView.post(DismissRunnable(this, 6))
        // Posting defers the dialog queue until the views have been attached and laid out after
        // start.
        mTabHost.post { executeQueuedTasks() }
    }


    override fun onStop() {
        super.onStop()
        DelayedTaskManager.destroy()
    }

    override fun onDestroy() {
        BaseLibActivity.sDisableAppCallback = false
        try {
            dialogHelper.dismiss()
        } catch (e: Exception) {
        }
        // The CaptchaHolder session token and secret are cleared to empty strings when the home
        // screen is destroyed.
        CaptchaHolder.sessionToken = ""
        CaptchaHolder.sessionSecret = ""
        // The guard covers the early return in onCreate, where TabManager was never built. The two
        // unregister calls mirror the two register calls in TabManager's init.
        if (::mTabManager.isInitialized) {
            MessageUnreadRegistry.unregister(MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE, mTabManager.messageHandler)
            MessageUnreadRegistry.unregister(MessageUnreadRegistry.MessageType.USER_TAB_SUPPORT_TYPE, mTabManager.messageHandler)
        }
        HotFixManager2.unregister(this)
        HotFixManager.getInstance(this).stop()
        getDialogUtil().dismissDialog()
        super.onDestroy()
    }

    private fun setInput() {
        window.decorView.post(androidx.activity.PostedViewRunnable(this, 8))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the photograph and user tab fragments are told about configuration changes, and
        // only if they have already been added.
        findTabFragment<PhotographNewFragment>(0)?.onScreenConfigChanged()
        findTabFragment<UserFragment>(3)?.onScreenConfigChanged()
    }

    /**
     * Owns the custom tab bar. It keeps the selected state of the tab views, their unread badges
     * and their icon animations in step with the tab host, and turns bar clicks into tab switches.
     */
    inner class TabManager : View.OnClickListener, TabHost.OnTabChangeListener {
        /**
         * All five arrays are sized from the tab host's tab count and indexed by tab position.
         * They stay null where binding failed or no view exists.
         */
        val tabCount: Int = mTabHost.getTabCount()
        val tabViews = arrayOfNulls<ViewGroup>(tabCount)
        val tabTitles = arrayOfNulls<TextView>(tabCount)
        val tabIndicators = arrayOfNulls<View>(tabCount)
        val tabIcons = arrayOfNulls<ImageView>(tabCount)
        val tabLabels = arrayOfNulls<TextView>(tabCount)

        /**
         * 监听用户系统消息与tab支持类型的变化
         */
        val messageHandler = TabMessageListener(this)

        init {
            // A missing tabs_container leaves every array entry null, so the later steps, which
            // use safe calls, simply skip the bar.
            val tabsContainer = try { bind<LinearLayout>(R.id.tabs_container) } catch (e:Exception){ null}

            tabsContainer?.run {
                for (i in 0 until childCount) {
                    // Positions 0 to 4 map to the view ids in the same order as fragmentClasses.
                    // Any extra child falls back to the photograph view.
                    tabViews[i] = when (i) {
                        0 -> findViewById<View>(R.id.tab_photograph)
                        1 -> findViewById<View>(R.id.tab_practice)
                        2 -> findViewById<View>(R.id.tab_class)
                        3 -> findViewById<View>(R.id.tab_user)
                        4 -> findViewById<View>(R.id.tab_live_course)
                        else -> findViewById<View>(R.id.tab_photograph)
                    } as ViewGroup
                    tabIndicators[i] = tabViews[i]?.bind<View>(R.id.view_tab_indicator)
                    tabTitles[i] = tabViews[i]?.bind<TextView>(R.id.view_tab_title)
                    tabIcons[i] = tabViews[i]?.bind<ImageView>(R.id.view_tab_indicator_icon)
                    tabLabels[i] = tabViews[i]?.bind<TextView>(R.id.view_tab_indicator_label)
                    tabViews[i]?.setOnClickListener(this@TabManager)
                }
            }

            // Tab 0 is marked selected first. playTabIcon(0, false) then shows the last frame of
            // its icon animation, and calls selectTab itself if the icon still isn't selected.
            tabViews[0]?.setSelected(true)

            playTabIcon(0, false)

            mTabHost.setOnTabChangedListener(this)

            MessageUnreadRegistry.register(MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE, messageHandler)
            MessageUnreadRegistry.register(MessageUnreadRegistry.MessageType.USER_TAB_SUPPORT_TYPE, messageHandler)

            // The live tab is shown and logged only when LiveState reports it as not hidden.
            // Otherwise its view is hidden, and getOrNull tolerates a bar with fewer than five
            // views.
            if (!LiveState.isLiveTabHidden()) {
                EventLogUtils.logParams("I1N_001","tab_appid","parent","tab_gradeid", UserUtil.getGradeCode().toString())
                tabViews.getOrNull(4)?.show()
                tabLabels.getOrNull(4)?.setText(getString(R.string.tab_live_course))
            }else{
                tabViews.getOrNull(4)?.hide()
            }
        }


        fun selectTab(index: Int) {
            // The index wraps around the tab count. For example, 6 with 5 tabs gives 1.
            val modIndex = index % tabCount
            val tabViews = tabViews
            for (v in tabViews) {
                v?.setSelected(false)
            }
            tabViews[modIndex]?.setSelected(true)
            val activity = this@IndexActivity
            // For the user tab (3) with nobody logged in, login is launched at most once per day.
            // The stored time is set to the end of today, so a prompt only appears again once the
            // server time passes it. When the prompt is launched, the tab switch is delayed by 100
            // ms.
            val showLoginCardDelay: Long = if (modIndex == 3) {
                var showLoginCardDelay = 0L
                if (!UserManager.getInstance().isLogin()) {
                    val lastShowTime = PreferenceHelper.getLong(CommonPreference.KEY_USER_LOGIN_TODAY_LAST_TIME)
                    val now = TimeUtils.getServerTimeMillis()
                    // 距离上次弹出login card已经一天，可以弹出
                    if (now > lastShowTime) {
                        UserManager.getInstance().launchLogin(activity, "3")
                        PreferenceHelper.putLong(CommonPreference.KEY_USER_LOGIN_TODAY_LAST_TIME, DateUtils2.endOfTodayMillis())
                        showLoginCardDelay = 100L
                    }
                }
                showLoginCardDelay
            } else {
                0L
            }
            // With a zero delay the switch happens at once. Otherwise it is posted to the tab
            // host.
            if (showLoginCardDelay > 0) {
                mTabHost.postDelayed({ activity.setCurrentTab2(modIndex) }, showLoginCardDelay)
            } else {
                activity.setCurrentTab2(modIndex)
            }
        }

        /** The unread count of a tab (TabMessageListener): type 0 is the red dot, shown while count > 0. */
        fun updateTabBadge(index: Int, type: Int, count: Int) {
            // An index outside the bar is ignored. For example, type 0 with count 3 shows the dot,
            // while type 1 with count 3 or type 0 with count 0 hides it.
            tabIndicators.getOrNull(index)?.visibility = if (type == 0 && count > 0) View.VISIBLE else View.GONE
        }

        fun playTabIcon(position: Int, isAnimation: Boolean) {
            val icon = tabIcons[position]
            // This check keeps the loop from repeating: selectTab leads back here through
            // onTabChanged, but by then the tab is selected, so selectTab isn't called again.
            if (icon == null || !icon.isSelected()) {
                selectTab(position)
            }
            val iconDrawable = tabIcons[position]?.drawable
            // When animating, a running animation is left alone. For a BaseFragment tab, null
            // arguments jump the icon to its last frame and otherwise the animation starts.
            // Without animation, the icon is always set to its last frame.
            if (isAnimation) {
                if (iconDrawable?.current is AnimationDrawable) {
                    val tabDrawable = iconDrawable.current as AnimationDrawable
                    if (!tabDrawable.isRunning) {
                        val fragment = findTabFragment<Fragment>(position)
                        if (fragment is BaseFragment) {
                            if (fragment.arguments == null) {
                                tabDrawable.selectDrawable(tabDrawable.numberOfFrames - 1)
                            } else {
                                tabDrawable.start()
                            }
                        }
                    }
                }
            } else if (iconDrawable?.current is AnimationDrawable) {
                val tabDrawable = iconDrawable.current as AnimationDrawable
                tabDrawable.selectDrawable(tabDrawable.numberOfFrames - 1)
            }
        }

        override fun onClick(view: View) {
            val tabViews = tabViews
            var i = 0
            val length = tabViews.size
            // The clicked view is matched by identity against the bound tab views. A view that
            // isn't found does nothing.
            while (i < length) {
                if (tabViews[i] == view) {
                    // Clicking the already selected tab doesn't switch tabs; it only notifies a
                    // fragment that implements TabReselectListener.
                    if (view.isSelected) {
                        val findFragmentByTag = supportFragmentManager.findFragmentByTag(getTabTag(i))
                        if (findFragmentByTag is TabRefreshable) {
                            // 再次点击已选中的tab时不做处理
                        }
                        (findFragmentByTag as? TabReselectListener)?.onTabReselected()
                        return
                    }
                    selectTab(i)
                    when (i) {
                        0 -> EventLogUtils.logParams("INDEX_TAB_PHOTOGRAPH_CLICK")
                        1 -> EventLogUtils.logParams("INDEX_TAB_PRACTICE_CLICK")
                        2 -> {
                            EventLogUtils.logParams("INDEX_TAB_CLASS_CLICK")
                            // The class-consult dialog is offered on the first click of the class
                            // tab only. The flag is saved even when the A/B check or the finishing
                            // activity skips the dialog, so the dialog is never tried again.
                            if (!PreferenceHelper.getBoolean(ClassHomePreference.KEY_CLASS_HOME_TAB_CLICKED)) {
                                val activity = this@IndexActivity
                                if (ABTestUtil.isBanBanGuanJiaMigration() && !activity.isFinishing) {
                                    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_class_consult, null)
                                    EventLogUtils.logParams("GA4_003")
                                    val tvSubtitle = view.findViewById<TextView>(R.id.tv_class_consult_subtitle)
                                    if (tvSubtitle != null) {
                                        val subtitle = tvSubtitle.text.toString()
                                        val spannable = SpannableString(subtitle)
                                        // The highlight runs from the searched text up to the
                                        // first "。" when that comes after it, and otherwise to the
                                        // end. For example, with the text at index 5 and "。" at
                                        // 20, the span covers 5 to 20; with no "。" (-1), it covers
                                        // 5 to the text's length.
                                        val start = subtitle.indexOf("6月17日")
                                        val end = subtitle.indexOf("。").let {
                                            if (it > start) it else null
                                        } ?: subtitle.length
                                        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#141414")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        tvSubtitle.text = spannable
                                    }
                                    view.findViewById<TextView?>(R.id.tvJoinClass)?.setOnClickListener(ResultClickHandler(activity, 5))
                                    val builder = activity.getDialogUtil().viewDialog(activity)
                                    builder.customView = view
                                    builder.fullWidth = true
                                    builder.create()
                                    // The dialog is read back from the dialog util after create,
                                    // and its width is narrowed to 296 dp when it has a window.
                                    val dialog = activity.getDialogUtil().dialog
                                    if (dialog != null) {
                                        val window = dialog.window
                                        if (window != null) {
                                            val params = window.attributes
                                            params.width = DensityUtils.dp2px(AppContextHolder.context, 296)
                                            window.attributes = params
                                        }
                                    }
                                }
                                PreferenceHelper.putBoolean(ClassHomePreference.KEY_CLASS_HOME_TAB_CLICKED, true)
                            }
                        }
                        3 -> EventLogUtils.logParams("INDEX_TAB_USER_CLICK","is_fuse","1")
                        4 -> EventLogUtils.logParams("I1N_002","tab_appid","parent","tab_gradeid", UserUtil.getGradeCode().toString())
                    }
                    return
                }
                i++
            }
        }

        override fun onTabChanged(tabId: String?) {
            if (tabId != null) {
                // The tab id comes from getTabTag, so "TAB_3" becomes "3" and then tab 3, with 0
                // passed as the fallback. The icon is always played with animation here.
                var str = tabId.substring(4)
                playTabIcon(IntParser.parseInt(str, 0), true)
            }
        }

    }
}
