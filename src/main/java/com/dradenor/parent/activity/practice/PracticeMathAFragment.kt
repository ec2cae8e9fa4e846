/*
 * Shows arithmetic practice modules as expandable cards for a chosen grade, semester and book, and
 * lets the parent change that choice in a bottom dialog. The current selection lives in
 * mGradeInfo, mSemesterInfo and mBookInfo, starts from BookUtil's stored values and is written
 * back to BookUtil once confirmed. initViews calls checkLoadData, which fetches modules for a
 * valid selection or otherwise fetches the book tree, picks a default and opens the dialog.
 * onResume forces the dialog while the stored grade id is empty or "0". Card callbacks share one
 * 500 ms debounce and either open other screens or expand and collapse cards in place.
 */
package com.dradenor.parent.activity.practice

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog
import com.dradenor.parent.activity.practice.list.PracticeListActivity
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import com.dradenor.parent.activity.practice.result.PracticePrintPdfActivity
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import com.dradenor.parent.activity.practice.widget.PracticeMathModuleCardView
import com.dradenor.parent.activity.search.widget.CustomNestedScrollView
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeBooks
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeModules
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log

class PracticeMathAFragment : BaseFragment(), View.OnClickListener,
    PracticeMathModuleCardView.OnItemClickListener {

    /**
     * Read from arguments under INPUT_AB_TEST in initViews; the value 1 selects the alternative
     * chapter background in updateModuleViewData, and any other value uses the default one.
     */
    private var mAbTest = 0
    private val mCardLinearLayout by id<LinearLayout>(R.id.practice_home_card_layout)
    private val mRView by id<View>(R.id.practice_math_a_root_view)
    private val mLoadingMainView by id<View>(R.id.practice_root_container)

    private val mGradeNameView by id<TextView>(R.id.practice_home_grade_text)
    private val mGradeNameIcon by id<View>(R.id.practice_home_grade_icon)

    /**
     * Switches mLoadingMainView between loading, error and content views; its click listener
     * retries through checkLoadData(true).
     */
    private var mSwitchViewUtil: ViewSwitchUtil? = null
    private var mSelectGradeDialog: SelectGradeDialog? = null

    /**
     * One-shot flag: the thumb animation plays only on the first expanded card this fragment
     * builds, not on later reloads.
     */
    private var mShowThumbAnimator = true
    /**
     * viewClose and viewOpen are scratch references used only inside onExpandClick and cleared
     * there before it returns.
     */
    private var viewClose: PracticeMathModuleCardView? = null
    private var viewOpen: PracticeMathModuleCardView? = null
    /**
     * Time of the last click accepted by checkClick.
     */
    private var mFirstClick: Long = 0
    /**
     * True between onResume and onPause; showGradeDialog opens the dialog only while this is true
     * and otherwise reloads modules quietly.
     */
    private var mFragmentShow = false

    private val mPracticeCardScroll by id<CustomNestedScrollView>(R.id.practice_home_card_scroll)

    /**
     * Default 5, replaced in onResume when the host is IndexActivity; it is only used as a log
     * value.
     */
    private var mPracticeFrom = 5

    override fun getLayoutResId(): Int {
        return R.layout.fragment_practice_math_a
    }

    /**
     * Cached book tree from the books request; while empty, checkLoadData and showGradeDialog
     * fetch it first.
     */
    private val mGradeData = arrayListOf<ParentarithPracticeBooks.BooksItem>()

    /**
     * The selection objects may be null. The dialog callback changes their fields in place rather
     * than replacing them.
     */
    private var mGradeInfo = BookUtil.getGradeInfo()
    private var mSemesterInfo = BookUtil.getSemesterInfo()
    private var mBookInfo = BookUtil.getBookInfo()

    override fun initViews() {

        // Set only by newInstance; without arguments mAbTest stays 0.
        arguments?.let {
            mAbTest = it.getInt(INPUT_AB_TEST)
        }

        mSwitchViewUtil = ViewSwitchUtil(context, mLoadingMainView, View.OnClickListener {
            checkLoadData(true)
        })

        mGradeNameView.setOnClickListener(this)
        mGradeNameIcon.setBackgroundResource(R.drawable.practice_home_card_jiaobiao)

        checkLoadData(true)
    }

    override fun onResume() {
        super.onResume()
        mFragmentShow = true
        if (activity is IndexActivity) {
            mPracticeFrom = (activity as IndexActivity).mPracticeFrom
        }
        // Checks BookUtil's stored grade, not mGradeInfo, so the dialog is forced until a choice
        // has been saved. For example, a stored id of "0" leads to showGradeDialog(true).
        val gradeInfo = BookUtil.getGradeInfo()
        if (!TextUtils.isEmpty(gradeInfo?.gradeId)) {
            if (BookUtil.getGradeInfo()?.gradeId == "0") {
                showGradeDialog(true)
            }
        } else {
            showGradeDialog(true)
        }
        setInfoBar()
        log("KS_N3_1_1", "from", mPracticeFrom.toString())
    }

    override fun onPause() {
        super.onPause()
        mFragmentShow = false
        mSelectGradeDialog?.dismiss()
        mSelectGradeDialog = null
    }

    /**
     * Debounce: a click passes only if more than 500 ms have elapsed since the last accepted one.
     * With clicks at 1000, 1300 and 1600 ms, the second is rejected and mFirstClick stays 1000, so
     * the third passes. All four card callbacks share this timestamp.
     */
    private fun checkClick(): Boolean {
        if (System.currentTimeMillis() - mFirstClick > 500) {
            mFirstClick = System.currentTimeMillis()
            return true
        }
        return false
    }

    override fun onPrintClick(
        moduleId: Int,
        sectionId: String,
        moduleType: Int,
        sectionName: String
    ) {
        if (!checkClick()) return
        log("KS_N3_7_2", "moduleId", moduleId.toString())
        // moduleType is passed as a string and the last argument is fixed at 1.
        startActivity(
            PracticePrintPdfActivity.createIntent(
                activity!!,
                sectionId,
                moduleType.toString(),
                sectionName,
                1
            )
        )
    }

    override fun startPracticeClick(
        moduleId: Int,
        sectionId: String,
        moduleType: Int,
        sectionName: String,
        practiceType: Int
    ) {
        if (!checkClick()) return
        log("KS_N3_8_2", "moduleId", moduleId.toString())
        // Type 4 goes to PracticeTingsuanLoadingActivity with 7 as its last argument; every other
        // type goes to PracticeLoadingActivity.
        if (practiceType == 4) {
            startActivity(
                PracticeTingsuanLoadingActivity.createIntent(
                    activity!!,
                    "$moduleId",
                    sectionId,
                    sectionName,
                    "$moduleType",
                    7
                )
            )
        } else {
            val from = if (practiceType == 4) 7 else 1
            startActivity(
                PracticeLoadingActivity.createIntent(
                    activity!!,
                    "$moduleId",
                    sectionId,
                    sectionName,
                    "$moduleType",
                    from
                )
            )
        }

    }

    override fun onChapterClick(moduleId: Int, sectionId: String) {
        if (!checkClick()) return
        log("KS_N3_5_2", "moduleId", moduleId.toString())
        // Started for a result so that onActivityResult can update the card; missing grade,
        // semester or book ids are sent as empty strings.
        startActivityForResult(
            PracticeListActivity.createIntent(
                context!!,
                mGradeInfo?.gradeId ?: "", mSemesterInfo?.semesterId ?: "", mBookInfo?.bookId ?: "",
                moduleId,
                sectionId,
                1
            ), REQUEST_CODE_PRACTICELIST
        )
    }

    override fun onExpandClick(moduleId: Int, sectionId: String) {
        if (!checkClick()) return
        log("KS_N3_4_2", "moduleId", moduleId.toString())
        // Scans every card: the one whose moduleId matches becomes viewOpen, and an expanded card
        // with another id becomes viewClose, with the last such card winning.
        val index = mCardLinearLayout.childCount
        for (i in 0..index) {
            mCardLinearLayout.getChildAt(i)?.let {
                if (it is PracticeMathModuleCardView) {
                    if (it.moduleId == moduleId) {
                        viewOpen = it
                    } else if (it.mExpand) {
                        viewClose = it
                    }
                }
            }
        }
        // When another card is open, it collapses first and the clicked card then toggles, so
        // opening a card leaves it as the only expanded one among those found.
        viewClose?.let {
            it.setExpand(false, mPracticeCardScroll, null)
            viewClose = null
            viewOpen?.let { openView ->
                openView.setExpand(!openView.mExpand, mPracticeCardScroll, null)
                viewOpen = null
            }
        } ?: kotlin.run {
            viewOpen?.let {
                it.setExpand(!it.mExpand, mPracticeCardScroll, null)
            }
            viewOpen = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results from the practice list screen update a card; other codes and
        // cancellations are ignored.
        if (requestCode == REQUEST_CODE_PRACTICELIST && resultCode == Activity.RESULT_OK) {
            updateViewFromActivityResult(data)
        }
    }

    /**
     * Finds the card whose moduleId matches the returned one and updates its section. Question
     * counts are set only when the serialized extra has the AmountOptions type. It returns after
     * the first match.
     */
    private fun updateViewFromActivityResult(intent: Intent?) {
        // A missing extra reads as 0, and a null intent yields null, so it matches no card id.
        val moduleId = intent?.getIntExtra("RESULT_MODULEID", 0)
        val sectionName = intent?.getStringExtra("RESULT_SECTIONNAME")
        val sectionId = intent?.getStringExtra("RESULT_SECTIONID")
        val amountOptions = intent?.getSerializableExtra("RESULT_AMOUNTOPTIONS")
        // Without both section id and name, nothing is changed.
        if (sectionId == null || sectionName == null) {
            return
        }
        val index = mCardLinearLayout.childCount
        for (i in 0..index) {
            mCardLinearLayout.getChildAt(i)?.let {
                if (it is PracticeMathModuleCardView) {
                    if (it.moduleId == moduleId) {
                        it.setSectionInfo(sectionName, sectionId)
                        if (amountOptions is ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.AmountOptions) {
                            it.setQuestionCount(
                                amountOptions.values,
                                amountOptions.currentValue
                            )
                        }
                        return
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == mGradeNameView) {
            log("KS_N3_2_2")
            showGradeDialog(true)
        }
    }

    /**
     * A selection counts as valid when the grade id is non-empty and not "0"; semester and book
     * are not checked.
     */
    private fun checkInfo(): Boolean {
        val gradeInfo = mGradeInfo
        if (TextUtils.isEmpty(gradeInfo?.gradeId) || gradeInfo?.gradeId == "0") {
            return false
        }
        return true
    }

    /**
     * The bar text is the grade name followed by the semester name with "学期" removed, plus " | "
     * and the book name when that name is non-empty. Grade id "1007000000" shows the fixed text
     * "学前班" instead. An invalid selection hides both the text and the icon.
     */
    private fun setInfoBar() {
        if (!TextUtils.isEmpty(mGradeInfo?.gradeId) && mGradeInfo?.gradeId != "0") {
            mGradeNameView.visibility = View.VISIBLE
            mGradeNameIcon.visibility = View.VISIBLE
            var selectText = mGradeInfo?.name + mSemesterInfo?.name?.replace("学期", "")
            val bookName = mBookInfo?.name
            if (!StringUtils.isEmpty(bookName)) {
                selectText += " | $bookName"
            }
            if (mGradeInfo?.gradeId == "1007000000") {
                mGradeNameView.text = "学前班"
            } else {
                mGradeNameView.text = selectText
            }
        } else {
            mGradeNameView.visibility = View.GONE
            mGradeNameIcon.visibility = View.GONE
        }
    }

    /**
     * With a valid selection, it fetches the book tree only if not cached and requests modules at
     * the same time. Otherwise it loads only the book tree with isAutoShow true, which picks a
     * default and then opens the dialog.
     */
    private fun checkLoadData(showloading: Boolean) {
        setInfoBar()
        if (checkInfo()) {
            if (mGradeData.isEmpty()) {
                loadGradeData()
            }
            loadModulesData(
                mGradeInfo?.gradeId,
                mSemesterInfo?.semesterId,
                mBookInfo?.bookId,
                showloading
            )
        } else {
            loadGradeData(true)
        }
    }

    /**
     * Prefers defaultBook when its gradeId is positive; otherwise it takes the first grade, its
     * first semester and that semester's first book. Any exception, such as from an empty nested
     * list, is swallowed and the previous selection stays.
     */
    private fun updateSelectGrade(books: ParentarithPracticeBooks) {
        try {
            if (books.defaultBook.gradeId > 0) {
                mGradeInfo = BookUtil.GradeInfo(
                    books.defaultBook.gradeId.toString(),
                    books.defaultBook.gradeName
                )
                mSemesterInfo = BookUtil.SemesterInfo(
                    books.defaultBook.semesterId.toString(),
                    books.defaultBook.semesterName
                )
                mBookInfo = BookUtil.BookInfo(
                    books.defaultBook.bookId.toString(),
                    books.defaultBook.bookName
                )
            } else {
                mGradeInfo = BookUtil.GradeInfo(
                    books.books[0].gradeId.toString(),
                    books.books[0].gradeName
                )
                mSemesterInfo = BookUtil.SemesterInfo(
                    books.books[0].subSemesters[0].semesterId.toString(),
                    books.books[0].subSemesters[0].semesterName
                )
                mBookInfo = BookUtil.BookInfo(
                    books.books[0].subSemesters[0].subBooks[0].bookId.toString(),
                    books.books[0].subSemesters[0].subBooks[0].bookName
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 加载班级 册别数据
     */
    private fun loadGradeData(isAutoShow: Boolean = false) {
        // Shows the loading view on a white background while the request runs.
        mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
        mRView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
        val input = ParentarithPracticeBooks.Input.buildInput()
        ApiRequest.send(
            context, input,
            object : NetRequest.ResponseListener<ParentarithPracticeBooks>() {
            override fun onResponse(it: ParentarithPracticeBooks?) {
                // A null response or an empty book list shows the error view.
                if (it == null || it.books.isNullOrEmpty()) {
                    mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
                    activity?.let { mRView.setBackgroundColor(ContextCompat.getColor(it, R.color.white)) }
                } else {
                    // Replaces the cache in full so repeated loads never duplicate grades.
                    mGradeData.clear()
                    mGradeData.addAll(it.books)
                    // Auto-show path: a default is filled in memory only, not saved.
                    // showGradeDialog(false) then finds the cache filled and opens the dialog.
                    // Saving happens later in the dialog callback or its cancel listener.
                    if (isAutoShow) {
                        if (!checkInfo()) {
                            updateSelectGrade(it)
                        }
                        mSwitchViewUtil?.showContent()
                        mRView.setBackgroundColor(
                            ContextCompat.getColor(
                                activity!!,
                                R.color.p_bg_17
                            )
                        )
                        showGradeDialog(false)
                    } else {
                        // Silent path: an invalid selection is replaced by the default, saved to
                        // BookUtil and used to load modules without a dialog. A valid selection
                        // does nothing more here, because checkLoadData already requested the
                        // modules.
                        if (!checkInfo()) {
                            updateSelectGrade(it)
                            BookUtil.setGradeInfo(mGradeInfo)
                            BookUtil.setSemesterInfo(mSemesterInfo)
                            BookUtil.setBookInfo(mBookInfo)
                            loadModulesData(
                                mGradeInfo?.gradeId,
                                mSemesterInfo?.semesterId,
                                mBookInfo?.bookId,
                                true
                            )
                        }
                    }
                }
            }},
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
                activity?.let { mRView.setBackgroundColor(ContextCompat.getColor(it, R.color.white)) }
            }})
    }

    /**
     * 加载数据
     */
    private fun loadModulesData(
        gradeId: String?,
        semesterId: String?,
        bookId: String?,
        showLoading: Boolean
    ) {
        // With showLoading false, the current view stays on screen until the response replaces it.
        if (showLoading) {
            mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
            mRView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
        }
        val input = ParentarithPracticeModules.Input.buildInput(gradeId, semesterId, bookId)
        ApiRequest.send(
            activity, input,
            object : NetRequest.ResponseListener<ParentarithPracticeModules>() {
            override fun onResponse(it: ParentarithPracticeModules?) {
                // A null response or an empty module list shows the error view; otherwise the
                // content view is shown and the cards are rebuilt.
                if (it?.modules?.size ?: 0 > 0) {
                    mSwitchViewUtil?.showContent()
                    if (activity != null) {
                        mRView.setBackgroundColor(
                            ContextCompat.getColor(
                                activity!!,
                                R.color.p_bg_17
                            )
                        )
                    }
                    onResponseData(it)
                } else {
                    mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
                    mRView.setBackgroundColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.white
                        )
                    )
                }
            }},
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
                activity?.let { mRView.setBackgroundColor(ContextCompat.getColor(it, R.color.white)) }
            }})
    }

    private fun onResponseData(response: ParentarithPracticeModules?) {
        // Removes all cards and rebuilds them in response order. Only a module whose id equals
        // defaultModule's id starts expanded.
        if (response != null && response.modules.size > 0) {
            mCardLinearLayout.removeAllViews()
            response.modules.forEach {
                val view = PracticeMathModuleCardView(requireContext())
                updateModuleViewData(it, view, it?.moduleId == response.defaultModule?.moduleId)
                mCardLinearLayout.addView(view)
            }
        }
    }

    private fun updateModuleViewData(
        it: ParentarithPracticeModules.ModulesItem?,
        view: PracticeMathModuleCardView,
        isExpand: Boolean = false
    ) {
        // A null item still gets a card, with empty texts and 0 for its id and type.
        val moduleTitle = it?.icon
        val moduleName = it?.moduleName ?: ""
        view.setTitle(
            moduleTitle,
            moduleName,
            it?.moduleId ?: 0,
            it?.moduleType ?: 0,
            it?.tag ?: ""
        )
        // mAbTest equal to 1 picks practice_math_chapter_bg_1, and any other value picks
        // practice_math_chapter_bg.
        if (mAbTest == 1) {
            view.setChapterBg(R.drawable.practice_math_chapter_bg_1)
        } else {
            view.setChapterBg(R.drawable.practice_math_chapter_bg)
        }
        view.setSectionInfo(it?.sectionInfo?.sectionName ?: "", it?.sectionInfo?.sectionId ?: "")
        view.setQuestionCount(
            it?.sectionInfo?.amountOptions?.values,
            it?.sectionInfo?.amountOptions?.currentValue
        )
        view.setExpand(isExpand, mPracticeCardScroll, null)
        // Routes all four card callbacks back to this fragment.
        view.mOnItemClickListener = this
        // Only the first expanded card built since creation plays the thumb animation, because the
        // flag is cleared here.
        if (isExpand && mShowThumbAnimator) {
            mShowThumbAnimator = false
            view.showThumbAnimator()
        }
    }

    /**
     * isAutoShow ind页自己刷新会显示弹框 接受列表或回调主动刷新不显示弹框
     */
    private fun showGradeDialog(isAutoShow: Boolean = false) {
        // If the cache or any part of the selection is missing, the book tree is loaded first;
        // isAutoShow is passed on so that the auto-show path can reopen this method afterwards.
        if (mGradeData.isEmpty() || mGradeInfo == null || mSemesterInfo == null || mBookInfo == null) {
            loadGradeData(isAutoShow)
            return
        }
        // While the fragment is not shown, no dialog opens; it shows content and reloads modules
        // without the loading view.
        if (!mFragmentShow) {
            mSwitchViewUtil?.showContent()
            mRView.setBackgroundColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.p_bg_17
                )
            )
            loadModulesData(mGradeInfo?.gradeId, mSemesterInfo?.semesterId, mBookInfo?.bookId, false)
            return
        }
        setInfoBar()
        // An existing dialog only refreshes its data. onPause drops it, so each resume builds a
        // new one. The !! operators rely on the null check at the top of this method.
        mSelectGradeDialog?.let {
            it.refreshData()
        } ?: kotlin.run {
            mSelectGradeDialog =
                SelectGradeDialog(
                    context,
                    R.style.bottom_dialog_style,
                    mGradeData, mGradeInfo!!, mSemesterInfo!!, mBookInfo!!, selectGradeCallback
                )
        }
        log("KS_N3_9_1")
        mSelectGradeDialog?.show()
        // Cancelling saves the in-memory selection and loads its modules only while BookUtil still
        // has no grade id. A first-time user who dismisses the dialog thus keeps the default
        // chosen by updateSelectGrade.
        mSelectGradeDialog?.setOnCancelListener {
            log("KS_N3_9_2", "operationType", "3")
            val gradeId = BookUtil.getGradeInfo()?.gradeId
            if (TextUtils.isEmpty(gradeId)) {
                setInfoBar()
                BookUtil.setGradeInfo(mGradeInfo)
                BookUtil.setSemesterInfo(mSemesterInfo)
                BookUtil.setBookInfo(mBookInfo)
                loadModulesData(
                    mGradeInfo?.gradeId,
                    mSemesterInfo?.semesterId,
                    mBookInfo?.bookId,
                    true
                )
            }
        }
    }

    /**
     * Copies the chosen values into the existing selection objects; a null object stays null. It
     * then saves the selection, refreshes the bar and reloads modules with the loading view.
     */
    private var selectGradeCallback = object : SelectGradeDialog.SelectGradeCallback {
        override fun onCallback(
            gradeInfo: BookUtil.GradeInfo,
            semesterInfo: BookUtil.SemesterInfo,
            bookInfo: BookUtil.BookInfo
        ) {
            mGradeInfo?.gradeId = gradeInfo.gradeId
            mGradeInfo?.name = gradeInfo.name
            mSemesterInfo?.semesterId = semesterInfo.semesterId
            mSemesterInfo?.name = semesterInfo.name
            mBookInfo?.bookId = bookInfo.bookId
            mBookInfo?.name = bookInfo.name
            BookUtil.setGradeInfo(mGradeInfo)
            BookUtil.setSemesterInfo(mSemesterInfo)
            BookUtil.setBookInfo(mBookInfo)
            setInfoBar()
            loadModulesData(mGradeInfo?.gradeId, mSemesterInfo?.semesterId, mBookInfo?.bookId, true)
        }
    }

    companion object {

        /**
         * Request code that onActivityResult matches for the practice list screen.
         */
        private const val REQUEST_CODE_PRACTICELIST = 100

        const val INPUT_AB_TEST = "abTest"

        /**
         * Stores abTest in the arguments bundle, which initViews reads into mAbTest.
         */
        fun newInstance(abTest: Int) =
            PracticeMathAFragment()
                .apply {
                    arguments = Bundle().apply {
                        putInt(INPUT_AB_TEST, abTest)
                    }
                }
    }
}
