/*
 * Runs the practice home screen: a header with up to three subject cards and images, a tab strip
 * in a collapsing title bar, and a ViewPager2 with one page per subject. initViews sets up the
 * views and starts the grade presenter, which calls back onChaptersLoaded; that method and the
 * update dialog's listener both rebuild subjectOrder from which book ids are non-zero, then either
 * rebuild the whole pager or only redraw covers and title. The shared state is the companion's
 * subject code and the instance's subjectOrder: cards, images and pages are found by a code's
 * index in subjectOrder, and most view updates branch on subject. Changes to book ids are sent out
 * on an event bus so the pages reload.
 */
package com.dradenor.parent.activity.cyladex

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import base.AppContextHolder
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.core.ListStateController
import com.google.android.material.appbar.AppBarLayout
import com.dradenor.camera.view.CameraViewActionClickHandler
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.feedback.FeedbackHelper
import com.dradenor.parent.activity.passport.PassportLiveDataObserver
import com.dradenor.parent.activity.cyladex.adapter.CylaDexChapterViewPagerAdapter
import com.dradenor.parent.activity.cyladex.dialog.UpdateUserInfoDialog
import com.dradenor.parent.activity.cyladex.presenter.CylaDexGradePresenter
import com.dradenor.parent.activity.cyladex.widget.CylaDexBookCardView
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindHostView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.SpecialDeviceChecker
import density.DensityUtils
import app.eventbus.EventBusProvider
import app.eventbus.dispatchTo
import app.cyladex.observer.AppBarOffsetListener
import app.practice.GradeSelection
import app.practice.CommonGrade
import app.practice.UserChosen
import app.adx.report.EventLogUtils
import app.prefs.NetworkUtils
import app.prefs.StatusBarUtils
import app.prefs.StringUtils
import view.SynPracticeGradeView

/**
 * 同步练习 - 首页的Fragment
 */
class CylaDexFragment @JvmOverloads constructor(
    /**
     * 布局模式：
     * 1 - 主APP页面；（默认）
     * 2 - 平板“点亮未来”页面；
     */
    private val layoutMode: Int = 1
) : BaseFragment(), View.OnClickListener, SynPracticeGradeView {
    /**
     * subject sits in the companion object, so one selected code is shared by every instance of
     * this fragment and survives view recreation; its codes 1, 2 and 3 are the same codes stored
     * in subjectOrder.
     */
    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * 科目
         * 1. 数学
         * 2. 语文
         * 3. 英语
         */
        var subject = 1
    }

    override fun getLayoutId() = 2131493162

    /**
     * A presenter failure shows the same retry state that onChaptersLoaded shows for null data.
     */
    override fun onLoadError(netError: NetError?) {
        showLoadingError()
    }

    private val contentLayout by lazyFindHostView<FrameLayout>(R.id.content_root)

    internal val appBarLayout by lazyFindHostView<AppBarLayout>(R.id.appbar)

    private val mHead by lazyFindHostView<ConstraintLayout>(R.id.cyladex_head_layout)

    private val avatarView by lazyFindHostView<ImageView>(R.id.cyladex_avatar)

    private val subtitleText: TextView? by lazyFindHostView<TextView>(R.id.cyladex_subtitle_desc)

    private val mTitleBar by lazyFindHostView<FrameLayout>(R.id.cyladex_title_bar)

    /** Whether the header shows (AppBarOffsetListener sets it on each flip). */
    @JvmField
    var headerVisible = true

    /** The header whose height AppBarOffsetListener measures the scroll against. */
    fun getHeaderView(): View = mHead

    /** The title bar that AppBarOffsetListener fades in once half of the header is scrolled away. */
    fun getTitleBar(): FrameLayout = mTitleBar

    /**
     * Told by AppBarOffsetListener when the header scrolls out of sight (false) or back (true): the
     * status bar takes dark icons over the title bar and light ones over the header.
     */
    fun onHeaderVisibilityChanged(visible: Boolean) {
        // Returns early when the fragment is detached, because both StatusBarUtils calls need the
        // host activity.
        val host = activity ?: return
        if (visible) {
            StatusBarUtils.disableDarkStatusBar(host)
        } else {
            StatusBarUtils.enableDarkStatusBar(host)
        }
    }

    private val mathTab by lazyFindHostView<TextView>(R.id.cyladex_tab_math)

    private val chineseTab by lazyFindHostView<TextView>(R.id.cyladex_tab_chinese)

    private val englishTab by lazyFindHostView<TextView>(R.id.cyladex_tab_english)

    /**
     * 修改年级
     */
    private val actionText by lazyFindHostView<TextView>(R.id.cyladex_action_text)

    /**
     * ViewPager
     */
    internal val viewPager by lazyFindHostView<ViewPager2>(R.id.sub_jects_view_pager)
    /**
     * 学情入口
     */
    private val learningProgressText by lazyFindHostView<TextView>(R.id.cyladex_learning_process)

    /**
     * Filled in layout order by bindCardViews; slot i shows the subject at subjectOrder[i], so
     * code looks cards up through getBookCard rather than by subject code. subjectOrder starts as
     * [1, 2] until the first load replaces it.
     */
    private val bookCardViews = ArrayList<CylaDexBookCardView?>()

    /**
     * Kept index-aligned with bookCardViews and subjectOrder; getImageView looks images up the
     * same way getBookCard looks up cards.
     */
    private val imageViews = ArrayList<ImageView?>()

    /**
     * 存放数据
     */
    internal val chapterState = UserChosen()

    /**
     * 年级列表
     */
    private val chapters = ArrayList<CommonGrade>()

    /**
     * 视图重建后需要刷新当前页
     */
    private var needsRefresh = false

    /**
     * 科目列表
     */
    private val subjectOrder = arrayListOf(1, 2)

    /**
     * 适配器
     */
    internal var chapterAdapter: CylaDexChapterViewPagerAdapter? = null

    /**
     * 修改年级对话框
     */
    private var updateDialog: UpdateUserInfoDialog? = null

    /**
     * 目录数据
     */
    private var chapterData: UserChosen? = null

    /**
     * 用户信息修改监听器
     */
    private val updateListener: UpdateUserInfoDialog.UpdateListener = object : UpdateUserInfoDialog.UpdateListener {
        override fun onUpdate(userChosen: UserChosen) {
            if (this@CylaDexFragment.activity != null) {
                // When updateSubjectOrder returns true it has already replaced subjectOrder, so
                // applyChapterData below builds the pager from the new list.
                val hasChanged = updateSubjectOrder(userChosen)
                if (hasChanged) {
                    // 科目数量或内容发生变化，需要刷新整个ViewPager
                    applyChapterData(userChosen)
                } else {
                    // 根据修改弹窗返回的数据刷新头部年级与册别信息
                    skipTitleText = userChosen.ignoreSet
                    // skipTitleText was set just above, before bindCardCovers runs
                    // updateSubjectTitle, which reads the flag once and then clears it.
                    val newMathBookId = userChosen.mathBookId
                    val newYwBookId = userChosen.ywBookId
                    val newEnBookId = userChosen.enBookId
                    // 仅在册别id变化时执行刷新操作
                    if (hasSubjectChanged(newMathBookId, newYwBookId, newEnBookId)) {
                        // hasSubjectChanged compared the new ids against chapterState before this
                        // copy; copying first would make it always false. Only this branch sends a
                        // refresh, while the else branch only redraws covers and the title.
                        copyChapterState(userChosen)
                        bindCardCovers()
                        notifyRefresh()
                    } else {
                        bindCardCovers()
                    }

                    // With ignoreSet the presenter reloads with zero grade, semester and book
                    // flags, and its result comes back through onChaptersLoaded.
                    if (userChosen.ignoreSet) {
                        // 手动调用年级册别接口更新一下数据
                        gradePresenter?.loadPanel(this@CylaDexFragment.activity!!, 0, 0, 0, 0, 1, 0)
                    }
                }
            }
        }
    }

    private var stateView: ListStateController? = null

    private var gradePresenter: CylaDexGradePresenter? = null

    /**
     * 登录完成后有过一次修改年级的操作
     */
    private var userInfoChanged = false

    /**
     * “忽略指定”后，不走通用的标题逻辑
     */
    private var skipTitleText = false

    /**
     * Time of the last accepted card click; isClickAllowed updates it only when a click passes.
     */
    private var lastClickTime: Long = 0

    /**
     * initViews already calls loadGradeData, so onResume skips loading while this is true.
     */
    private var firstResume = true

    private var darkMode = true

    fun getBookCard(code: Int): CylaDexBookCardView? {
        // indexOf gives -1 for a code not in subjectOrder and getOrNull(-1) is null, so absent
        // subjects yield null. Example: subjectOrder [2, 3] and code 3 give index 1, the second
        // card.
        return bookCardViews.getOrNull(subjectOrder.indexOf(code))
    }

    /**
     * 获取内容区域的高度
     */
    fun getContentHeight(): Int {
        // Example: a 2000 px content root, 80 px status bar and 600 px app bar leave 1320 px.
        return contentLayout.height - StatusBarUtils.getStatusBarHeight(activity) - appBarLayout.height
    }

    /**
     * 获取选中科目在列表中的位置
     */
    fun getSubjectIndex() = when (subject) {
        // Example: with subjectOrder [1, 3] and subject 3 this returns 1; a subject code outside 1
        // to 3 returns 0.
        1 -> subjectOrder.indexOf(1)
        2 -> subjectOrder.indexOf(2)
        3 -> subjectOrder.indexOf(3)
        else -> 0
    }

    /**
     * 切换科目
     */
    fun switchSubject(isUserClick: Boolean) {
        // Cards and header first, then tab styles, then the subtitle, and the page last; the page
        // for a code is its index in subjectOrder, as in getSubjectIndex.
        updateSubjectSelection(isUserClick)
        updateTitleStyle()
        updateSubjectTitle()
        when (subject) {
            1 -> viewPager.currentItem = subjectOrder.indexOf(1)
            2 -> viewPager.currentItem = subjectOrder.indexOf(2)
            3 -> viewPager.currentItem = subjectOrder.indexOf(3)
        }
    }

    private fun isClickAllowed(delay: Long = 300): Boolean {
        // Example with the 300 ms default: clicks at 1000 and 1200 ms give true then false (200 is
        // not above 300), lastClickTime stays 1000, and a click at 1301 passes.
        var allow = false
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > delay) {
            lastClickTime = currentTime
            allow = true
        }
        return allow
    }

    private fun setOffscreenPageLimit2(value: Int = 1) {
        // The default argument gives one offscreen page on each side; -1, which onDestroyView
        // passes, is ViewPager2's default limit.
        viewPager.offscreenPageLimit = value
    }

    private fun setDarkMode(isDark: Boolean) {
        // layoutMode 2 sends on the pad event key and every other mode on the main key; the value
        // is the dark flag as given.
        if (layoutMode == 2) {
            EventBusProvider.getEvent(Boolean::class.java, "SYN_PRACTICE_DARK_MODE_PAD_JUMP")
                ?.dispatchTo(isDark)
        } else {
            EventBusProvider.getEvent(Boolean::class.java, "SYN_PRACTICE_DARK_MODE_MAIN")
                ?.dispatchTo(isDark)
        }
    }

    private fun applyChapterData(chosen: UserChosen?) {
        // bindSubjectViews runs first because it resets subject to the first code in the new
        // order; the page index, card states and tab styles set afterwards all follow that reset.
        // A new adapter is built because the page count may differ.
        bindSubjectViews()
        copyChapterState(chosen)
        bindCardCovers()
        chapterAdapter =
            CylaDexChapterViewPagerAdapter(this@CylaDexFragment, subjectOrder)
        viewPager.adapter = chapterAdapter
        viewPager.setCurrentItem(getSubjectIndex(), false)
        updateBookCards()
        updateTitleStyle()
        notifyRefresh()
    }

    /**
     * A null argument leaves chapterState unchanged; only grade, semester and the three books' id,
     * name and cover are copied, so other UserChosen fields such as ignoreSet are not carried
     * over.
     */
    private fun copyChapterState(chosen: UserChosen?) {
        if (chosen != null) {
            chapterState.gradeId = chosen.gradeId
            chapterState.gradeName = chosen.gradeName
            chapterState.semesterId = chosen.semesterId
            chapterState.semesterName = chosen.semesterName
            chapterState.mathBookId = chosen.mathBookId
            chapterState.mathBookName = chosen.mathBookName
            chapterState.mathBookCover = chosen.mathBookCover
            chapterState.ywBookId = chosen.ywBookId
            chapterState.ywBookName = chosen.ywBookName
            chapterState.ywBookCover = chosen.ywBookCover
            chapterState.enBookId = chosen.enBookId
            chapterState.enBookName = chosen.enBookName
            chapterState.enBookCover = chosen.enBookCover
        }
    }

    /**
     * 查找三张科目卡片和对应的图片
     */
    private fun bindCardViews() {
        // Both lists are cleared first so a repeated call does not append a second set of views
        // after the first.
        bookCardViews.clear()
        imageViews.clear()
        bookCardViews.add(rootView.bind<CylaDexBookCardView>(R.id.cyladex_card1))
        bookCardViews.add(rootView.bind<CylaDexBookCardView>(R.id.cyladex_card2))
        bookCardViews.add(rootView.bind<CylaDexBookCardView>(R.id.cyladex_card3))
        imageViews.add(rootView.bind<ImageView>(2131299370))
        imageViews.add(rootView.bind<ImageView>(2131299383))
        imageViews.add(rootView.bind<ImageView>(2131299389))
    }

    /**
     * 绑定科目相关的View
     */
    private fun bindSubjectViews() {

        // 首先所有卡片隐藏
        bookCardViews.forEach { it?.visibility = View.INVISIBLE }
        // 隐藏所有tab
        mathTab.visibility = View.GONE
        chineseTab.visibility = View.GONE
        englishTab.visibility = View.GONE
        // 根据科目顺序显示tab和卡片
        subjectOrder.forEachIndexed { index, i ->
            when (i) {
                1 -> mathTab.visibility = View.VISIBLE
                2 -> chineseTab.visibility = View.VISIBLE
                3 -> englishTab.visibility = View.VISIBLE
            }
            // Cards use INVISIBLE so unused slots keep their layout space, while tabs use GONE and
            // collapse; the slot shown is the position in subjectOrder, not the subject code.
            bookCardViews.getOrNull(index)?.visibility = View.VISIBLE
        }
        // 当前科目设置为列表中的第一个
        if (subjectOrder.isNotEmpty()) {
            // An empty order leaves subject as it was.
            subject = subjectOrder[0]
        }
    }

    /**
     * 更新卡片数据，pivot 和 状态，背景色等
     */
    private fun updateBookCards() {
        // pivot
        bookCardViews.getOrNull(0)?.setPivot(0F, 0F)
        // Pivots sit at the top-left, top-centre and top-right of the three slots; widths are read
        // now, so before the first layout pass they are 0.
        bookCardViews.getOrNull(1)?.let { it.setPivot(it.width.toFloat() / 2, 0F) }
        bookCardViews.getOrNull(2)?.let { it.setPivot(it.width.toFloat(), 0F) }

        // 数据
        val math = getBookCard(1)
        val yuwen = getBookCard(2)
        val english = getBookCard(3)
        // Cards switch with false as the second argument here, while updateSubjectSelection passes
        // the real isUserClick value.
        when (subject) {
            1 -> {
                mHead.setBackgroundResource(2131232789)
                avatarView.setBackgroundResource(2131232786)
                math?.switchState(true, false)
                yuwen?.switchState(false, false)
                english?.switchState(false, false)
                updateImageVisibility()
            }
            2 -> {
                mHead.setBackgroundResource(2131232781)
                avatarView.setBackgroundResource(2131232784)
                math?.switchState(false, false)
                yuwen?.switchState(true, false)
                english?.switchState(false, false)
                updateImageVisibility()
            }
            3 -> {
                mHead.setBackgroundResource(2131232783)
                avatarView.setBackgroundResource(2131232785)
                math?.switchState(false, false)
                yuwen?.switchState(false, false)
                english?.switchState(true, false)
                updateImageVisibility()
            }
        }
    }

    /**
     * 这里返回值为true则表示科目发生了变化，此时科目列表已替换为新的列表
     */
    private fun updateSubjectOrder(chosen: UserChosen?): Boolean {
        // 先算出最新顺序，然后和现在在内存中的顺序做比较
        val newOrders = arrayListOf<Int>()
        // A null choice keeps all three subjects; otherwise a subject stays only when its book id
        // is non-zero.
        if (chosen == null || chosen.mathBookId != 0) {
            newOrders.add(1)
        }
        if (chosen == null || chosen.ywBookId != 0) {
            newOrders.add(2)
        }
        if (chosen == null || chosen.enBookId != 0) {
            newOrders.add(3)
        }
        // 数量或者内容发生变化，则使用新的覆盖旧的
        var hasChanged = subjectOrder.size != newOrders.size || subjectOrder.sum() != newOrders.sum()
        if (hasChanged) {
            subjectOrder.clear()
            subjectOrder.addAll(newOrders)
        }
        return hasChanged
    }

    override fun onChaptersLoaded(chapterData: GradeSelection?) {
        // Null data shows the retry state and leaves chapters, chapterData and chapterState as
        // they were.
        if (chapterData == null) {
            showLoadingError()
            return
        }
        stateView?.showView(ListStateController.ListState.MAIN_VIEW)
        chapters.clear()
        chapters.addAll(chapterData.commonGrades)
        this.chapterData = chapterData.userChosen

        // After a full rebuild the method returns, since applyChapterData has already copied
        // state, drawn covers and sent the refresh.
        if (updateSubjectOrder(this.chapterData)) {
            // 数量或者内容发生变化，刷新整个ViewPager
            applyChapterData(this.chapterData)
            return
        }
        // The old ids are read before copyChapterState so the comparison below can tell whether
        // any book changed.
        val oldMathBookId = chapterState.mathBookId
        val oldYwBookId = chapterState.ywBookId
        val oldEnBookId = chapterState.enBookId
        this.chapterData?.let { copyChapterState(it) }
        bindCardCovers()
        if (hasSubjectChanged(oldMathBookId, oldYwBookId, oldEnBookId)) {
            notifyRefresh()
        }
    }

    /**
     * 加载年级数据
     */
    fun loadGradeData() {
        // gradePresenter is created in initViews, so calls before that, or while detached, do
        // nothing.
        if (activity != null && gradePresenter != null) {
            gradePresenter?.loadPanel(
                activity!!, UserUtil.getGrade(), UserUtil.getSemester(),
                UserUtil.getYwBookFlag(), UserUtil.getMathBookFlag(), 1, UserUtil.getEnglishBookFlag()
            )
        }
    }

    /**
     * 通知章节数据刷新
     */
    fun notifyRefresh() {
        // Listeners receive only the fixed string "Refresh" and must read the current state
        // themselves.
        val refreshRelatedEventListener = EventBusProvider.getEventByKey<String>("SYN_PRACTICE_REFRESH_CHAPTER_DATA")
        refreshRelatedEventListener?.dispatchTo("Refresh")
    }

    /**
     * 更新科目选择
     * @param isUserClick 是否用户操作
     */
    internal fun updateSubjectSelection(isUserClick: Boolean) {

        // 数据
        val math = getBookCard(1)
        val yuwen = getBookCard(2)
        val english = getBookCard(3)
        when (subject) {
            1 -> {
                // Each branch runs only when the target card is not selected yet, so a repeat call
                // changes no views, though the page-show event below is still logged.
                if (math != null && !math.mSelectedState) {
                    mHead.setBackgroundResource(2131232789)
                    avatarView.setBackgroundResource(2131232786)
                    math.setPivot(0F, 0F)
                    math.switchState(true, isUserClick)

                    if (yuwen != null && yuwen.mSelectedState) {
                        yuwen.setPivot(yuwen.width.toFloat() / 2, 0F)
                        yuwen.switchState(false, isUserClick)
                    }

                    if (english != null && english.mSelectedState) {
                        english.setPivot(english.width.toFloat(), 0F)
                        english.switchState(false, isUserClick)
                    }
                    updateImageVisibility()
                }
            }
            2 -> {
                if (yuwen != null && !yuwen.mSelectedState) {
                    mHead.setBackgroundResource(2131232781)
                    avatarView.setBackgroundResource(2131232784)
                    yuwen.setPivot(yuwen.width.toFloat() / 2, 0F)
                    yuwen.switchState(true, isUserClick)

                    if (math != null && math.mSelectedState) {
                        math.setPivot(0F, 0F)
                        math.switchState(false, isUserClick)
                    }

                    if (english != null && english.mSelectedState) {
                        english.setPivot(english.width.toFloat(), 0F)
                        english.switchState(false, isUserClick)
                    }
                    updateImageVisibility()
                }
            }
            3 -> {
                if (english != null && !english.mSelectedState) {
                    mHead.setBackgroundResource(2131232783)
                    avatarView.setBackgroundResource(2131232785)
                    english.setPivot(english.width.toFloat(), 0F)
                    english.switchState(true, isUserClick)

                    if (math != null && math.mSelectedState) {
                        math.setPivot(0F, 0F)
                        math.switchState(false, isUserClick)
                    }

                    if (yuwen != null && yuwen.mSelectedState) {
                        yuwen.setPivot(yuwen.width.toFloat() / 2, 0F)
                        yuwen.switchState(false, isUserClick)
                    }
                    updateImageVisibility()
                }
            }
        }
        // Logged on every call, whether or not the selection changed.
        EventLogUtils.logParams("SYN_PRACTICE_PAGE_SHOW", "subject", subject.toString())
    }

    /**
     * 更新TitleBar中的文字背景等
     */
    internal fun updateTitleStyle() {
        // The selected tab gets bold text and a background resource; the other two get normal text
        // and no background. A code outside 1 to 3 changes nothing.
        when (subject) {
            1 -> {
                mathTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                mathTab.setBackgroundResource(2131233090)
                chineseTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                chineseTab.background = null
                englishTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                englishTab.background = null
            }
            2 -> {
                mathTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mathTab.background = null
                chineseTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                chineseTab.setBackgroundResource(2131233090)
                englishTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                englishTab.background = null
            }
            3 -> {
                mathTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                mathTab.background = null
                chineseTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                chineseTab.background = null
                englishTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                englishTab.setBackgroundResource(2131233090)
            }
        }
    }

    /**
     * 绑定图书封皮
     */
    public fun bindCardCover(cardView: CylaDexBookCardView?, url: String?) {
        // A null card, as getBookCard returns for a subject not in subjectOrder, is ignored.
        if (cardView == null) {
            return
        }
        // Any exception from bind is caught and dropped, so a failed cover load leaves the card as
        // it was.
        try {
            cardView.bind(
                url,
                2131232775, 2131232775
            )
        } catch (e: Exception) {
        }
    }

    override fun initViews() {
        // Starts in the loading view; onChaptersLoaded, showLoadingError and showNoNetwork switch
        // it later.
        stateView = ListStateController(context, rootView, CameraViewActionClickHandler(this, 10))
        stateView?.showView(ListStateController.ListState.LOADING_VIEW)
        // 头部留出状态栏高度
        mHead.setPadding(
            mHead.paddingLeft,
            StatusBarUtils.getStatusBarHeight(activity),
            mHead.paddingRight,
            mHead.paddingBottom
        )
        val titleBarParams = mTitleBar.layoutParams
        // The title bar grows by the status bar height and gets the same top padding, so its
        // 48-unit content sits below the status bar.
        titleBarParams.height = DensityUtils.dp2px(AppContextHolder.getAppContext(), 48) + StatusBarUtils.getStatusBarHeight(activity)
        mTitleBar.layoutParams = titleBarParams
        mTitleBar.setPadding(
            mTitleBar.paddingLeft,
            StatusBarUtils.getStatusBarHeight(activity),
            mTitleBar.paddingRight,
            mTitleBar.paddingBottom
        )

        bindCardViews()

        // The observer is tied to this fragment's lifecycle and stops with it.
        EventBusProvider.getEvent(Boolean::class.java, "SYN_PRACTICE_REFRESH_LEARNING_PROCESS")
            ?.observe(this, PassportLiveDataObserver(this, 1) as androidx.lifecycle.Observer<Boolean>)

        // The presenter is bound to the lifecycle and given its view before loadGradeData runs at
        // the end of this method.
        val presenter = CylaDexGradePresenter()
        gradePresenter = presenter
        presenter.bindLifecycle(lifecycle)
        gradePresenter?.setView(this)

        // OnClick监听
        bookCardViews.getOrNull(0)?.setOnClickListener(this)
        bookCardViews.getOrNull(1)?.setOnClickListener(this)
        bookCardViews.getOrNull(2)?.setOnClickListener(this)
        // 修改年级点击监听
        actionText.setOnClickListener(this)
        mathTab.setOnClickListener(this)
        chineseTab.setOnClickListener(this)
        englishTab.setOnClickListener(this)
        learningProgressText.setOnClickListener(this)
        // 监听AppBar的Offset变化
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
        // ViewPager的监听
        viewPager.registerOnPageChangeCallback(CylaDexFragmentInitListenerClosure2(this))

        // 按屏幕宽度等比缩放头部和图片
        val widthRate = ScreenUtil.getAppScreenWidth() / DensityUtils.dp2px(AppContextHolder.getAppContext(), 360).toFloat()
        // Head区域重新设置高度
        val headParams = mHead.layoutParams
        // widthRate scales against a 360 base; example: if dp2px(360) is 1080 and the screen is
        // 1440 wide, the rate is 1.333, so a 660 px result for 220 becomes 880 px before the
        // status bar height is added.
        val normalHeight = DensityUtils.dp2px(AppContextHolder.getAppContext(), 220) * widthRate
        // Devices that SpecialDeviceChecker flags use the 170 base instead of 220, scaled by the
        // same rate.
        val target = (if (SpecialDeviceChecker.isSpecialDevice()) {
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 170) * widthRate
        } else {
            normalHeight
        }).toInt()
        headParams.height = StatusBarUtils.getStatusBarHeight(activity) + target
        mHead.layoutParams = headParams

        // Image缩放
        imageViews.forEach {
            val params = it?.layoutParams
            // Images keep their 131 by 152 proportion, scaled by the same widthRate as the header.
            params?.width = (DensityUtils.dp2px(AppContextHolder.getAppContext(), 131) * widthRate).toInt()
            params?.height = (DensityUtils.dp2px(AppContextHolder.getAppContext(), 152) * widthRate).toInt()
            it?.layoutParams = params
        }

        // 首先把缓存的数据填充进来
        chapterData?.let { copyChapterState(it) }
        // chapterData is a fragment field that outlives the view, so a recreated view is filled
        // from the last loaded data before bindSubjectViews resets subject to the first code.
        bindSubjectViews()
        // 更新所有卡片数据和点击状态
        updateBookCards()
        chapterAdapter = CylaDexChapterViewPagerAdapter(this@CylaDexFragment, subjectOrder)
        setOffscreenPageLimit2()
        try {
            // 尝试将ViewPager2的OverScroll关闭掉
            val vg = viewPager.getChildAt(0) as RecyclerView
            vg.overScrollMode = View.OVER_SCROLL_NEVER
        } catch (e: Exception) {
        }
        viewPager.currentItem = getSubjectIndex()
        // With saving off, ViewPager2 does not restore its own saved page, so the page always
        // follows subject through getSubjectIndex.
        viewPager.isSaveEnabled = false
        viewPager.adapter = chapterAdapter
        viewPager.setCurrentItem(getSubjectIndex(), false)
        bindCardCovers()
        updateTitleStyle()
        // Without a data network the no-network view is shown and neither data loading nor the
        // feedback hookup runs.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            showNoNetwork()
        } else {
            loadGradeData()

            FeedbackHelper.attachFragmentLifecycle("parent_nps_switch_tongbulian", activity!!, this@CylaDexFragment)
        }
    }

    private fun updateImageVisibility() {
        // 数据
        val math = getImageView(1)
        val yuwen = getImageView(2)
        val english = getImageView(3)
        when (subject) {
            1 -> {
                math?.visibility = View.VISIBLE
                yuwen?.visibility = View.GONE
                english?.visibility = View.GONE
            }
            2 -> {
                math?.visibility = View.GONE
                yuwen?.visibility = View.VISIBLE
                english?.visibility = View.GONE
            }
            3 -> {
                math?.visibility = View.GONE
                yuwen?.visibility = View.GONE
                english?.visibility = View.VISIBLE
            }
        }
    }

    private fun showLoadingError() {
        stateView?.showView(ListStateController.ListState.LOADING_ERROR_RETRY)
    }

    override fun onClick(v: View?) {
        val clazz: Int? = v?.id
        var subjectList: MutableList<Int> = subjectOrder
        when (clazz) {
            R.id.cyladex_card1 -> {
                // Each card maps to the code at its slot in subjectOrder, falling back to 1, 2 or
                // 3 when the list is shorter.
                val select = subjectList.getOrNull(0) ?: 1
                // Only card clicks go through the 300 ms throttle; tab clicks below switch at
                // once.
                if (isClickAllowed() && subject != select) {
                    subject = select
                    switchSubject(isUserClick = true)
                }
            }
            R.id.cyladex_card2 -> {
                val select = subjectList.getOrNull(1) ?: 2
                if (isClickAllowed() && subject != select) {
                    setOffscreenPageLimit2()
                    subject = select
                    switchSubject(isUserClick = true)
                }
            }
            R.id.cyladex_card3 -> {
                val select = subjectList.getOrNull(2) ?: 3
                if (isClickAllowed() && subject != select) {
                    subject = select
                    switchSubject(isUserClick = true)
                }
            }
            R.id.cyladex_action_text -> {
                if (activity != null) {
                    // A logged-in user gets the update dialog, and userInfoChanged lets the next
                    // subtitle skip the guest text; others are sent to login. The click is logged
                    // in both cases.
                    if (UserManager.getInstance().isLogin) {
                        userInfoChanged = true
                        // 显示修改年级对话框
                        showUpdateDialog()
                    } else {
                        // 请求登录
                        UserManager.getInstance().login(activity)
                    }
                    EventLogUtils.logParams("SYN_PRACTICE_MODIFY_INFORMATION_CLICK")
                }
            }
            R.id.cyladex_tab_math -> {
                if (subject != 1) {
                    subject = 1
                    switchSubject(isUserClick = true)
                }
            }
            R.id.cyladex_tab_chinese -> {
                if (subject != 2) {
                    subject = 2
                    switchSubject(isUserClick = true)
                }
            }
            R.id.cyladex_tab_english -> {
                if (subject != 3) {
                    subject = 3
                    switchSubject(isUserClick = true)
                }
            }
            R.id.cyladex_learning_process -> {
                // The current subject code is sent to listeners and the entry is hidden after one
                // click.
                EventBusProvider.getEventByKey<Int>("SYN_PRACTICE_LEARNING_PROCESS_CLICK")?.dispatchTo(subject)
                learningProgressText.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 视图重建后刷新当前页
        needsRefresh = true
        // needsRefresh makes onStart refresh the current page after the view is rebuilt.
        setOffscreenPageLimit2(-1)
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed and dropped on pause, so the next showUpdateDialog builds a new
        // one from the current chapters.
        updateDialog?.dismiss()
        updateDialog = null
        setDarkMode(false)
    }

    override fun onResume() {
        super.onResume()
        if (!NetworkUtils.isDataNetworkAllowed()) {
            showNoNetwork()
            return
        }
        // 首次进入时已在initViews中加载
        if (!firstResume) {
            // Later resumes reload so changes made elsewhere show up; the first resume was already
            // covered by initViews.
            loadGradeData()
        }
        firstResume = false
        setDarkMode(darkMode)
        EventLogUtils.logParams("SYN_PRACTICE_PAGE_SHOW", "subject", subject.toString())
    }

    override fun onStart() {
        super.onStart()
        if (needsRefresh) {
            // Only the current subject's page is refreshed, and the flag is cleared so this runs
            // once per recreation.
            chapterAdapter?.notifyItemChanged(getSubjectIndex())
            needsRefresh = false
        }
    }

    fun showNoNetwork() {
        stateView?.showView(ListStateController.ListState.NO_NETWORK_VIEW)
    }

    private fun showUpdateDialog() {
        if (activity == null) {
            return
        }
        // The dialog needs the grade list, so nothing opens until onChaptersLoaded has filled
        // chapters. It receives chapterState itself, and its listener writes changes back through
        // updateListener.
        if (!chapters.isEmpty()) {
            if (updateDialog == null) {
                updateDialog = UpdateUserInfoDialog(
                    activity!!, chapters, chapterState, 1,
                    listener = updateListener
                )
            } else {
                updateDialog?.refreshAll()
            }
            updateDialog?.show()
        }
    }

    /**
     * 更新科目标题
     */
    internal fun updateSubjectTitle() {
        // 更新顺序有 年级 学期 册别 科目
        var gradeName = chapterState.gradeName
        // Example: grade name "三年级", semester 1, math book name "B" and subject 1 give "三年级上 | B |
        // 数学"; the grade name gets no separator of its own.
        val semesterText = when (chapterState.semesterId) {
            1 -> "上"
            2 -> "下"
            else -> ""
        }
        var bookName = when (subject) {
            1 -> chapterState.mathBookName
            2 -> chapterState.ywBookName
            3 -> chapterState.enBookName
            else -> ""
        }
        var subjectName = when (subject) {
            1 -> "数学"
            2 -> "语文"
            3 -> "英语"
            else -> ""
        }
        var sb = StringBuilder()


        // A skip request, or a guest who has not just opened the dialog, gets the grade status
        // text followed by the subject name.
        if (skipTitleText || (UserUtil.isGuest() && !userInfoChanged)) {
            sb.append(
                "${UserUtil.getGradeStatusText()} | "
            )
            skipTitleText = false
        } else {
            if (!StringUtils.isEmpty(gradeName)) {
                sb.append(gradeName)
            }
            if (!StringUtils.isEmpty(semesterText)) {
                sb.append("$semesterText | ")
            }
            if (!StringUtils.isEmpty(bookName)) {
                sb.append("$bookName | ")
            }
        }
        // Both userInfoChanged and skipTitleText act for one title update only; each call resets
        // them.
        userInfoChanged = false

        if (!StringUtils.isEmpty(subjectName)) {
            sb.append(subjectName)
        }
        subtitleText?.text = sb.toString()
    }

    private fun hasSubjectChanged(mathBookId: Int, ywBookId: Int, enBookId: Int): Boolean {
        // True when any of the three book ids differs from chapterState; grade and semester are
        // not compared.
        return chapterState.mathBookId != mathBookId || chapterState.ywBookId != ywBookId
                || chapterState.enBookId != enBookId
    }

    /**
     * 绑定封皮
     */
    private fun bindCardCovers() {
        // 刷新标题
        updateSubjectTitle()
        // 更新各科目的Cover
        subjectOrder.forEachIndexed { _, i ->
            when (i) {
                // Covers are bound only for codes in subjectOrder; each is looked up by code, so
                // it lands on that subject's slot.
                1 -> {
                    bindCardCover(getBookCard(1), chapterState.mathBookCover)
                }
                2 -> {
                    bindCardCover(getBookCard(2), chapterState.ywBookCover)
                }
                3 -> {
                    bindCardCover(getBookCard(3), chapterState.enBookCover)
                }
            }
        }
    }

    /**
     * 根据科目类型查找对应的图片
     */
    private fun getImageView(code: Int): ImageView? {
        // Same lookup as getBookCard: -1 from indexOf turns into null through getOrNull.
        return imageViews.getOrNull(subjectOrder.indexOf(code))
    }

}
