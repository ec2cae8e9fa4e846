/*
 * Shows the chapter list of one practice subject, in which 1 picks the math presenter and
 * mathBookId and 2 the Chinese presenter and ywBookId. initViews reads the subject argument and
 * the grade, semester and book from the parent CylaDexFragment's chapterState, builds the pull
 * view, layout manager and adapter, then asks the matching presenter to load. The presenter
 * reports back through onProgress or onError, which refill the chapterData list that the adapter
 * shares. A tap on a row stores selectedIndex and opens a SynReadyPracticeDialog. The dialog's
 * callbacks then use that index to start practice or print. On each resume after the first, the
 * fragment reads the parent's state again and reloads.
 */
package com.dradenor.parent.activity.cyladex

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.list.core.ListStateController
import com.homework.alrato.common.tool.ScrollPageRunnable
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.passport.PassportObserver
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import com.dradenor.parent.activity.print.FePrinterPdfHelper
import com.dradenor.parent.activity.printer.SxPrinterReqParams
import com.dradenor.parent.activity.cyladex.adapter.CylaDexChapterAdapter
import com.dradenor.parent.activity.cyladex.dialog.SynReadyPracticeDialog
import com.dradenor.parent.activity.cyladex.presenter.CylaDexChinesePresenter
import com.dradenor.parent.activity.cyladex.presenter.CylaDexMathPresenter
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindHostView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ActionRunnable
import com.dradenor.parent.widget.SecureLinearLayoutManager
import com.dradenor.parent.widget.XRecyclerPullView
import app.eventbus.EventBusProvider
import app.animation.ExpandController
import app.adx.report.EventLogUtils
import app.practice.BaseSection
import app.practice.ChineseModule
import app.practice.ChineseSection
import app.practice.ConfigBean
import app.practice.MathModule
import app.practice.MathSection
import app.practice.SynBook
import app.cyladex.observer.ChapterSubjectObserver
import net.BookListView

class CylaDexChapterFragment :
    BaseFragment(), BookListView, SynReadyPracticeDialog.OnPracticeActionListener {
    /**
     * Resolved lazily by view id, so it can only be used once the layout exists; every init step
     * from initViews on relies on that.
     */
    val pullView by lazyFindHostView<XRecyclerPullView>(2131299387)
    /**
     * Only onProgress replaces the contents of this list, and it is the same list the adapter
     * holds. selectedIndex and findChapterPosition index into it.
     */
    val chapterData = ArrayList<BaseSection>()
    var subject = 1
    /**
     * Set by onItemClick and read by the dialog callbacks, where -1 or any index outside
     * chapterData makes them return without acting.
     */
    var selectedIndex = -1
    /**
     * -1 means the top-level section itself. A value of 0 or more makes the callbacks use that
     * child from the section's children instead. onItemClick resets it to -1.
     */
    var selectedChildIndex = -1
    lateinit var mLayoutManager: LinearLayoutManager
    var adapter: CylaDexChapterAdapter? = null
    var mathPresenter: CylaDexMathPresenter? = null
    var chinesePresenter: CylaDexChinesePresenter? = null
    var grade = 0
    var semester = 0
    var bookId = 0
    var chapterId = 0
    var readyDialog: SynReadyPracticeDialog? = null
    /**
     * The first resume skips the reload because initViews has already called loadChapters.
     */
    var firstResume = true
    var emptyView: View? = null
    var errorView: View? = null
    /**
     * Gates postRefresh and the callback removal in onDestroyView; onProgress sets it to true on
     * every non-empty result.
     */
    var refreshEnabled = true
    /**
     * One shared instance, so that postDelayed and removeCallbacks refer to the same object.
     */
    val refreshRunnable = ScrollPageRunnable(this, 10)

    // Locks the parent pager while the list is dragged vertically.
    inner class SwipeTouchListener : View.OnTouchListener {
        var downX = 0f
        var downY = 0f
        var lastX = 0f
        // Once set, later moves in the same gesture skip the direction check until ACTION_UP
        // clears it.
        var inputLocked = false

        // Returns false, so the list still receives every event and scrolls normally; the only
        // effect is toggling the parent pager.
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (event == null) return false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    lastX = event.x
                    val currentY = event.y
                    if (!inputLocked) {
                        val distanceY = Math.abs(currentY - downY)
                        val distanceX = Math.abs(lastX - downX)
                        // Example: a down at (100,100) and a move to (110,140) give dy 40 and dx
                        // 10, so the pager is locked. A move to (150,110) gives dy 10 and dx 50
                        // and leaves the pager free. Equal distances do not lock it.
                        if (distanceY > distanceX) {
                            val parent = parentFragment
                            if (parent is CylaDexFragment) {
                                parent.viewPager.isUserInputEnabled = false
                                inputLocked = true
                            }
                        }
                    }
                }
                // Release turns paging back on and clears the lock, so the next gesture is judged
                // afresh.
                MotionEvent.ACTION_UP -> {
                    val parent = parentFragment
                    if (parent is CylaDexFragment) {
                        parent.viewPager.isUserInputEnabled = true
                        inputLocked = false
                    }
                }
            }
            return false
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * The subject travels in the arguments bundle so it survives fragment recreation;
         * initViews reads it back with a default of 1.
         */
        fun newInstance(subject: Int): CylaDexChapterFragment {
            val fragment = CylaDexChapterFragment()
            val bundle = Bundle()
            bundle.putInt("subject", subject)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both observers are bound to this fragment as lifecycle owner, so they stop receiving events
     * when it is destroyed.
     */
    fun registerEvents() {
        EventBusProvider.getEvent(String::class.java, "SYN_PRACTICE_REFRESH_CHAPTER_DATA")
            ?.observe(this, PassportObserver(this, 1) as androidx.lifecycle.Observer<String>)
        EventBusProvider.getEvent(Int::class.java, "SYN_PRACTICE_LEARNING_PROCESS_CLICK")
            ?.observe(this, ChapterSubjectObserver(this))
    }

    override fun getLayoutId(): Int = 2131493164

    /**
     * The order matters. The subject must be read before initParams picks the book id, and the
     * pull view must be set up before the layout manager and adapter are attached to its
     * recyclerView. The load comes last.
     */
    override fun initViews() {
        registerEvents()
        arguments?.let {
            subject = it.getInt("subject", 1)
        }
        initPresenter()
        initParams()
        initPullView()
        initLayoutManager()
        initAdapter()
        loadChapters()
    }

    /**
     * Both presenters are created whatever the subject is, but loadChapters calls only the one
     * matching it.
     */
    fun initPresenter() {
        mathPresenter = CylaDexMathPresenter().apply {
            bindLifecycle(this@CylaDexChapterFragment.lifecycle)
            setView(this@CylaDexChapterFragment)
        }
        chinesePresenter = CylaDexChinesePresenter().apply {
            bindLifecycle(this@CylaDexChapterFragment.lifecycle)
            setView(this@CylaDexChapterFragment)
        }
    }

    /**
     * Without a CylaDexFragment parent, grade, semester and bookId stay 0. Example: subject 2 with
     * ywBookId 35 in the state gives bookId 35, and any other subject gives 0.
     */
    fun initParams() {
        val parent = parentFragment
        if (parent is CylaDexFragment) {
            val state = parent.chapterState
            grade = state.gradeId
            semester = state.semesterId
            bookId = when (subject) {
                1 -> {
                    state.mathBookId
                }
                2 -> {
                    state.ywBookId
                }
                else -> 0
            }
        }
    }

    fun initPullView() {
        // A pull-to-load update from the view simply repeats loadChapters with the current
        // parameters.
        pullView.setOnUpdateListener { loadChapters() }
        val touchListener = SwipeTouchListener()
        pullView.setOnTouchListener(touchListener)
        pullView.recyclerView.addOnScrollListener(CylaDexChapterFragmentInitListenerClosure2(this))
        pullView.prepareLoad(100)
        pullView.setCanPullDown(false)
        pullView.setIsAlwaysShowNoMoreHint(false)
        pullView.recyclerView.isVerticalScrollBarEnabled = false
        pullView.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // The empty and error views are inflated once and registered with the pull view, which
        // shows them according to the flags passed to refresh.
        emptyView = View.inflate(activity, 2131493721, null)
        val emptyLayout = emptyView?.bind<LinearLayout>(2131299366)
        emptyLayout?.post(
            ActionRunnable(3, this, emptyLayout)
        )
        emptyView?.let {
            pullView.setViewForType(ListStateController.ListState.EMPTY_VIEW, it)
        }
        errorView = View.inflate(activity, 2131493722, null)
        val errorLayout = errorView?.bind<LinearLayout>(2131299368)
        errorLayout?.post(
            ActionRunnable(3, this, errorLayout)
        )
        errorView?.let {
            pullView.setViewForType(ListStateController.ListState.ERROR_VIEW, it)
        }
    }

    fun initLayoutManager() {
        // Falls back to a plain LinearLayoutManager if building SecureLinearLayoutManager throws;
        // both are vertical and not reversed.
        mLayoutManager = try {
            SecureLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        } catch (e: Throwable) {
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }

        mLayoutManager.run {
            // When the RecyclerView is detached from its window, its child views are recycled.
            setRecycleChildrenOnDetach(true)
        }
        pullView.recyclerView.layoutManager = mLayoutManager
    }

    fun initAdapter() {
        // The adapter shares chapterData by reference, so clearing and refilling that list changes
        // what the adapter sees without a new adapter. chapterId is still 0 at this point; the
        // real value comes later through setChapterId in onProgress.
        val controller = ExpandController()
        controller.positionOffset = 0
        adapter = CylaDexChapterAdapter(requireActivity(), chapterData, chapterId, pullView.recyclerView,
            controller, controller.createToggler()).apply {
            chapterFragment = this@CylaDexChapterFragment
        }
        pullView.recyclerView.adapter = adapter
    }

    /** Selects the chapter and expands its group in the list. */
    private fun CylaDexChapterAdapter.setChapterId(id: Int) {
        CylaDexChapterAdapter.selectChapter(this, id)
    }

    /**
     * This is the presenter's success callback. A null book or empty groupSections clears the
     * list, resets chapterId to 0 and shows the empty state, and it does not post a refresh.
     */
    override fun onProgress(book: SynBook?) {
        val sections = book?.groupSections
        if (sections.isNullOrEmpty()) {
            chapterId = 0
            chapterData.clear()
            adapter?.setChapterId(chapterId)
            pullView.refresh(chapterData.isEmpty(), false, false)
            return
        }
        refreshEnabled = true
        chapterData.clear()
        // Only BaseSection elements are kept; any other entries in groupSections are dropped.
        chapterData.addAll(sections.filterIsInstance<BaseSection>())
        for (section in chapterData) {
            // Example: types [3, 2, 2] stop at index 1, whose chapterId (math) or partId (Chinese)
            // becomes chapterId. If no section has type 2, chapterId keeps its previous value.
            if (section.type == 2) {
                val chapterItem = when (section) {
                    is MathSection -> section.chapterId
                    is ChineseSection -> {
                        section.partId
                    }
                    else -> 0
                }
                chapterId = chapterItem
                break
            }
        }
        adapter?.setChapterId(chapterId)
        // onError passes true as the second argument where this success path passes false.
        pullView.refresh(chapterData.isEmpty(), false, false)
        // Schedules the shared refreshRunnable right after the new data is in place.
        postRefresh(0)
    }

    fun loadChapters() {
        // Grade stays 0 when there is no CylaDexFragment parent, and no request is made in
        // that case.
        if (grade <= 0) return
        // A subject other than 1 or 2 issues no request.
        when (subject) {
            1 -> {
                mathPresenter?.loadChapter(activity, bookId.toString(), grade.toString(), semester.toString())
            }
            2 -> {
                chinesePresenter?.loadChapter(activity, bookId.toString(), grade.toString(), semester.toString())
            }
        }
    }

    /**
     * Keeps whatever chapterData already holds, so earlier rows stay visible when the error
     * follows a successful load.
     */
    override fun onError(error: NetError?) {
        pullView.refresh(chapterData.isEmpty(), true, false)
    }

    /**
     * Every resume posts the refresh runnable with a 100 ms delay. Only resumes after the first
     * reread the parent's state and reload.
     */
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            refreshParams()
            loadChapters()
        }
        firstResume = false
        postRefresh(100)
    }

    /**
     * The dialog is dismissed and dropped on pause, so the next showReadyDialog builds a new one.
     */
    override fun onPause() {
        super.onPause()
        readyDialog?.dismiss()
        readyDialog = null
    }

    /**
     * The pending runnable is removed here only while refreshEnabled is true; onDestroy removes it
     * without that check.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (refreshEnabled) {
            pullView.recyclerView.removeCallbacks(refreshRunnable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pullView.recyclerView.removeCallbacks(refreshRunnable)
    }

    /** The list position of the section being learned (the first of type 2, as onProgress reads it), or -1. */
    fun findLearningPosition(): Int = chapterData.indexOfFirst { it.type == 2 }

    /**
     * The delay is in milliseconds and runs on the recyclerView's handler; nothing is posted while
     * refreshEnabled is false.
     */
    fun postRefresh(delay: Long) {
        if (!refreshEnabled) return
        pullView.recyclerView.postDelayed(refreshRunnable, delay)
    }

    /**
     * Uses the same lookup as initParams, but with no CylaDexFragment parent it returns and keeps
     * the current values.
     */
    fun refreshParams() {
        val parent = parentFragment
        if (parent !is CylaDexFragment) return
        val state = parent.chapterState
        val newGradeId = state.gradeId
        val newSemesterId = state.semesterId
        val newBookId = when (subject) {
            1 -> {
                state.mathBookId
            }
            2 -> {
                state.ywBookId
            }
            else -> 0
        }
        if (grade != newGradeId || semester != newSemesterId || bookId != newBookId) {
            grade = newGradeId
            semester = newSemesterId
            bookId = newBookId
        }
    }

    /**
     * A user who is not logged in is sent to login and gets no dialog. An out-of-range index is
     * ignored.
     */
    fun onItemClick(index: Int) {
        val context = activity ?: return
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().login(context)
            return
        }
        if (index !in chapterData.indices) return
        selectedIndex = index
        selectedChildIndex = -1
        showReadyDialog(chapterData[index])
    }

    fun showReadyDialog(item: BaseSection) {
        // Modules are taken only when the subject matches the section's class. A mismatch or an
        // empty module list returns without showing anything or logging.
        val modules = when {
            subject == 1 && item is MathSection -> item.mathModules
            subject == 2 && item is ChineseSection -> item.chineseModules
            else -> null
        }
        if (modules.isNullOrEmpty()) return
        // Example: curPractice 1 gives freeTimes 2 and wrongTimes 2; any other value gives 1 and
        // 3.
        val freeTimes = if (item.curPractice == 1) 2 else 1
        val wrongTimes = if (item.curPractice == 1) 2 else 3
        // The dialog is created once with this fragment as its listener. Later taps only update
        // its modules and counts before showing it again.
        if (readyDialog == null) {
            readyDialog = SynReadyPracticeDialog(
                activity,
                subject,
                modules,
                freeTimes,
                wrongTimes,
                false,
            ).apply {
                actionListener = this@CylaDexChapterFragment
            }
        } else {
            readyDialog?.update(modules, subject, freeTimes, wrongTimes)
        }
        readyDialog?.show()
        // The logged count is practicedCount when curPractice is 1 and repracticedCount otherwise.
        if (item.curPractice == 1) {
            EventLogUtils.logParams(
                "SYN_PRACTICE_CHAPTER_SECTION_CLICK",
                "subject", subject.toString(),
                "curPractice", item.curPractice.toString(),
                "practiced", item.practicedCount.toString()
            )
        } else {
            EventLogUtils.logParams(
                "SYN_PRACTICE_CHAPTER_SECTION_CLICK",
                "subject", subject.toString(),
                "curPractice", item.curPractice.toString(),
                "practiced", item.repracticedCount.toString()
            )
        }
    }

    /**
     * Resolves the section from selectedIndex and selectedChildIndex. A missing activity, a bad
     * index, a missing child or a module or section of the wrong type each return silently.
     */
    override fun onStartPracticeClick(selectModel: ConfigBean, number: Int, position: Int, url: String) {
        if (activity == null) return
        when (subject) {
            1 -> {
                if (selectedIndex !in chapterData.indices) return
                val sectionBase = chapterData[selectedIndex]
                val section = if (selectedChildIndex >= 0) {
                    (sectionBase.children ?: return).getOrNull(selectedChildIndex) as? MathSection ?: return
                } else {
                    sectionBase as? MathSection ?: return
                }
                val module = selectModel as? MathModule ?: return
                val context = activity ?: return
                // Module type 4 opens the tingsuan loading screen with mode 7. Other types open
                // the regular loading screen with the dialog's position as practiceMode.
                if (module.moduleType == 4) {
                    startActivity(
                        PracticeTingsuanLoadingActivity.createIntent(
                            context,
                            module.moduleId.toString(), module.sectionId,
                            section.sectionName, number.toString(), 7
                        )
                    )
                } else {
                    startActivity(
                        PracticeLoadingActivity.createIntent(
                            context,
                            module.moduleId.toString(), module.sectionId,
                            section.sectionName, number.toString(),
                            if (module.moduleType == 4) 7 else 1,
                            isSxSyncPractice = true, practiceMode = position
                        )
                    )
                }
            }
            2 -> {
                if (selectedIndex !in chapterData.indices) return
                val sectionBase = chapterData[selectedIndex]
                // For Chinese, the section is only checked to resolve; the module's url is what
                // gets opened in the web activity.
                if (selectedChildIndex >= 0) {
                    (sectionBase.children ?: return).getOrNull(selectedChildIndex) as? ChineseSection ?: return
                } else {
                    sectionBase as? ChineseSection ?: return
                }
                val module = selectModel as? ChineseModule ?: return
                val context = activity ?: return
                startActivity(ZybWebActivity.createIntent(context, module.url))
            }
        }
    }

    /**
     * Resolves the section the same way as onStartPracticeClick. Math passes number as the
     * question amount, while the Chinese path does not use it.
     */
    override fun onPrintClick(model: ConfigBean?, number: Int) {
        if (activity == null) return
        when (subject) {
            1 -> {
                if (selectedIndex !in chapterData.indices) return
                val sectionBase = chapterData[selectedIndex]
                val section = if (selectedChildIndex >= 0) {
                    (sectionBase.children ?: return).getOrNull(selectedChildIndex) as? MathSection ?: return
                } else {
                    sectionBase as? MathSection ?: return
                }
                val module = model as? MathModule ?: return
                printMathSection(section, module, number)
            }
            2 -> {
                if (selectedIndex !in chapterData.indices) return
                val sectionBase = chapterData[selectedIndex]
                val section = if (selectedChildIndex >= 0) {
                    (sectionBase.children ?: return).getOrNull(selectedChildIndex) as? ChineseSection ?: return
                } else {
                    sectionBase as? ChineseSection ?: return
                }
                val module = model as? ChineseModule ?: return
                printChineseSection(section, module)
            }
        }
    }

    /**
     * Builds a one-entry request list. The print title is the first entry's sectionName, or an
     * empty string when that is null.
     */
    fun printMathSection(section: MathSection, module: MathModule, amount: Int) {
        val sectionInfo = SxPrinterReqParams().apply {
            sectionId = module.sectionId
            questionAmount = amount
            sectionName = section.sectionName
        }
        val sections = ArrayList<SxPrinterReqParams>().apply {
            add(sectionInfo)
        }
        val host = activity ?: return
        FePrinterPdfHelper.getInstance().submitMultiPrint(
            host, module.moduleType, bookId.toString(), module.moduleId, sections,
            sections.getOrNull(0)?.sectionName ?: ""
        )
    }

    fun printChineseSection(section: ChineseSection, module: ChineseModule) {
        val host = activity ?: return
        // Printed as the text's two PDF variants, titled with the text's name.
        FePrinterPdfHelper.getInstance().tryToYwPdfPrintPage(
            host, module.textId.toString(), 1, section.textName, section.wordCount
        )
    }

    /**
     * Returns the adapter position of the first type-3 entry whose id matches chapterId, shifted
     * by the header count. Example: chapterId 12 matched at index 4 with one header gives 5. A
     * chapterId of 0 or no match gives -1.
     */
    fun findChapterPosition(): Int {
        if (chapterId == 0) return -1
        val headerCount = pullView.recyclerView.headerViewsCount
        val parentIndex = chapterData.indexOfFirst {
            it.type == 3 && (when (it) {
                is MathSection -> it.chapterId
                is ChineseSection -> it.partId
                else -> 0
            } == chapterId)
        }
        return if (parentIndex != -1) parentIndex + headerCount else parentIndex
    }
}
