/*
 * Shows arithmetic practice modules for a chosen grade, semester and book as swipeable pages under
 * a tab strip. The selection lives in mGradeInfo, mSemesterInfo and mBookInfo, which start from
 * BookUtil and are written back to it when the selection changes. Loading starts in initViews
 * through checkLoadData: with a valid grade it requests the module list, otherwise it first
 * fetches the book catalogue, picks a default selection and opens SelectGradeDialog. Choosing in
 * the dialog, or cancelling it while no grade is stored, saves the selection and reloads the
 * modules. Each response switches the view between loading, error and main content and sets the
 * parent fragment's background colour.
 */
package com.dradenor.parent.activity.practice

import com.baidu.homework.common.net.NetRequest

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.view.View
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil.LayoutSwitchViewType
import com.baidu.homework.common.ui.widget.SecureViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeBooks
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeModules
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log

class PracticeMathBFragment : BaseFragment(), View.OnClickListener {

    private val mRView: View by id(R.id.practice_math_root_view)
    private val mPracticeMathTab: SlidingTabLayout by id(R.id.practice_math_tab)
    private val mPracticeMathPager: SecureViewPager by id(R.id.practice_math_pager)
    private var mViewPagerAdapter: PracticeMathChapterViewPagerAdapter? = null
    private var mSwitchViewUtil: ViewSwitchUtil? = null
    /**
     * Default source value for the page-show log; onResume overwrites it with IndexActivity's
     * mPracticeFrom whenever the host is an IndexActivity.
     */
    private var mPracticeFrom = 5
    /**
     * Book catalogue from the books request, handed to SelectGradeDialog; while it is empty,
     * showGradeDialog fetches it first instead of opening the dialog.
     */
    private val mGradeData = mutableListOf<ParentarithPracticeBooks.BooksItem>()
    /**
     * The current selection, read once from BookUtil when the fragment is constructed; these
     * fields may be null, and every use goes through safe calls or falls back to an empty string.
     */
    var mGradeInfo = BookUtil.getGradeInfo()
    var mSemesterInfo = BookUtil.getSemesterInfo()
    var mBookInfo = BookUtil.getBookInfo()

    /**
     * The same list instance is given to the pager adapter, so onResponseData refills it in place
     * rather than replacing it.
     */
    private val mModules = mutableListOf<ParentarithPracticeModules.ModulesItem>()
    /**
     * Index of the page to select after a module response; it is only changed when the response's
     * default module is found in the list.
     */
    private var mCurrentItem = 0
    /**
     * True between onResume and onPause; showGradeDialog uses it to decide whether to open the
     * dialog or just load modules.
     */
    private var mFragmentShow = false

    private var mParentFragment: PracticeFragment? = null

    companion object {

        fun newInstance(): PracticeMathBFragment {
            return PracticeMathBFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_practice_math_b
    }

    /**
     * The parent fragment is looked up with a safe cast, so outside PracticeFragment every
     * background-colour call is skipped. The adapter and tab strip are bound before the first load
     * so the response only has to refill mModules.
     */
    override fun initViews() {
        mParentFragment = parentFragment as? PracticeFragment
        // The lambda given to ViewSwitchUtil restarts the full load path with the loading view
        // shown.
        mSwitchViewUtil = ViewSwitchUtil(context, mRView) {
            checkLoadData(true)
        }
        mViewPagerAdapter = PracticeMathChapterViewPagerAdapter(mModules, childFragmentManager)
        mPracticeMathPager.adapter = mViewPagerAdapter
        mPracticeMathTab.setViewPager(mPracticeMathPager)

        initListener()

        checkLoadData(true)
    }

    private fun initListener() {
        // Tapping a tab enlarges and bolds its title and resets every other title to 14sp normal.
        // Colour is left alone, so it stays as onResponseData set it.
        mPracticeMathTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                for (i in 0 until mModules.size) {
                    val title = mPracticeMathTab.getTitleView(i)
                    if (position == i) {
                        title.textSize = 16f
                        title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                    } else {
                        title.textSize = 14f
                        title.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                    }
                    "PRACTICE_MATH_MODULE_TAB_CLICK".log("moduleId", mModules[position].moduleId.toString())
                }
            }

            override fun onTabReselect(position: Int) {}
        })

        // Keeps title size and weight in step when the user swipes instead of tapping; it applies
        // the same 16sp/14sp rule as the tab listener.
        mPracticeMathPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                for (i in 0 until mModules.size) {
                    val title = mPracticeMathTab.getTitleView(i)
                    if (position == i) {
                        title.textSize = 16f
                        title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                    } else {
                        title.textSize = 14f
                        title.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                    }
                }
            }
        })
    }

    /**
     * Created on first display and reused after that; onPause dismisses it and clears the
     * reference, so the next visible session builds a fresh dialog.
     */
    private var mSelectGradeDialog: SelectGradeDialog? = null

    override fun onResume() {
        super.onResume()
        mFragmentShow = true
        (activity as? IndexActivity)?.let {
            mPracticeFrom = it.mPracticeFrom
        }

        // Checks the stored grade in BookUtil, not the in-memory field, so the prompt reappears on
        // every resume until a grade has been saved.
        if (TextUtils.isEmpty(BookUtil.getGradeInfo()?.gradeId) || BookUtil.getGradeInfo()?.gradeId == "0") {
            showGradeDialog(true)
        }

        "PRACTICE_MATH_PAGE_SHOW".log("from", mPracticeFrom.toString())
    }

    override fun onPause() {
        super.onPause()
        mFragmentShow = false
        mSelectGradeDialog?.dismiss()
        mSelectGradeDialog = null
    }

    /**
     * A grade counts as chosen only when its id is non-empty and not "0". For example, an id of
     * "0" returns false, so checkLoadData goes down the catalogue-first path.
     */
    private fun checkInfo(): Boolean {
        if (TextUtils.isEmpty(mGradeInfo?.gradeId) || mGradeInfo?.gradeId == "0") {
            return false
        }
        return true
    }

    /**
     * With a valid grade, the catalogue request (only if it has not been loaded yet) and the
     * modules request start together. loadGradeData with isAutoShow false does nothing further
     * here, because checkInfo already passes.
     */
    private fun checkLoadData(isRefresh: Boolean) {
        if (checkInfo()) {
            if (mGradeData.isEmpty()) {
                loadGradeData()
            }
            loadModulesData(mGradeInfo?.gradeId ?: "", mSemesterInfo?.semesterId ?: "", mBookInfo?.bookId ?: "",
                    isRefresh)
        } else {
            loadGradeData(true)
        }
    }

    /**
     * With isRefresh false, the visible view is not switched to loading, so the current content
     * stays on screen until the response arrives. An empty or missing module list is shown as the
     * error view, the same as a network error.
     */
    private fun loadModulesData(gradeId: String, semesterId: String, bookId: String, isRefresh: Boolean) {
        if (isRefresh) {
            mSwitchViewUtil?.showView(LayoutSwitchViewType.LOADING_VIEW)
            mParentFragment?.setBgColor(ContextCompat.getColor(activity!!, R.color.white))
        }
        ApiRequest.request(activity,
                ParentarithPracticeModules.Input.buildInput(gradeId, semesterId, bookId),
                object : NetRequest.ResponseListener<ParentarithPracticeModules?>() {
                    override fun onResponse(data: ParentarithPracticeModules?) {
                        if (data?.modules == null || data.modules.size <= 0) {
                            mSwitchViewUtil?.showView(LayoutSwitchViewType.ERROR_VIEW)
                            mParentFragment?.setBgColor(ContextCompat.getColor(activity!!, R.color.white))
                            return
                        }
                        mSwitchViewUtil?.showMainView()
                        mParentFragment?.setBgColor(ContextCompat.getColor(activity!!, R.color.p_bg_17))
                        onResponseData(data)
                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        mSwitchViewUtil?.showView(LayoutSwitchViewType.ERROR_VIEW)
                        activity?.let { mParentFragment?.setBgColor(ContextCompat.getColor(it, R.color.white)) }
                    }
                })
    }

    /**
     * Refills the shared list and searches it for the response's default module. For example, if
     * the modules have ids 3, 7 and 9 and the default is 7, page 1 is selected. If the default is
     * not found, the previous index is kept.
     */
    private fun onResponseData(data: ParentarithPracticeModules?) {
        if (data == null || data.modules.size <= 0) {
            return
        }
        mModules.clear()
        mModules.addAll(data.modules)
        for (i in 0 until mModules.size) {
            if (mModules[i].moduleId == data.defaultModule.moduleId) {
                mCurrentItem = i
                break
            }
        }
        // Setting the adapter and tab strip again rebuilds the tab titles from the refilled list
        // before they are styled below.
        mPracticeMathTab.setViewPager(mPracticeMathPager)
        mPracticeMathPager.adapter = mViewPagerAdapter
        mViewPagerAdapter?.notifyDataSetChanged()
        mPracticeMathPager.currentItem = mCurrentItem
        for (i in 0 until mModules.size) {
            val title = mPracticeMathTab.getTitleView(i)
            if (mCurrentItem == i) {
                title.textSize = 16f
                title.setTextColor(ContextCompat.getColor(activity!!, R.color.p_wz_18))
                title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            } else {
                title.textSize = 14f
                title.setTextColor(0xFF626466.toInt())
                title.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            }
        }
    }

    /**
     * isAutoShow true is the first-time path: it fills in a default selection if needed, shows the
     * main view and opens the dialog. isAutoShow false, with no valid grade, saves a default
     * selection straight away and loads its modules without asking.
     */
    private fun loadGradeData(isAutoShow: Boolean = false) {
        mSwitchViewUtil?.showView(LayoutSwitchViewType.LOADING_VIEW)
        mParentFragment?.setBgColor(ContextCompat.getColor(activity!!, R.color.white))
        ApiRequest.request(context, ParentarithPracticeBooks.Input.buildInput(),
                object : NetRequest.ResponseListener<ParentarithPracticeBooks?>() {
                    override fun onResponse(books: ParentarithPracticeBooks?) {
                        if (books == null || books.books == null || books.books.size <= 0) {
                            mSwitchViewUtil?.showView(LayoutSwitchViewType.ERROR_VIEW)
                            activity?.let { mParentFragment?.setBgColor(ContextCompat.getColor(it, R.color.white)) }
                            return
                        }
                        mGradeData.clear()
                        mGradeData.addAll(books.books)
                        if (isAutoShow) {
                            if (!checkInfo()) {
                                updateSelectGrade(books)
                            }
                            mSwitchViewUtil?.showMainView()
                            mParentFragment?.setBgColor(ContextCompat.getColor(activity!!, R.color.p_bg_2))
                            showGradeDialog()
                        } else {
                            if (!checkInfo()) {
                                updateSelectGrade(books)
                                BookUtil.setGradeInfo(mGradeInfo)
                                BookUtil.setSemesterInfo(mSemesterInfo)
                                BookUtil.setBookInfo(mBookInfo)
                                loadModulesData(mGradeInfo?.gradeId ?: "", mSemesterInfo?.semesterId
                                        ?: "", mBookInfo?.bookId ?: "", true)
                            }
                        }
                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        mSwitchViewUtil?.showView(LayoutSwitchViewType.ERROR_VIEW)
                        activity?.let { mParentFragment?.setBgColor(ContextCompat.getColor(it, R.color.white)) }
                    }
                })
    }

    /**
     * Uses the server's default book when its gradeId is positive. Otherwise it takes the first
     * grade, its first semester and that semester's first book. runCatching swallows any failure
     * such as an empty nested list, and assignments made before the failure remain in place.
     */
    private fun updateSelectGrade(books: ParentarithPracticeBooks) {
        runCatching {
            if (books.defaultBook.gradeId > 0) {
                mGradeInfo = BookUtil.GradeInfo(books.defaultBook.gradeId.toString(), books.defaultBook.gradeName)
                mSemesterInfo = BookUtil.SemesterInfo(books.defaultBook.semesterId.toString(), books.defaultBook.semesterName)
                mBookInfo = BookUtil.BookInfo(books.defaultBook.bookId.toString(), books.defaultBook.bookName)
            } else {
                mGradeInfo = BookUtil.GradeInfo(books.books[0].gradeId.toString(), books.books[0].gradeName)
                mSemesterInfo = BookUtil.SemesterInfo(books.books[0].subSemesters[0].semesterId.toString(),
                        books.books[0].subSemesters[0].semesterName)
                mBookInfo = BookUtil.BookInfo(books.books[0].subSemesters[0].subBooks[0].bookId.toString(),
                        books.books[0].subSemesters[0].subBooks[0].bookName)
            }
        }
    }

    /**
     * Copies the chosen values into the held objects field by field instead of replacing them.
     * These objects are the same instances passed to the dialog's constructor. The selection is
     * then saved and the modules reloaded.
     */
    private val selectGradeCallback = object : SelectGradeDialog.SelectGradeCallback {
        override fun onCallback(gradeInfo: BookUtil.GradeInfo, semesterInfo: BookUtil.SemesterInfo,
                                bookInfo: BookUtil.BookInfo) {
            mGradeInfo?.gradeId = gradeInfo.gradeId
            mGradeInfo?.name = gradeInfo.name
            mSemesterInfo?.semesterId = semesterInfo.semesterId
            mSemesterInfo?.name = semesterInfo.name
            mBookInfo?.bookId = bookInfo.bookId
            mBookInfo?.name = bookInfo.name

            BookUtil.setGradeInfo(mGradeInfo)
            BookUtil.setSemesterInfo(mSemesterInfo)
            BookUtil.setBookInfo(mBookInfo)

            loadModulesData(mGradeInfo?.gradeId ?: "", mSemesterInfo?.semesterId ?: "", mBookInfo?.bookId ?: "", true)
        }
    }

    /**
     * Three cases, checked in order. First, if the catalogue or any selection part is missing, it
     * fetches the catalogue; showOnly becomes isAutoShow, so that path reopens this method once
     * the data arrives. Second, if the fragment is not visible, it only loads modules. Third, it
     * shows the dialog.
     */
    fun showGradeDialog(showOnly: Boolean = false) {
        when {
            mGradeData.isEmpty() || mGradeInfo == null || mSemesterInfo == null || mBookInfo == null ->
                loadGradeData(showOnly)
            // Not visible: skip the dialog and load the modules of the current selection
            !mFragmentShow -> {
                mSwitchViewUtil?.showMainView()
                mParentFragment?.setBgColor(ContextCompat.getColor(activity!!, R.color.p_bg_17))
                loadModulesData(mGradeInfo?.gradeId ?: "", mSemesterInfo?.semesterId
                        ?: "", mBookInfo?.bookId ?: "", false)
            }
            else -> {
                if (mSelectGradeDialog == null) {
                    mSelectGradeDialog = SelectGradeDialog(context, R.style.bottom_dialog_style, mGradeData, mGradeInfo!!,
                            mSemesterInfo!!, mBookInfo!!, selectGradeCallback)
                } else {
                    mSelectGradeDialog?.refreshData()
                }
                "KS_N3_9_1".log()
                mSelectGradeDialog?.show()

                // Cancelling counts as accepting the current selection only while no grade id is
                // stored. This lets the first-time prompt be dismissed and still end up with the
                // default book's modules. After a grade has been saved, cancelling changes
                // nothing.
                mSelectGradeDialog?.setOnCancelListener {
                    "KS_N3_9_2".log("operationType", "3")
                    if (TextUtils.isEmpty(BookUtil.getGradeInfo()?.gradeId)) {
                        BookUtil.setGradeInfo(mGradeInfo)
                        BookUtil.setSemesterInfo(mSemesterInfo)
                        BookUtil.setBookInfo(mBookInfo)
                        loadModulesData(mGradeInfo?.gradeId ?: "", mSemesterInfo?.semesterId ?: "",
                                mBookInfo?.bookId ?: "", true)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {

    }
}
