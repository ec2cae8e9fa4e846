/*
 * Shows a card of synchronized textbook practice, with at most one row each for math, Chinese (yw)
 * and English, built from the first item of each subject in a ParentarithSyncpracticeIndex
 * response. The view fetches nothing itself: doRefresh and requestAll hand grade, semester and
 * book ids to getSyncExerciseInfoCallBack and getGradeInfoCallBack, and results come in through
 * the public onResponse and loadGradeData. onResponse builds the rows in work, the per-subject
 * practice sections in transformPracticeData and the chapter picker lists in transformChapterData.
 * Picking a chapter rewrites one row and rebuilds that subject's sections from the stored
 * response, and row clicks set mSubject before opening a dialog whose callbacks branch on it.
 */
package com.dradenor.parent.activity.photograph.syncexercises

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
import callback.LoadCallback
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.ViewRangeChecker
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import com.dradenor.parent.activity.practice.main.PracticePageHelper
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import com.dradenor.parent.activity.print.FePrinterPdfHelper
import com.dradenor.parent.activity.printer.SxPrinterReqParams
import com.dradenor.parent.activity.cyladex.dialog.SynReadyPracticeDialog
import com.dradenor.parent.activity.cyladex.dialog.UpdateUserInfoDialog
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeIndex
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.ToastUtils
import app.photograph2.PhotographChapterItem
import app.photograph2.PhotographSyncExeItem
import app.practice.BaseSection
import app.practice.ChineseModule
import app.practice.ChineseSection
import app.practice.CommonGrade
import app.practice.ConfigBean
import app.practice.EnglishExample
import app.practice.EnglishModule
import app.practice.EnglishSection
import app.practice.GradeSelection
import app.practice.MathAmountOptions
import app.practice.MathExample
import app.practice.MathModule
import app.practice.MathSection
import app.practice.SynChineseExample
import app.practice.UserChosen
import app.adx.report.EventLogUtils

/**
 * Besides its own button clicks, the view receives grade-upgrade notices from IndexActivity, start
 * and print actions from the practice dialog, and scroll changes used for exposure logging.
 */
class PhotographSyncExecView : FrameLayout, View.OnClickListener,
    IndexActivity.UpGradeListener, SynReadyPracticeDialog.OnPracticeActionListener,
    PhotographNewFragment.OnScrollChangeListener {

    /**
     * Rows in the order math, yw, English. A subject with no data adds no row, so a subject's
     * position depends on which subjects came before it.
     */
    private val mList: MutableList<PhotographSyncExeItem> = ArrayList()

    private var mRecyclerAdapter: PhotographSyncExerciseRecyclerAdapter? = null
    private var mMore: LinearLayout? = null
    private var mChangeBooks: LinearLayout? = null
    private var mSelectChapterDialog: PhotographSyncExecChapterDialog? = null
    /**
     * Subject code shared by the click handlers and the dialog callbacks: 1 is math, 2 is yw, 3 is
     * English. Each row click sets it before opening a dialog, and onStartPracticeClick and
     * onPrintClick read it back later.
     */
    private var mSubject = 1
    /**
     * Positions in the matching chapter list, passed to the chapter dialog as its initial
     * selection. For math and yw they count the chapter header entries too, not just the sections.
     */
    private var mMathSelectedIndex = 0
    private var mYwSelectedIndex = 0
    private var mEnSelectedIndex = 0
    private var mActivity: Activity? = null
    /**
     * Gets, in order, the yw book, grade, semester, math book and English book ids chosen in
     * doRefresh. All five are 0 when the user choice has isIgnoreSet.
     */
    var getSyncExerciseInfoCallBack: ((ywBookId: Int,
                                       gradeId: Int,
                                       semesterId: Int,
                                       mathBookId: Int,
                                       enBookId: Int) -> Unit)? = null
    /**
     * Gets the ids chosen in requestAll. versionId is always 1 from that caller.
     */
    var getGradeInfoCallBack: ((gradeId: Int,
                                semesterId: Int,
                                ywBookId: Int,
                                mathBookId: Int,
                                versionId: Int,
                                enBookId: Int) -> Unit)? = null

    private var mRecyclerView: RecyclerView? = null
    private var mReadyPracticeDialog: SynReadyPracticeDialog? = null
    /**
     * The grade and book choice in force. Null means the ids are read from UserUtil, and every
     * login path resets it to null before refreshing.
     */
    private var mUserChosen: UserChosen? = null
    private var mCommonGrades: List<CommonGrade>? = null
    /**
     * Pending one-shot result for requestAll; loadGradeData calls it once and clears it.
     */
    private var mCallback: LoadCallback<Boolean>? = null
    /**
     * When true, the next work call schedules the exposure check and then clears the flag.
     */
    private var statRefresh = false
    private var handlePhotograph: HandlePhotographListener? = null
    /**
     * True once the show event has been logged for the current stretch in which the view is in
     * range; cleared when it leaves range, so re-entering logs again.
     */
    private var alreadyStat = false
    /**
     * Practice sections per subject. doPractice and the dialog callbacks only ever use element 0.
     */
    private val mMathPractice = mutableListOf<BaseSection>()
    private val mYwPractice = mutableListOf<BaseSection>()
    private val mEnPractice = mutableListOf<BaseSection>()
    /**
     * Last successful response, kept so chapter switches can rebuild practice data from its
     * mathSections, ywSections and englishSections without a new request.
     */
    private var mResponse: ParentarithSyncpracticeIndex? = null

    /**
     * Flat chapter picker lists. For math and yw, each chapter adds a header entry (default type)
     * followed by one type 1 entry per section; English has one type 1 entry per unit.
     */
    private val mMathChapters = mutableListOf<PhotographChapterItem>()
    private val mYwChapters = mutableListOf<PhotographChapterItem>()
    private val mEnChapters = mutableListOf<PhotographChapterItem>()
    /**
     * Unit id of the English section opened by doPractice(3), read by onStartPracticeClick for the
     * dictation page.
     */
    private var mUnitIdStr = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // initView can find them by id.
        LayoutInflater.from(context).inflate(R.layout.photograph_sync_execution_layout, this, true)
    }

    /**
     * Lets the host react when this card shows or hides and when the user saves a new grade or
     * book choice.
     */
    interface HandlePhotographListener {
        fun onVisibilityChanged()
        fun onUserChosen(userChosen: UserChosen?)
    }

    fun setHandlePhotograph(handle: HandlePhotographListener) {
        handlePhotograph = handle
    }

    /**
     * The activity is needed by nearly every action; when it is an IndexActivity this view also
     * registers to hear grade upgrades.
     */
    fun setActivity(activity: Activity) {
        mActivity = activity
        if (activity is IndexActivity) {
            activity.addUpGradeListener(this)
        }
    }

    /**
     * Visibility changes go through here so the listener hears about each one, including hiding
     * with no rows.
     */
    private fun display(visibility: Int) {
        setVisibility(visibility)
        handlePhotograph?.onVisibilityChanged()
    }

    /**
     * Must run before data arrives: rows reach the screen only through the adapter made in
     * initView.
     */
    fun onCreate() {
        initView()
    }

    private fun initView() {
        mMore = findViewById(R.id.photograph_sync_exec_more)
        mChangeBooks = findViewById(R.id.photograph_sync_exec_change_books)
        mMore?.setOnClickListener(this)
        mChangeBooks?.setOnClickListener(this)
        mRecyclerView = findViewById(R.id.photograph_sync_exec_rv)
        var layoutManager: LinearLayoutManager?
        try {
            // If building this layout manager throws, the catch builds the other kind with the
            // same vertical, non-reversed settings.
            layoutManager = PhotographSyncExecViewInitViewLayoutManagerClosure(
                context!!,
                LinearLayoutManager.VERTICAL,
                false
            )
        } catch (e: Throwable) {
            layoutManager = PhotographSyncExecViewInitViewLayoutManagerClosure2(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        }
        mRecyclerView?.layoutManager = layoutManager
        val adapter = PhotographSyncExerciseRecyclerAdapter(context)
        mRecyclerAdapter = adapter
        mRecyclerView?.adapter = adapter
    }

    fun onStart() {
    }

    fun onResume() {
    }

    /**
     * Takes the result of the sync-exercise request. Success with data stores it and rebuilds
     * rows, practice sections and chapter lists, in that order; any other outcome hides the card.
     */
    fun onResponse(
        succ: Boolean,
        data: ParentarithSyncpracticeIndex?
    ) {
        if (succ) {
            if (data != null) {
                mResponse = data
                work(data)
                transformPracticeData(data)
                transformChapterData(data)
            } else {
                display(View.GONE)
            }
            // Set on every successful call, even when data is null and the card was just hidden.
            PerfMonitor.photoDataReady = true
        } else {
            display(View.GONE)
        }
    }

    /**
     * Rebuilds mList from scratch, one row per subject that has at least one item.
     */
    private fun work(data: ParentarithSyncpracticeIndex) {
        mList.clear()
        if (data.math.size > 0) {
            // Only the first math item becomes a row; later items are used only by
            // transformPracticeData.
            data.math[0].apply {
                val model = PhotographSyncExeItem()
                model.bookCover = bookImg ?: ""
                model.chapterId = chapterId
                model.chapterName = chapterName
                model.grade = data.curGrade
                // Goes through the companion's onMathPracticeClick, which sets mSubject to 1
                // before opening the practice dialog.
                model.onClickListener = View.OnClickListener { onMathPracticeClick(this@PhotographSyncExecView, it) }
                model.secondOnClickListener = View.OnClickListener {
                    mSubject = 1
                    selectChapter(1)
                    EventLogUtils.logParams("PHOTOGRAPH_SYNC_CHAPTERS_CLICK", "subjectType", "0")
                }
                // The section name and id come from the first section only; with no sections those
                // fields are left unset here.
                if (this.sectionInfo.size > 0) {
                    this.sectionInfo[0].apply {
                        model.sectionName = sectionName
                        model.sectionId = userSectionId.toString()
                    }
                }
                mList.add(model)
            }
        }
        if (data.yw.size > 0) {
            data.yw[0].apply {
                val model = PhotographSyncExeItem()
                model.bookCover = bookImg ?: ""
                model.chapterId = partId
                model.chapterName = partName
                model.grade = data.curGrade
                model.onClickListener = View.OnClickListener {
                    mSubject = 2
                    doPractice(2)
                    EventLogUtils.logParams("PHOTOGRAPH_SYNC_CLICK", "moduleId", "1")
                }
                model.secondOnClickListener = View.OnClickListener {
                    mSubject = 2
                    selectChapter(2)
                    EventLogUtils.logParams("PHOTOGRAPH_SYNC_CHAPTERS_CLICK", "subjectType", "1")
                }
                if (this.textInfo.size > 0) {
                    this.textInfo[0].apply {
                        model.sectionName = textName
                        model.sectionId = textId.toString()
                    }
                }
                mList.add(model)
            }
        }
        if (data.english.size > 0) {
            data.english[0].apply {
                val model = PhotographSyncExeItem()
                model.bookCover = bookImg ?: ""
                // English rows use unitId as both chapter and section id, and split the unit name
                // into prefix and suffix.
                model.chapterId = unitId
                model.chapterName = unitNamePrefix
                model.sectionName = unitNameSuffix
                model.grade = data.curGrade
                model.sectionId = unitId.toString()
                this.subModule.forEach {
                    // The flag is set if any sub module has type 21, whatever its position.
                    if (it.moduleType == 21L) {
                        model.hasEngRead = true
                    }
                }
                model.onClickListener = View.OnClickListener {
                    mSubject = 3
                    doPractice(3)
                    EventLogUtils.logParams("PHOTOGRAPH_SYNC_CLICK", "moduleId", "4")
                }
                model.secondOnClickListener = View.OnClickListener { onEnChapterClick(this@PhotographSyncExecView, it) }
                mList.add(model)
            }
        }
        // Visibility is decided before the adapter update, so a response with no subjects hides
        // the card.
        display(if (mList.size > 0) View.VISIBLE else View.GONE)
        mRecyclerAdapter?.setItems(mList)
        // Logs exposure only if the last refresh asked for it.
        statFirst()
    }

    /**
     * Opens the practice dialog for a subject, or starts login when the user is not logged in.
     * Nothing happens without an activity.
     */
    private fun doPractice(subject: Int) {
        val activity = mActivity ?: return
        if (UserManager.getInstance().isLogin()) {
            when (subject) {
                1 -> {
                    // An empty list means no section matched the last data or chapter choice, so
                    // data is requested again and an error toast is shown.
                    if (mMathPractice.size <= 0) {
                        doRefresh()
                        ToastUtils.showToast("获取数据失败，请稍后重试")
                        return
                    }
                    val modules = (mMathPractice[0] as? MathSection)?.modules
                    if (!modules.isNullOrEmpty()) {
                        val dialog = SynReadyPracticeDialog(activity, mSubject, modules, 3, 1, false)
                        mReadyPracticeDialog = dialog
                        dialog.actionListener = this
                        dialog.show()
                    }
                }
                2 -> {
                    if (mYwPractice.size <= 0) {
                        doRefresh()
                        ToastUtils.showToast("获取数据失败，请稍后重试")
                        return
                    }
                    val modules = (mYwPractice[0] as? ChineseSection)?.modules
                    if (!modules.isNullOrEmpty()) {
                        val dialog = SynReadyPracticeDialog(activity, mSubject, modules, 3, 1, false)
                        mReadyPracticeDialog = dialog
                        dialog.actionListener = this
                        dialog.show()
                    }
                }
                3 -> {
                    if (mEnPractice.size <= 0) {
                        doRefresh()
                        ToastUtils.showToast("获取数据失败，请稍后重试")
                        return
                    }
                    // The unit id is stored before the modules check, so onStartPracticeClick for
                    // English uses this unit.
                    val section = mEnPractice[0] as? EnglishSection
                    if (section != null) {
                        mUnitIdStr = section.unitId.toString()
                    }
                    val modules = section?.modules
                    if (!modules.isNullOrEmpty()) {
                        // Only the English dialog gets true as the last argument.
                        val dialog = SynReadyPracticeDialog(activity, mSubject, modules, 3, 1, true)
                        mReadyPracticeDialog = dialog
                        dialog.actionListener = this
                        dialog.show()
                    }
                }
            }
        } else {
            // After login the saved choice is dropped, so doRefresh reads the grade and books from
            // UserUtil. Outside an IndexActivity nothing happens.
            if (activity is IndexActivity) {
                activity.loginAndRun {
                    mUserChosen = null
                    doRefresh()
                }
            }
        }
    }

    /**
     * Opens the chapter picker for a subject, or requests data again with a toast when that
     * subject's chapter list is empty; login is handled as in doPractice.
     */
    private fun selectChapter(subject: Int) {
        val activity = mActivity ?: return
        if (UserManager.getInstance().isLogin()) {
            when (subject) {
                1 -> {
                    if (mMathChapters.size > 0) {
                        val dialog = PhotographSyncExecChapterDialog(activity, mMathChapters, 1, mMathSelectedIndex)
                        mSelectChapterDialog = dialog
                        dialog.setOnChapterSelectListener(
                            PhotographSyncExecChapterDialog.OnChapterSelectListener { chapter, index ->
                                if (chapter != null) {
                                    mMathSelectedIndex = index
                                    // The row is updated first, then the practice data is rebuilt
                                    // for the picked chapter, so the next practice click on that
                                    // row uses the new chapter.
                                    refreshByLocal(chapter, subject)
                                    transformMathPracticeData(chapter)
                                }
                            })
                        mSelectChapterDialog?.show()
                        EventLogUtils.logParams("PHOTOGRAPH_SYNC_CHAPTERS_DIALOG_SHOW", "subjectType", "0")
                        return
                    }
                    doRefresh()
                    ToastUtils.showToast("获取数据失败，请稍后重试")
                }
                2 -> {
                    if (mYwChapters.size > 0) {
                        val dialog = PhotographSyncExecChapterDialog(activity, mYwChapters, 2, mYwSelectedIndex)
                        mSelectChapterDialog = dialog
                        dialog.setOnChapterSelectListener(object :
                            PhotographSyncExecChapterDialog.OnChapterSelectListener {
                            override fun onChapterSelected(chapter: PhotographChapterItem?, index: Int) {
                                if (chapter != null) {
                                    mYwSelectedIndex = index
                                    refreshByLocal(chapter, subject)
                                    transformYwPracticeData(chapter)
                                }
                            }
                        })
                        mSelectChapterDialog?.show()
                        EventLogUtils.logParams("PHOTOGRAPH_SYNC_CHAPTERS_DIALOG_SHOW", "subjectType", "1")
                        return
                    }
                    doRefresh()
                    ToastUtils.showToast("获取数据失败，请稍后重试")
                }
                3 -> {
                    if (mEnChapters.size > 0) {
                        val dialog = PhotographSyncExecChapterDialog(activity, mEnChapters, 3, mEnSelectedIndex)
                        mSelectChapterDialog = dialog
                        dialog.setOnChapterSelectListener(object :
                            PhotographSyncExecChapterDialog.OnChapterSelectListener {
                            override fun onChapterSelected(chapter: PhotographChapterItem?, index: Int) {
                                if (chapter != null) {
                                    mEnSelectedIndex = index
                                    refreshByLocal(chapter, subject)
                                    transformEngPracticeData(chapter)
                                }
                            }
                        })
                        mSelectChapterDialog?.show()
                        EventLogUtils.logParams("PHOTOGRAPH_SYNC_CHAPTERS_DIALOG_SHOW", "subjectType", "2")
                        return
                    }
                    doRefresh()
                    ToastUtils.showToast("获取数据失败，请稍后重试")
                }
            }
        } else {
            if (activity is IndexActivity) {
                activity.loginAndRun {
                    mUserChosen = null
                    doRefresh()
                }
            }
        }
    }

    /**
     * 转化同步练章节信息数据
     */
    private fun transformChapterData(data: ParentarithSyncpracticeIndex) {
        // Book ids come from the first item of each subject, or 0 when that subject is absent.
        // enVersionId is the first English item's unitId, copied into every math and yw entry.
        val ywBookId = if (data.yw.isNullOrEmpty()) 0 else data.yw[0].bookId
        val mathBookId = if (data.math.isNullOrEmpty()) 0 else data.math[0].bookId
        val enBookId = if (data.english.isNullOrEmpty()) 0 else data.english[0].bookId
        val enVersionId = if (data.english.isNullOrEmpty()) 0 else data.english[0].unitId
        // A list is cleared only when new data for it exists; with none, the previous chapter list
        // and selected index stay as they were.
        if (!data.mathSections.isNullOrEmpty()) {
            // Counts positions in mMathChapters, headers included. With chapter A holding two
            // sections and chapter B one, the list is A, A1, A2, B, B1, and a selected B1 gives
            // index 4.
            var index = 0
            mMathChapters.clear()
            data.mathSections.forEachIndexed { _, chapterItem ->
                mMathChapters.add(
                    PhotographChapterItem(
                        ywBookId = ywBookId,
                        mathBookId = mathBookId,
                        chapterId = chapterItem.chapterId,
                        chapterName = chapterItem.chapterName
                    )
                )
                index++
                chapterItem.sectionInfo!!.forEachIndexed { _, sectionItem ->
                    val checked = sectionItem.userSelection == 1
                    // If several sections are marked selected, the last one wins; if none are, the
                    // old index is kept.
                    if (checked) {
                        mMathSelectedIndex = index
                    }
                    mMathChapters.add(
                        PhotographChapterItem(
                            type = 1,
                            ywBookId = ywBookId,
                            mathBookId = mathBookId,
                            chapterId = chapterItem.chapterId,
                            chapterName = chapterItem.chapterName,
                            sectionId = sectionItem.userSectionId,
                            sectionName = sectionItem.sectionName,
                            select = checked,
                            englishBookId = enBookId,
                            unitId = enVersionId
                        )
                    )
                    index++
                }
            }
        }
        // Same layout as math: a header entry per part, then one entry per text, with the index
        // counting both.
        if (!data.ywSections.isNullOrEmpty()) {
            var index = 0
            mYwChapters.clear()
            data.ywSections.forEachIndexed { _, chapterItem ->
                mYwChapters.add(
                    PhotographChapterItem(
                        ywBookId = ywBookId,
                        mathBookId = mathBookId,
                        chapterId = chapterItem.partId,
                        chapterName = chapterItem.partName
                    )
                )
                index++
                chapterItem.textInfo!!.forEachIndexed { _, sectionItem ->
                    val checked = sectionItem.userSelection == 1
                    if (checked) {
                        mYwSelectedIndex = index
                    }
                    mYwChapters.add(
                        PhotographChapterItem(
                            type = 1,
                            ywBookId = ywBookId,
                            mathBookId = mathBookId,
                            chapterId = chapterItem.partId,
                            sectionId = sectionItem.textId,
                            chapterName = chapterItem.partName,
                            sectionName = sectionItem.textName,
                            select = checked,
                            englishBookId = enBookId,
                            unitId = enVersionId
                        )
                    )
                    index++
                }
            }
        }
        // No header entries here, so the index equals each unit's position in mEnChapters.
        if (!data.englishSections.isNullOrEmpty()) {
            var index = 0
            mEnChapters.clear()
            data.englishSections.forEachIndexed { _, chapterItem ->
                val checked = chapterItem.userSelection == 1
                if (checked) {
                    mEnSelectedIndex = index
                }
                // A prefix "Unit 1" with suffix "Hello" gives "Unit 1 Hello"; when both are equal,
                // the name is not doubled.
                val chapterName = if (chapterItem.unitNamePrefix == chapterItem.unitNameSuffix) {
                    chapterItem.unitNamePrefix
                } else {
                    "${chapterItem.unitNamePrefix} ${chapterItem.unitNameSuffix}"
                }
                mEnChapters.add(
                    PhotographChapterItem(
                        type = 1,
                        ywBookId = ywBookId,
                        mathBookId = mathBookId,
                        chapterId = 0,
                        sectionId = chapterItem.unitId,
                        chapterName = chapterItem.unitNamePrefix,
                        sectionName = chapterName,
                        select = checked,
                        englishBookId = enBookId,
                        unitId = chapterItem.unitId
                    )
                )
                index++
            }
        }
    }

    /**
     * Runs after each work call; only the first work call after a refresh(…, true) schedules the
     * check.
     */
    private fun statFirst() {
        if (statRefresh) {
            // post defers the check to the UI thread's queue, after the rows just set have had a
            // chance to lay out, so the range check sees their real position.
            mRecyclerView?.post { onPostRun(this) }
            statRefresh = false
        }
    }

    /**
     * Rewrites one row's chapter and section with a picked chapter entry and pushes the whole list
     * to the adapter again.
     */
    internal fun refreshByLocal(data: PhotographChapterItem, subject: Int) {
        when (subject) {
            1 -> {
                if (mList.size > 0) {
                    mList[0].apply {
                        this.sectionId = data.sectionId.toString()
                        this.sectionName = data.sectionName
                        this.chapterId = data.chapterId
                        this.chapterName = data.chapterName
                        mRecyclerAdapter?.setItems(mList)
                    }
                }
            }
            2 -> {
                // Yw is the first row when there is no math item and the second otherwise,
                // matching the order work added them in.
                val ywIndex = if (mResponse?.math.isNullOrEmpty()) 0 else 1
                if (mList.size > ywIndex) {
                    mList[ywIndex].apply {
                        this.sectionId = data.sectionId.toString()
                        this.sectionName = data.sectionName
                        this.chapterId = data.chapterId
                        this.chapterName = data.chapterName
                        mRecyclerAdapter?.setItems(mList)
                    }
                }
            }
            3 -> {
                // Only the row at position 2 is touched, and only when the list has at least three
                // rows.
                if (mList.size > 2) {
                    mList[2].apply {
                        this.sectionId = data.sectionId.toString()
                        var newSectionName = data.sectionName
                        if (data.chapterName != data.sectionName) {
                            // 当章节名和节名不一样时，去掉节名前面的章节名，只保留后面表示第几单元的部分
                            newSectionName = newSectionName.substring(data.chapterName.length + 1)
                        }
                        this.sectionName = newSectionName
                        this.chapterId = data.chapterId
                        this.chapterName = data.chapterName
                        mRecyclerAdapter?.setItems(mList)
                    }
                }
            }
        }
    }

    /**
     * Replaces the user choice and asks for both the exercise data and the grade list.
     */
    fun refresh(userChosen: UserChosen?, statRefresh: Boolean = false) {
        mUserChosen = userChosen
        doRefresh()
        requestAll(null)
        // Stored after the requests are handed off, and read by the next work call.
        this.statRefresh = statRefresh
    }

    /**
     * Picks the ids to request, either from the saved choice or from UserUtil, and hands them to
     * getSyncExerciseInfoCallBack.
     */
    internal fun doRefresh() {
        if (mActivity == null) {
            return
        }
        var ywBookId: Int
        var gradeId: Int
        var semesterId: Int
        var mathBookId: Int
        var enBookId: Int
        var ignoreSet = false
        val userChosen = mUserChosen
        if (userChosen == null) {
            gradeId = UserUtil.getGrade()
            semesterId = UserUtil.getSemester()
            mathBookId = UserUtil.getMathBookFlag()
            ywBookId = UserUtil.getYwBookFlag()
            enBookId = UserUtil.getEnglishBookFlag()
        } else {
            gradeId = userChosen.gradeId
            semesterId = userChosen.semesterId
            mathBookId = userChosen.mathBookId
            ywBookId = userChosen.ywBookId
            enBookId = userChosen.enBookId
            ignoreSet = userChosen.isIgnoreSet
        }
        // Grades whose stage is not 1 hide the card and skip the request.
        if (UserUtil.getGradeStage(gradeId) != 1) {
            display(View.GONE)
            return
        }
        // With isIgnoreSet, zeros are sent instead of the chosen ids.
        if (ignoreSet) {
            getSyncExerciseInfoCallBack?.invoke(0, 0, 0, 0, 0)
        } else {
            getSyncExerciseInfoCallBack?.invoke(ywBookId, gradeId, semesterId, mathBookId, enBookId)
        }
    }

    /**
     * Returns before storing the callback when there is no activity, so in that case the callback
     * is never called.
     */
    private fun requestAll(callback: LoadCallback<Boolean>?) {
        if (mActivity == null) {
            return
        }
        var versionId: Int
        var gradeId: Int
        var semesterId: Int
        var mathBookId: Int
        var ywBookId: Int
        var enBookId: Int
        mCallback = callback
        val userChosen = mUserChosen
        if (userChosen == null) {
            gradeId = UserUtil.getGrade()
            semesterId = UserUtil.getSemester()
            mathBookId = UserUtil.getMathBookFlag()
            ywBookId = UserUtil.getYwBookFlag()
            enBookId = UserUtil.getEnglishBookFlag()
        } else {
            gradeId = userChosen.gradeId
            semesterId = userChosen.semesterId
            mathBookId = userChosen.mathBookId
            ywBookId = userChosen.ywBookId
            enBookId = userChosen.enBookId
        }
        // versionId is always 1 from this caller.
        versionId = 1
        getGradeInfoCallBack?.invoke(gradeId, semesterId, ywBookId, mathBookId, versionId, enBookId)
    }

    /**
     * Takes the grade-list result and completes the pending requestAll callback once, with success
     * or failure.
     */
    fun loadGradeData(succ: Boolean, data: GradeSelection?) {
        if (succ) {
            mCommonGrades = data?.commonGrades
            // A choice already held locally wins over the one in the response.
            mUserChosen = mUserChosen ?: data?.userChosen
            mCallback?.onSuccess()
            mCallback = null
            return
        }
        mCallback?.onFailed()
        mCallback = null
    }

    /**
     * "More" switches IndexActivity to another sub tab; "change books" opens the grade and book
     * dialog, or logs in first.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.photograph_sync_exec_more -> {
                mActivity?.apply {
                    if (this is IndexActivity) {
                        selectSubTabAndRefresh(1)
                    }
                    EventLogUtils.logParams("PHOTOGRAPH_SYNC_CLICK", "moduleId", "2")
                }
            }
            R.id.photograph_sync_exec_change_books -> {
                if (UserManager.getInstance().isLogin()) {
                    showDialog()
                } else {
                    val activity = mActivity
                    if (activity is IndexActivity) {
                        activity.loginAndRun {
                            mUserChosen = null
                            doRefresh()
                        }
                    }
                }
                EventLogUtils.logParams("PHOTOGRAPH_SYNC_CLICK", "moduleId", "3")
            }
        }
    }

    /**
     * After an upgrade the saved choice is dropped, so the refresh reads the new grade from
     * UserUtil.
     */
    override fun onUpGradeSuccess() {
        refresh(null)
    }

    /**
     * Fetches the grade list and opens the dialog only if both the grades and a user choice are
     * present afterwards; otherwise a load-failed toast is shown.
     */
    fun requestAllAndShowDialog() {
        requestAll(object : LoadCallback<Boolean> {
            override fun onSuccess() {
                if (mCommonGrades.isNullOrEmpty() || mUserChosen == null) {
                    ToastUtils.showToast("加载失败")
                    return
                }
                showDialog()
            }

            override fun onFailed() {
                ToastUtils.showToast("加载失败")
            }
        })
    }

    /**
     * Missing data sends this through requestAllAndShowDialog, whose success path calls back here
     * only when both values are set, so the two do not call each other endlessly.
     */
    fun showDialog() {
        if (mCommonGrades.isNullOrEmpty() || mUserChosen == null) {
            requestAllAndShowDialog()
            return
        }
        UpdateUserInfoDialog(mActivity!!,
                mCommonGrades!!,
                mUserChosen!!,
                3,
                listener = object : UpdateUserInfoDialog.UpdateListener {
                    // A saved choice becomes the one in force, data is requested for it, and the
                    // host is told.
                    override fun onUpdate(userChosen: UserChosen) {
                        mUserChosen = userChosen
                        doRefresh()
                        handlePhotograph?.onUserChosen(userChosen)
                    }
                }).show()
    }

    /**
     * Acts on the practice dialog's start button for the subject in mSubject. Math and yw act only
     * when the section and module have the expected types.
     */
    override fun onStartPracticeClick(selectModel: ConfigBean, amount: Int, index: Int, url: String) {
        when (mSubject) {
            1 -> {
                if (mMathPractice.size > 0) {
                    val section = mMathPractice[0] as? MathSection
                    val module = selectModel as? MathModule
                    if (section != null && module != null) {
                        mathStartPractice(section, module, amount)
                    }
                }
            }
            2 -> {
                if (mYwPractice.size > 0) {
                    val section = mYwPractice[0] as? ChineseSection
                    val module = selectModel as? ChineseModule
                    if (section != null && module != null) {
                        chineseStartPractice(module)
                    }
                }
            }
            3 -> {
                // English opens the dictation range page with the unit stored by doPractice(3) and
                // the url the dialog passed.
                PracticePageHelper.startDictationRangePage(context, mUnitIdStr, "1", url)
            }
        }
    }

    /**
     * Handles only math and yw; for English (subject 3) nothing is printed.
     */
    override fun onPrintClick(selectModel: ConfigBean, amount: Int) {
        when (mSubject) {
            1 -> {
                if (mMathPractice.size > 0) {
                    val section = mMathPractice[0] as? MathSection
                    val module = selectModel as? MathModule
                    if (section != null && module != null) {
                        mathPrint(section, module, amount)
                    }
                }
            }
            2 -> {
                if (mYwPractice.size > 0) {
                    val section = mYwPractice[0] as? ChineseSection
                    val module = selectModel as? ChineseModule
                    if (section != null && module != null) {
                        chinesePrint(section, module)
                    }
                }
            }
        }
    }

    /**
     * Submits a print job with a single entry, whose section name also serves as the title.
     */
    private fun mathPrint(section: MathSection, data: MathModule, amount: Int) {
        mActivity?.apply {
            val params = SxPrinterReqParams()
            params.sectionId = data.sectionId
            params.questionAmount = amount
            params.sectionName = section.sectionName
            val paramsList = ArrayList<SxPrinterReqParams>()
            paramsList.add(params)
            FePrinterPdfHelper.getInstance().submitMultiPrint(
                this,
                data.moduleType,
                section.bookId.toString(),
                data.moduleId,
                paramsList,
                paramsList.getOrNull(0)?.sectionName ?: ""
            )
        }
    }

    /**
     * Prints the text of the chosen module together with the section's name and word count.
     */
    private fun chinesePrint(section: ChineseSection, data: ChineseModule) {
        mActivity?.apply {
            FePrinterPdfHelper.getInstance().tryToYwPdfPrintPage(
                this,
                data.textId.toString(),
                1,
                section.textName,
                section.wordCount
            )
        }
    }

    /**
     * Starts a math practice with the amount picked in the dialog.
     */
    private fun mathStartPractice(section: MathSection, data: MathModule, amount: Int) {
        mActivity?.apply {
            val moduleType = data.moduleType
            // 听算模块进入听算练习加载页
            if (moduleType == 4) {
                // Module type 4 goes to the Tingsuan loading page, with 7 passed where the other
                // path passes from.
                val intent = PracticeTingsuanLoadingActivity.createIntent(
                    this,
                    data.moduleId.toString(),
                    data.sectionId,
                    section.sectionName,
                    amount.toString(),
                    7,
                    "",
                    "",
                    "",
                    0L,
                    0L,
                    true,
                    1
                )
                mActivity!!.startActivity(intent)
                return
            }
            val from = if (moduleType == 4) 7 else 1
            // Every other module type goes to the common practice loading page.
            val intent = PracticeLoadingActivity.createIntent(
                this,
                data.moduleId.toString(),
                data.sectionId,
                section.sectionName,
                amount.toString(),
                from,
                "",
                "",
                "",
                0L,
                0L,
                true,
                1
            )
            mActivity!!.startActivity(intent)
        }
    }

    /**
     * Opens the module's url in the in-app web page.
     */
    private fun chineseStartPractice(data: ChineseModule) {
        mActivity?.apply {
            this.startActivity(ZybWebActivity.createIntent(this, data.url))
        }
    }

    /**
     * Logs the show event once each time the card comes into range while the page scrolls.
     */
    override fun onScrollChange(
        scrollView: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (!ViewRangeChecker.isInVisibleRange(this)) {
            alreadyStat = false
            return
        }
        if (!alreadyStat) {
            EventLogUtils.logParams("PHOTOGRAPH_SYNC_SHOW")
            alreadyStat = true
        }
    }

    fun onDestroy() {
    }

    /**
     * 转化数学、语文、英语同步练数据
     */
    private fun transformPracticeData(data: ParentarithSyncpracticeIndex) {
        // Rebuilds the practice lists from the response. As with the chapter lists, a subject with
        // no items keeps its old list.
        if (!data.math.isNullOrEmpty()) {
            mMathPractice.clear()
            data.math.forEachIndexed { _, item ->
                val sectionInfo = item.sectionInfo!!
                // isLast marks the last section of each math item: an item with three sections
                // yields three MathSection entries, and only the third has isLast set.
                sectionInfo.forEachIndexed { sectionIndex, mathItem ->
                    val mathSection = createMathSection(item, mathItem!!, sectionIndex == sectionInfo.size - 1)
                    mMathPractice.add(mathSection)
                }
            }
        }
        if (!data.yw.isNullOrEmpty()) {
            mYwPractice.clear()
            data.yw.forEachIndexed { _, item ->
                val textInfo = item.textInfo!!
                textInfo.forEachIndexed { textIndex, textInfoItem ->
                    mYwPractice.add(
                        createYwSection(
                            item,
                            textInfoItem!!,
                            textIndex == textInfo.size - 1
                        )
                    )
                }
            }
        }
        if (!data.english.isNullOrEmpty()) {
            mEnPractice.clear()
            // Adds one section per sub module, each built from the whole English item, so an item
            // with three sub modules yields three sections and only the third has isLast set.
            data.english.forEachIndexed { _, item ->
                item.subModule.forEachIndexed { subIx, _ ->
                    val item1 =
                        createEngSection(item, subIx == item.subModule.size - 1)
                    mEnPractice.add(item1)
                }
            }
        }
    }

    /**
     * Keeps only the section whose chapter id and section id both match the picked entry. With no
     * match the list ends up empty, and doPractice(1) then requests data again.
     */
    private fun transformMathPracticeData(chapter: PhotographChapterItem) {
        if (!mResponse?.mathSections.isNullOrEmpty()) {
            mMathPractice.clear()
            mResponse?.mathSections?.forEachIndexed { _, item ->
                val sectionInfo = item.sectionInfo
                if (item.chapterId == chapter.chapterId) {
                    sectionInfo!!.forEachIndexed { sectionIndex, mathItem ->
                        if (mathItem.userSectionId == chapter.sectionId) {
                            val mathSection =
                                createMathSection(
                                    item,
                                    mathItem,
                                    sectionIndex == sectionInfo.size - 1
                                )
                            mMathPractice.add(mathSection)
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a math item from the current selection into a MathSection, copying each sub module with
     * its amount options and example image.
     */
    private fun createMathSection(
        item: ParentarithSyncpracticeIndex.MathItem,
        mathItem: ParentarithSyncpracticeIndex.MathItem.SectionInfoItem,
        isLast: Boolean
    ): MathSection {
        val mathSection = MathSection().apply {
            sectionType = 1
            this.isLast = isLast
            chapterId = item.chapterId
            chapterName = item.chapterName
            bookId = item.bookId
            sectionName = mathItem.sectionName
            val mathModules = ArrayList<MathModule>()
            mathItem.subModule.forEach {
                val mathModule = MathModule().apply {
                    this.moduleName = it.moduleName
                    this.moduleId = it.moduleId
                    this.moduleType = it.moduleType
                    this.sectionId = it.sectionId
                    this.exampleStr = it.exampleStr
                    // A new MathAmountOptions is filled from the response fields rather than
                    // reusing the response object.
                    val amountOptions = MathAmountOptions()
                    amountOptions.currentValue = it.amountOptions.currentValue
                    amountOptions.values = it.amountOptions.values
                    this.amountOptions = amountOptions
                    this.mathExample = MathExample().apply {
                        this.width = it.exampleImage.width
                        this.height = it.exampleImage.height
                        this.url = it.exampleImage.url
                    }
                }
                mathModules.add(mathModule)
            }
            this.mathModules = mathModules
        }
        return mathSection
    }

    /**
     * Same mapping as the other overload, for the catalog type from mathSections.
     */
    private fun createMathSection(
        item: ParentarithSyncpracticeIndex.MathSectionsItem,
        mathItem: ParentarithSyncpracticeIndex.MathSectionsItem.SectionInfoItem,
        isLast: Boolean
    ): MathSection {
        val mathSection = MathSection().apply {
            sectionType = 1
            this.isLast = isLast
            chapterId = item.chapterId
            chapterName = item.chapterName
            bookId = item.bookId
            sectionName = mathItem.sectionName
            val mathModules = ArrayList<MathModule>()
            mathItem.subModule.forEach {
                val mathModule = MathModule().apply {
                    this.moduleName = it.moduleName
                    this.moduleId = it.moduleId
                    this.moduleType = it.moduleType
                    this.sectionId = it.sectionId
                    this.exampleStr = it.exampleStr
                    val amountOptions = MathAmountOptions()
                    amountOptions.currentValue = it.amountOptions.currentValue
                    amountOptions.values = it.amountOptions.values
                    this.amountOptions = amountOptions
                    this.mathExample = MathExample().apply {
                        this.width = it.exampleImage.width
                        this.height = it.exampleImage.height
                        this.url = it.exampleImage.url
                    }
                }
                mathModules.add(mathModule)
            }
            this.mathModules = mathModules
        }
        return mathSection
    }

    /**
     * Keeps only the text whose part id and text id both match the picked entry, mirroring the
     * math version.
     */
    internal fun transformYwPracticeData(chapter: PhotographChapterItem) {
        if (!mResponse?.ywSections.isNullOrEmpty()) {
            mYwPractice.clear()
            mResponse?.ywSections?.forEachIndexed { _, item ->
                val textInfo = item.textInfo
                if (item.partId == chapter.chapterId) {
                    textInfo!!.forEachIndexed { sectionIndex, textInfoItem ->
                        if (textInfoItem.textId == chapter.sectionId) {
                            val ywSection =
                                createYwSection(
                                    item,
                                    textInfoItem,
                                    sectionIndex == textInfo.size - 1
                                )
                            mYwPractice.add(ywSection)
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a yw item into a ChineseSection with one module per sub module, each carrying its
     * characters as examples.
     */
    private fun createYwSection(
        item: ParentarithSyncpracticeIndex.YwItem,
        textInfoItem: ParentarithSyncpracticeIndex.YwItem.TextInfoItem,
        isLast: Boolean
    ): ChineseSection {
        return ChineseSection().apply {
            sectionType = 2
            this.isLast = isLast
            partId = item.partId
            partName = item.partName
            textName = textInfoItem.textName
            wordCount = textInfoItem.wordCount
            val chineseModules = ArrayList<ChineseModule>()
            textInfoItem.subModule.forEach {
                val chineseModule = ChineseModule().apply {
                    this.moduleName = it.moduleName
                    // Yw modules carry no module id or type of their own, so both are set to 0.
                    this.moduleId = 0
                    this.moduleType = 0
                    this.textId = it.textId
                    this.url = it.url
                    val chineseExamples = ArrayList<SynChineseExample>()
                    it.example.forEach { example ->
                        val chineseExample = SynChineseExample().apply {
                            this.pinyin = example.pinyin
                            this.pinyinReform = example.pinyinReform
                            this.charName = example.charName
                            this.charId = example.charId
                            this.yuYinUrl = example.yuyinUrl
                        }
                        chineseExamples.add(chineseExample)
                    }
                    this.examples = chineseExamples
                }
                chineseModules.add(chineseModule)
            }
            this.chineseModules = chineseModules
        }
    }

    /**
     * Same mapping as the other overload, for the catalog type from ywSections.
     */
    private fun createYwSection(
        item: ParentarithSyncpracticeIndex.YwSectionsItem,
        textInfoItem: ParentarithSyncpracticeIndex.YwSectionsItem.TextInfoItem,
        isLast: Boolean
    ): ChineseSection {
        return ChineseSection().apply {
            sectionType = 2
            this.isLast = isLast
            partId = item.partId
            partName = item.partName
            textName = textInfoItem.textName
            wordCount = textInfoItem.wordCount
            val chineseModules = ArrayList<ChineseModule>()
            textInfoItem.subModule.forEach {
                val chineseModule = ChineseModule().apply {
                    this.moduleName = it.moduleName
                    this.moduleId = 0
                    this.moduleType = 0
                    this.textId = it.textId
                    this.url = it.url
                    val chineseExamples = ArrayList<SynChineseExample>()
                    it.example.forEach { example ->
                        val chineseExample = SynChineseExample().apply {
                            this.pinyin = example.pinyin
                            this.pinyinReform = example.pinyinReform
                            this.charName = example.charName
                            this.charId = example.charId
                            this.yuYinUrl = example.yuyinUrl
                        }
                        chineseExamples.add(chineseExample)
                    }
                    this.examples = chineseExamples
                }
                chineseModules.add(chineseModule)
            }
            this.chineseModules = chineseModules
        }
    }

    /**
     * Builds one EnglishSection for the whole item, with a module per sub module and its example
     * sentences.
     */
    private fun createEngSection(
        item: ParentarithSyncpracticeIndex.EnglishItem,
        isLast: Boolean
    ): EnglishSection {
        return EnglishSection().apply {
            sectionType = 3
            this.isLast = isLast
            unitId = item.unitId
            val englishModules = ArrayList<EnglishModule>()
            item.subModule.forEach { subModuleItem ->
                val module = EnglishModule().apply {
                    this.moduleName = subModuleItem.moduleName
                    // The response holds the type as a Long; the module keeps it as an Int.
                    this.moduleType = subModuleItem.moduleType.toInt()
                    this.url = subModuleItem.url
                    val englishExamples = ArrayList<EnglishExample>()
                    subModuleItem.example.forEach { example ->
                        val english =
                            EnglishExample().apply {
                                this.originalText = example.originalText
                                this.translation = example.translation
                            }
                        englishExamples.add(english)
                    }
                    this.examples = englishExamples
                }
                englishModules.add(module)
            }
            engModules = englishModules
        }
    }

    /**
     * Same mapping as the other overload, for the catalog type from englishSections.
     */
    private fun createEngSection(
        item: ParentarithSyncpracticeIndex.EnglishSectionsItem,
        isLast: Boolean
    ): EnglishSection {
        return EnglishSection().apply {
            sectionType = 3
            this.isLast = isLast
            unitId = item.unitId
            val englishModules = ArrayList<EnglishModule>()
            item.subModule.forEach { subModuleItem ->
                val module = EnglishModule().apply {
                    this.moduleName = subModuleItem.moduleName
                    this.moduleType = subModuleItem.moduleType.toInt()
                    this.url = subModuleItem.url
                    val englishExamples = ArrayList<EnglishExample>()
                    subModuleItem.example.forEach { example ->
                        val english =
                            EnglishExample().apply {
                                this.originalText = example.originalText
                                this.translation = example.translation
                            }
                        englishExamples.add(english)
                    }
                    this.examples = englishExamples
                }
                englishModules.add(module)
            }
            engModules = englishModules
        }
    }

    /**
     * Keeps every unit whose unitId equals the picked entry's unitId.
     */
    internal fun transformEngPracticeData(chapter: PhotographChapterItem) {
        if (!mResponse?.englishSections.isNullOrEmpty()) {
            mEnPractice.clear()
            mResponse?.englishSections?.forEachIndexed { index, item ->
                if (item.unitId == chapter.unitId) {
                    val engSection = createEngSection(item, index == item.subModule.size - 1)
                    mEnPractice.add(engSection)
                }
            }
        }
    }

    /**
     * The helpers live in the companion, take the view as a parameter, and can still reach its
     * private members.
     */
    companion object {
        /** The exposure check that statFirst posts (ScrollPageRunnable's default kind runs it too). */
        @JvmStatic
        fun onPostRun(view: PhotographSyncExecView) {
            if (ViewRangeChecker.isInVisibleRange(view)) {
                // Marks the show as logged so onScrollChange does not log it again until the view
                // leaves range.
                view.alreadyStat = true
                EventLogUtils.logParams("PHOTOGRAPH_SYNC_SHOW")
            } else {
                view.alreadyStat = false
            }
        }

        /** The math row's practice click: the subject is set first, as the practice dialog's callbacks branch on it. */
        @JvmStatic
        fun onMathPracticeClick(view: PhotographSyncExecView, clicked: View?) {
            view.mSubject = 1
            view.doPractice(1)
            EventLogUtils.logParams("PHOTOGRAPH_SYNC_CLICK", "moduleId", "0")
        }

        /** The English row's chapter click (com.dradenor.camera.view.CameraViewTapListener's kind 15). */
        @JvmStatic
        fun onEnChapterClick(view: PhotographSyncExecView, clicked: View?) {
            // The subject is set before the picker opens; its selection listener refreshes the row
            // for subject 3.
            view.mSubject = 3
            view.selectChapter(3)
            EventLogUtils.logParams("PHOTOGRAPH_SYNC_CHAPTERS_CLICK", "subjectType", "2")
        }
    }
}
