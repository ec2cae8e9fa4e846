/*
 * Shows a book's page images in a swipeable pager with one tab per page, and lays a
 * question-result sheet over the whole screen for the current page. The launch mode in the "from"
 * extra picks the data path. Mode 1 shows a loading state and asks the BookLoader for the book,
 * which comes back through onResult. Modes 2 and 3 take a Book and correction data that
 * createIntent parked in companion fields, fill the pages at once and request the first page. The
 * result fragment is built and wired by hand in onCreate, and onDestroy unlinks it and the loader
 * from this activity.
 */
package com.dradenor.calrevan.book

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.camera.view.CameraViewActionClickHandler
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.search.SearchResultFunction
import com.dradenor.calrevan.search.single.CalreVanResultActivity
import com.dradenor.calrevan.share.ShareNewActivity
import com.dradenor.calrevan.share.ShareType
import com.dradenor.calrevan.utils.CaptureFileUtils
import com.dradenor.calrevan.utils.DialogTextStyler
import com.dradenor.calrevan.utils.BitmapTransformUtils
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ToastUtils
import com.dradenor.parent.widget.FixedViewPager
import com.dradenor.calrevan.widget.ManyQuestionsPagerSlidingTabStrip
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.parent.widget.SecureSlidingTabLayout
import com.dradenor.parent.widget.SecureTextView
import com.dradenor.parent.widget.SideViewPager
import com.dradenor.parent.widget.StateTextView
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.activity.passport.PassportActionHandler
import com.homework.searchai.ui.DismissRunnable
import com.homework.alrato.flow.tool.ActionClickListener
import com.homework.alrato.flow.tool.ClickDispatcher
import com.homework.alrato.flow.tool.SwitchThunk
import com.homework.alrato.flow.tool.TaskClickListener
import ads.ActionHandler
import ads.ViewActionDispatcher
import appcontext.AppContextHolder as AppHolder
import app.search.ResultListener
import app.welvirex.Book
import app.welvirex.Book.PageInfo
import com.dradenor.calrevan.book.model.ExerciseBookDetailsModel
import com.dradenor.calrevan.book.model.ExerciseOcrPageDataModel
import com.dradenor.calrevan.book.model.ExerciseSaveStudyStepModel
import book.download.BookLoader
import book.download.QuestionDetailPresenter
import clicks.ResultClickListener
import app.prefs.PreferenceHelper
import app.prefs.StatusBarUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import app.dispatch.CallbackAdapter
import app.search.ui.CalreVanHelper
import app.exercise.result.BookActivityListener
import app.exercise.result.BottomSheetCallback
import app.exercise.result.EmptyPageListener
import app.exercise.result.ExerciseQuestionResultFragment
import app.exercise.result.PageRefreshHandler
import app.exercise.result.PageZoomListener
import app.exercise.result.ResultCache
import app.exercise.result.SheetPreDrawListener
import app.net.errors.StatsLogger
import com.baidu.homework.common.ui.util.SwitchViewUtil
import java.util.ArrayList

/**
 * Acts as the ResultListener handed to its own BookLoader and as the click listener for six of its
 * views. The result fragment and helper objects reach back into it through the references assigned
 * in onCreate.
 */
class ExerciseBookActivity : BaseLibActivity(), ResultListener, View.OnClickListener {
    val sideViewPager by lazyFindActivityView<SideViewPager>(id = 2131297036)
    /** The page pager, as the page reload and the page-select callbacks name it. */
    val viewPager: SideViewPager get() = sideViewPager
    val secureImageView by lazyFindActivityView<SecureImageView>(id = 2131297032)
    val overlayView by lazyFindActivityView<View>(id = 2131297037)
    val takeAnotherShotButton by lazyFindActivityView<StateTextView>(id = 2131299452)
    val actionTextView by lazyFindActivityView<StateTextView>(id = 2131298489)
    var presenter: BookLoader? = null
    val exitView by lazyFindActivityView<View>(id = 2131299220)
    val answerTextView by lazyFindActivityView<TextView>(id = 2131299592)
    val tabLayout by lazyFindActivityView<SecureSlidingTabLayout>(id = 2131298730)
    val pageContainer by lazyFindActivityView<FrameLayout>(id = 2131296533)
    val rootLayout by lazyFindActivityView<ConstraintLayout>(id = 2131297034)
    val tipsLayout by lazyFindActivityView<ConstraintLayout>(id = 2131296535)
    val backImage by lazyFindActivityView<ImageView>(id = 2131298732)
    /**
     * Read from the "bookId" extra, or empty when the extra is absent. It is also written into the
     * Book received through the companion, replacing that Book's own id.
     */
    var bookId = ""
    /**
     * Launch mode from the "from" extra, defaulting to 1. Values 1, 2 and 3 choose the loading
     * path, button visibilities and click actions. Most logged events send pageIndex "1" when this
     * is 2 and "2" otherwise.
     */
    var from = 1
    /**
     * Only set from pendingBookInfo in onCreate. The logged pageCount is this book's page count,
     * or 1 when it is null or has no pages.
     */
    var bookData: Book? = null
    var correctSearch: WelvirexSubmitCorrectsearch? = null
    /**
     * Page list that backs the pager and the tab strip. It is cleared and refilled in place,
     * either by onResult (mode 1) or by onCreate (modes 2 and 3), and is followed each time by a
     * notify on both adapters.
     */
    val pages = ArrayList<PageInfo>()
    var pageAdapter: ExerciseBookPageAdapter? = null
    /**
     * Index into pages used for the logged sid, sharing and back handling. Every reader checks it
     * against pages.size, and an out-of-range value gives an empty sid.
     */
    var currentIndex = 0
    var resultView: ExerciseQuestionResultFragment? = null
    /**
     * Three-value transforms taken from the current page by pushHighlight: the page's rest
     * transform and the transform that moves the picked question into view.
     */
    var restTrans = FloatArray(3)
    var pushTrans = FloatArray(3)
    var stateLayout: SwitchViewUtil? = null
    var helper: PageRefreshHandler? = null
    /**
     * Kept so the delayed hide of the answer tips can be cancelled by the back-image click and in
     * onDestroy.
     */
    var tipsHider: DismissRunnable? = null

    @Override
    override fun onResult(book: Book?) {
        // A null book is ignored, so the state view keeps whatever it showed before, such as the
        // loading view set for mode 1.
        if (book == null) return
        stateLayout?.showView(ListStateController.ListState.MAIN_VIEW)

        val list = book.pageList
        // The label and tab strip depend only on page count. With 0 or 1 pages the tabs are hidden
        // and the single-page label is used; with 2 or more the tabs show.
        answerTextView.text = if (list.size <= 1) "查看答案" else "相关解析"
        tabLayout.visibility = if (list.size <= 1) View.GONE else View.VISIBLE
        if (list.isNotEmpty()) {
            // Only mode 1 logs the show event here; modes 2 and 3 log the same event directly in
            // onCreate.
            if (this.from == 1) {
                StatsLogger.log(
                    "WHOLEPAGEANSWER_SHOW",
                    "bookId", bookId,
                    "pid", list[0].pid,
                    "from", this.from.toString(),
                )
            }

            // The slide hint appears at most once while this preference holds true, and only for
            // books with more than one page.
            val hasShown: Boolean = PreferenceHelper.getBoolean(
                CommonPreference.KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW,
            )
            if (!hasShown && list.size > 1) {
                showSlideTip()
                PreferenceHelper.putBoolean(
                    CommonPreference.KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW,
                    true,
                )
            }

            // The tab strip is notified before highlightTab runs, because highlightTab asks it for
            // one title view per entry of pages.
            pages.clear()
            pages.addAll(list)
            pageAdapter?.notifyDataSetChanged()
            tabLayout.notifyDataSetChanged()

            highlightTab(index = currentIndex)
        }
    }

    /**
     * Styles every tab for pages.size entries: the tab at index gets bold 18-size text in the
     * resource color, and all others get regular 14-size text in a fixed ARGB color. An index
     * outside 0 until pages.size leaves every tab unselected.
     */
    fun highlightTab(index: Int) {
        for (i in 0 until pages.size) {
            val tab: TextView = tabLayout.getTitleView(i)
            if (index == i) {
                tab.paint.isFakeBoldText = true
                tab.textSize = 18F
                tab.setTextColor(
                    ContextCompat.getColor(this@ExerciseBookActivity, 2131100230)
                )
            } else {
                tab.paint.isFakeBoldText = false
                tab.textSize = 14F
                tab.setTextColor(-15461356)
            }
        }
    }

    /**
     * Returns null instead of throwing for a negative index or one at or past pages.size. For
     * example, with 3 pages, index 3 gives null.
     */
    fun getPageData(index: Int): PageInfo? {
        return if (index >= 0 && index < pages.size) {
            pages[index]
        } else null
    }

    /**
     * Page selection is forwarded to the result fragment, which loads that page's questions.
     */
    fun onPageSelected(index: Int) {
        resultView?.loadQuestions(index)
    }

    /**
     * A question picked on the page image: the folded result sheet rises to its anchor, so the
     * question's answer shows beside the page.
     */
    fun updateScrollStatusForSubjectView(position: Int) {
        val behavior = resultView?.sheetBehavior ?: return
        if (behavior.state == ViewPagerBottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(ViewPagerBottomSheetBehavior.STATE_ANCHORED)
        }
    }

    /**
     * Moves the current page image so the question at index in its mark list comes into view, and
     * stores both the rest and push transforms for later use. The page is the pager's current
     * item, not currentIndex. Any exception in the block is caught and dropped, so the method
     * simply stops where it was thrown.
     */
    fun pushHighlight(index: Int, animate: Boolean) {
        try {
            val page = pageAdapter?.getPage(sideViewPager.currentItem)
            val coordinate = page?.mPageDataExercise
                ?.markContent?.questionList?.get(index)?.coordinate
            // Any null step, from a missing page to a missing coordinate or push transform, ends
            // the method here with nothing changed.
            val pushValue = page?.getPushTrans(coordinate) ?: return

            page.hasPushed = true
            // The image is told how much screen height stays free above the sheet before the push
            // is applied.
            page.mPageImage?.dialogBottom = FuseAreaUtil.getAvailableHeight(this)
            // restTrans keeps its old value when the page returns null.
            page.getRestTrans()?.let { restTrans = it }
            pushTrans = pushValue
            // Without animate only the state is stored and the image is not moved; with it, the
            // image runs the three push values over the given duration of 300.
            if (animate) {
                page.mPageImage?.showBitmapSmooth(
                    pushValue[0], pushValue[1], pushValue[2], 300,
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Logs the share click, then shares the current page's bitmap when its image has loaded;
     * otherwise it only shows a toast. It is reached from the exitView click once the user is
     * logged in, or from onActivityResult after login.
     */
    fun shareAnswer() {
        val sid = if (currentIndex >= 0 && currentIndex < pages.size) {
            pages[currentIndex].sid
        } else ""

        // A book with 4 pages logs pageCount "4"; a null book or an empty page list logs "1".
        val count = if (bookData?.pageList.isNullOrEmpty()) {
            1
        } else bookData?.pageList?.size ?: 1
        when (this.from) {
            2 -> StatsLogger.log(
                "KS_N20_12_2",
                "page_sid", sid,
                "pageIndex", "1",
                "pageCount", count.toString(),
            )

            else -> StatsLogger.log(
                "KS_N20_12_2",
                "page_sid", sid,
                "pageIndex", "2",
                "pageCount", count.toString(),
            )
        }

        val page = pageAdapter?.getPage(currentIndex)
        // A page whose image has not finished loading cannot be shared, so the user gets the
        // loading toast instead.
        if (page != null && page.loadImageSuccess) {
            // The bitmap is handed over through a static field on the share activity, set before
            // that activity starts. If the image has no bitmap, the previous value stays.
            page.mPageImage?.bitmap?.let { bitmap ->
                ShareNewActivity.shareBitmap = bitmap
            }
            val info = pages[currentIndex]
            startActivity(
                ShareNewActivity.createIntent(
                    this,
                    ShareType.TYPE_WHOLE_PAGE,
                    shareImgPid = info.buildPid,
                ),
            )
            // Sets a custom enter and exit animation for the share screen.
            overridePendingTransition(2130772083, 2130772084)
            StatsLogger.log(
                "EXERCISE_BOOK_SHARE_ANSWER_CLICK",
                "bookId", bookId,
                "pid", info.pid,
                "from", from.toString(),
            )
        } else {
            ToastUtils.showToast("图片加载中...")
        }
    }

    /**
     * Adds the slide hint over the page container. It stays until tapped, and a tap removes it
     * from the container.
     */
    fun showSlideTip() {
        val tips = View.inflate(this, 2131493187, null)
        tips.setOnClickListener { pageContainer.removeView(tips) }
        pageContainer.addView(tips)
    }

    /**
     * Logs a page-show event: KS_C1_8_1 when isRight is true, KS_N20_14_1 otherwise. pageIndex
     * follows the usual from rule, and sid and count follow the shared fallbacks.
     */
    fun logPageShow(isRight: Boolean) {
        // 埋点
        val sid = if (currentIndex >= 0 && currentIndex < pages.size) {
            pages[currentIndex].sid
        } else ""

        val count = if (bookData?.pageList.isNullOrEmpty()) {
            1
        } else bookData?.pageList?.size ?: 1
        if (this.from == 2) {
            if (isRight) {
                StatsLogger.log(
                    "KS_C1_8_1",
                    "page_sid", sid,
                    "pageIndex", "1",
                    "pageCount", count.toString(),
                )
            } else {
                StatsLogger.log(
                    "KS_N20_14_1",
                    "page_sid", sid,
                    "pageIndex", "1",
                    "pageCount", count.toString(),
                )
            }
        } else {
            if (isRight) {
                StatsLogger.log(
                    "KS_C1_8_1",
                    "page_sid", sid,
                    "pageIndex", "2",
                    "pageCount", count.toString(),
                )
            } else {
                StatsLogger.log(
                    "KS_N20_14_1",
                    "page_sid", sid,
                    "pageIndex", "2",
                    "pageCount", count.toString(),
                )
            }
        }
    }

    fun startLogin() {
        CalreVanHelper.account?.createStatProvider()?.openTranslate(this, null)
    }

    /**
     * Handles actionTextView, which onCreate makes visible only in modes 2 and 3. Mode 2 logs and
     * opens the result screen for a new capture; mode 3 logs and closes this screen. Mode 1 does
     * nothing, not even log.
     */
    fun retakeOrFinish(isRight: Boolean) {
        val sid = if (currentIndex >= 0 && currentIndex < pages.size) {
            pages[currentIndex].sid
        } else ""
        val count = if (bookData?.pageList.isNullOrEmpty()) {
            1
        } else bookData?.pageList?.size ?: 1
        when (this.from) {
            2 -> {
                if (isRight) {
                    StatsLogger.log(
                        "KS_C1_8_2",
                        "page_sid", sid,
                        "pageIndex", "1",
                        "pageCount", count.toString(),
                    )
                } else {
                    StatsLogger.log(
                        "KS_N20_14_2",
                        "page_sid", sid,
                        "pageIndex", "1",
                        "pageCount", count.toString(),
                    )
                }

                // 重新拍摄
                val path = CaptureFileUtils
                    .createCaptureFile(
                        BitmapTransformUtils.CaptureSource.CAMERA,
                    ).absolutePath
                // Opens the result screen with a newly created camera capture file path and the
                // correction data received at launch. This screen stays open underneath.
                startActivity(
                    CalreVanResultActivity.createIntent(
                        this,
                        path,
                        0,
                        correctSearch,
                        40,
                    ),
                )
            }

            3 -> {
                if (isRight) {
                    StatsLogger.log(
                        "KS_C1_8_2",
                        "page_sid", sid,
                        "pageIndex", "2",
                        "pageCount", count.toString(),
                    )
                } else {
                    StatsLogger.log(
                        "KS_N20_14_2",
                        "page_sid", sid,
                        "pageIndex", "2",
                        "pageCount", count.toString(),
                    )
                }

                // Mode 3 simply returns to the previous screen.
                finish()
            }
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before any of the lazily found views are touched below.
        setContentView(2131493175)

        setSwapBackEnabled(false)
        bookId = intent.getStringExtra("bookId") ?: ""
        from = intent.getIntExtra("from", 1)

        // 静态变量传递 Book 数据
        pendingBookInfo?.let {
            bookData = it
            it.bookId = bookId
            // Both pending fields are cleared once read, so a later launch that passes no Book or
            // correction data does not pick up stale ones.
            pendingBookInfo = null
        }

        // 静态变量传递 correctSearch 数据
        pendingCorrectSearch?.let {
            correctSearch = it
            pendingCorrectSearch = null
        }

        // Mode 1 hides actionTextView; modes 2 and 3 show it. Any other value leaves all three
        // views as the layout declares them.
        if (this.from == 1) {
            overlayView.visibility = View.GONE
            takeAnotherShotButton.visibility = View.VISIBLE
            actionTextView.visibility = View.GONE
        } else if (this.from == 2 || this.from == 3) {
            overlayView.visibility = View.GONE
            takeAnotherShotButton.visibility = View.VISIBLE
            actionTextView.visibility = View.VISIBLE
        }

        val isShown: Boolean = PreferenceHelper.getBoolean(
            CommonPreference.KEY_EXERCISE_BOOK_SEE_ANSWER_TIPS,
        )
        // The answer tips show only on the first launch while the preference flag is unset. The
        // flag is written at once, so a crash before the tips hide still counts them as shown.
        if (!isShown) {
            tipsLayout.visibility = View.VISIBLE
            PreferenceHelper.putBoolean(
                CommonPreference.KEY_EXERCISE_BOOK_SEE_ANSWER_TIPS,
                true,
            )
            tipsHider = DismissRunnable(this, 5)
            // The hide runnable is posted on the tips view with a 3000 ms delay.
            tipsLayout.postDelayed(tipsHider, 3000L)
        }

        // A copy of the launch mode, used while wiring the result fragment below.
        val bookFromValue = from
        // The result fragment is created as a plain object and given every collaborator and view
        // by field assignment. Its sheet lives in this activity's content view, not in a layout of
        // its own.
        val resultView1 = ExerciseQuestionResultFragment()
        resultView1.activity = this
        resultView1.loadingDialog = DialogUtil()
        val presenter1 = QuestionDetailPresenter()
        resultView1.presenter = presenter1
        presenter1.setData(resultView1)
        // The sheet is added over everything in the activity's content root with MATCH_PARENT on
        // both sides.
        resultView1.container = findViewById<ViewGroup>(android.R.id.content) as ViewGroup
        /*
         * 初始化自定义 BottomSheet 布局引用.
         */
        resultView1.container?.let { container ->
            FrameLayout(this).let { sheet ->
                resultView1.sheetContainer = sheet
                sheet.background = ContextCompat.getDrawable(this, 2131099713)
            }
            // mutate gives this view its own copy of the drawable, so setting its alpha to 0 does
            // not fade other users of the same drawable resource.
            resultView1.sheetContainer?.background?.mutate()?.alpha = 0
            container.addView(resultView1.sheetContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        /**
         * 初始化问题列表视图.
         */
        LayoutInflater.from(this)
            .inflate(
                2131493190,
                resultView1.sheetContainer,
                false,
            ).apply {
                val height = StatusBarUtils.getStatusBarHeight(this@ExerciseBookActivity)
                // Top padding equal to the status bar height keeps the sheet content below the
                // status bar while the container fills the screen.
                setPadding(paddingLeft, height, paddingRight, paddingBottom)
            }.also { view ->
                resultView1.sheetContainer?.addView(view)
                resultView1.sheetBackground = view.findViewById<View>(2131299025) as View
                resultView1.viewPager =
                    (view.findViewById<View>(2131297151) as FixedViewPager)
                        .also {
                            // Keeps two question pages on each side of the current one built, so
                            // nearby questions don't reload on swipe.
                            it.setOffscreenPageLimit(2)
                        }
                resultView1.tabContainer = view.findViewById<View>(2131299494) as View
                resultView1.tabStrip =
                    view.findViewById<View>(2131299258) as ManyQuestionsPagerSlidingTabStrip
                resultView1.navigationView =
                    view.findViewById<View>(2131297280) as View
                resultView1.previousButton =
                    view.findViewById<View>(2131296752) as View
                resultView1.nextButton =
                    view.findViewById<View>(2131299259) as View
                resultView1.shadowView = view.findViewById<View>(2131299254) as View
                resultView1.divider = view.findViewById<View>(2131297097) as View
                resultView1.favoriteLabel =
                    view.findViewById<View>(2131296384) as SecureTextView
                resultView1.favoriteIcon =
                    view.findViewById<View>(2131296543) as ImageView
                resultView1.favoriteButton = view.findViewById<View>(2131297180) as View
                resultView1.questionCountText =
                    view.findViewById<View>(2131297181) as TextView
                resultView1.toolsLayout =
                    view.findViewById<View>(2131296716) as ConstraintLayout
                resultView1.toolsDivider = view.findViewById<View>(2131296561) as View
            }
        /*
         * 初始化导航视图.
         */
        resultView1.previousButton?.visibility = View.INVISIBLE
        // The previous button starts INVISIBLE, not GONE, so it keeps its space in the navigation
        // row.
        resultView1.navigationView?.visibility = View.VISIBLE
        // A single adapter instance serves both as the fragment's resultAdapter and as the pager's
        // adapter, and onActivityResult walks its holderRefs.
        val questionAdapter = ExerciseQuestionResultAdapter(this)
        resultView1.resultAdapter = questionAdapter
        resultView1.viewPager?.adapter = questionAdapter
        resultView1.tabStrip?.setViewPager(resultView1.viewPager, null)

        /*
         * 初始化 BottomSheet 布局.
         */
        resultView1.sheetBehavior = ViewPagerBottomSheetBehavior.from(
            resultView1.sheetBackground,
        )
        // Peek height 0 and the anchor at the cached maximum height set the sheet's collapsed and
        // anchored heights. updateScrollStatusForSubjectView later moves the sheet from collapsed
        // to anchored.
        resultView1.sheetBehavior?.setPeekHeight(0)
        resultView1.sheetBehavior?.setAnchorOffset(FuseAreaUtil.getCachedMaxHeight())
        resultView1.sheetBehavior?.setState(4)
        resultView1.sheetBehavior?.setBottomSheetCallback(
            BottomSheetCallback(resultView1),
        )

        /*
         * ViewPager 初始化.
         */
        resultView1.tabStrip?.setPageSelectedListener(EmptyPageListener())
        resultView1.tabStrip?.setOnPageChangeListener(
            ExerciseQuestionResultViewInitListenerClosure2(resultView1),
        )
        resultView1.viewPager?.addOnPageChangeListener(
            ExerciseQuestionResultViewInitListenerClosure3(),
        )
        resultView1.resultAdapter?.let {
            it.flowHelper = SwitchThunk(resultView1, 5)
        }
        resultView1.viewPager?.viewTreeObserver?.addOnPreDrawListener(
            SheetPreDrawListener(resultView1),
        )
        resultView1.previousButton?.setOnClickListener(
            ClickDispatcher(resultView1, 12),
        )

        /*
         * 初始化问题列表视图控件操作.
         */
        resultView1.favoriteButton?.setOnClickListener(
            ResultClickListener(resultView1, 12),
        )
        // The question-count text and its click handler exist only in modes 2 and 3, which also
        // log a right-side page show here. Mode 1 hides the text, and other values leave it
        // untouched.
        if (bookFromValue != 1) {
            if (bookFromValue == 2 || bookFromValue == 3) {
                resultView1.questionCountText?.visibility = View.VISIBLE
                logPageShow(isRight = true)
                resultView1.questionCountText?.setOnClickListener(
                    TaskClickListener(resultView1, 11),
                )
            }
        } else {
            resultView1.questionCountText?.visibility = View.GONE
        }
        resultView1.divider?.setOnClickListener(
            ActionClickListener(
                resultView1, 8,
            ),
        )
        // Stored before the page adapter and helpers are built, so callbacks from them find the
        // fragment through this field.
        this.resultView = resultView1

        // 初始化 ViewPager
        val adapter = ExerciseBookPageAdapter(
            this,
            resultView1,
            pages,
            this.bookId,
            this.from,
        )
        // The page adapter gets the same result fragment, the pages list, the book id and the
        // mode. It starts with whatever pages holds now, which is empty until one of the load
        // branches below fills it.
        pageAdapter = adapter
        sideViewPager.adapter = adapter
        tabLayout.setViewPager(sideViewPager)

        // All six views go to onClick, which tells them apart by view id.
        overlayView.setOnClickListener(this)
        takeAnotherShotButton.setOnClickListener(this)
        actionTextView.setOnClickListener(this)
        exitView.setOnClickListener(this)
        secureImageView.setOnClickListener(this)
        backImage.setOnClickListener(this)

        val searchResultDialog = SearchResultFunction(this, 1)
        resultView1.searchHelper = searchResultDialog
        resultView1.listener = PageZoomListener(this)
        resultView1.resultHandler = ViewActionDispatcher(this, 5)
        resultView1.requester = ActionHandler(this, 7)
        resultView1.resultRepository = androidx.room.f(this, 4)
        resultView1.passportHelper = PassportActionHandler(this, 3)

        // The callback object is cast to a function type, and the compiler does not check this
        // unchecked cast.
        @Suppress("UNCHECKED_CAST")
        pageAdapter?.pageSelectListener = CallbackAdapter(this, 8) as (Int) -> Unit
        // Page changes on the page pager and tab selections both reach this activity through their
        // own listener objects.
        sideViewPager.addOnPageChangeListener(ExerciseBookActivityInitListenerClosure8(this))
        tabLayout.setOnTabSelectListener(BookActivityListener(this))

        helper = PageRefreshHandler(this)

        // The loader is given its three models, then this activity as its data target; onDestroy
        // clears that target again.
        val loader = BookLoader()
        loader.loader = ExerciseBookDetailsModel()
        loader.cache = ExerciseOcrPageDataModel()
        loader.store = ExerciseSaveStudyStepModel()
        presenter = loader
        loader.setData(this)
        // The state switcher wraps rootLayout and toggles between the loading view and the main
        // view.
        stateLayout = SwitchViewUtil(
            this,
            rootLayout,
            CameraViewActionClickHandler(this, 6),
        )

        // 构建数据
        when (this.from) {
            1 -> {
                stateLayout?.showView(ListStateController.ListState.LOADING_VIEW)
                // Mode 1 shows loading until the loader delivers the book to onResult.
                presenter?.loadBook(this, this.bookId)
            }

            // Modes 2 and 3 need a non-null Book with at least one page. If either check fails,
            // the user sees a toast and the screen closes.
            2, 3 -> {
                val data = bookData
                if (data != null) {
                    val list: List<PageInfo>? = data.pageList
                    if (list != null && list.isNotEmpty()) {
                        // 显示题目
                        if (from == 2 || from == 3) {
                            val pid = list[0].pid
                            StatsLogger.log(
                                "WHOLEPAGEANSWER_SHOW",
                                "bookId", bookId,
                                "pid", pid,
                                "from", from.toString(),
                            )
                        }

                        stateLayout?.showView(
                            ListStateController.ListState.MAIN_VIEW,
                        )
                        val hasShown: Boolean = PreferenceHelper.getBoolean(
                            CommonPreference.KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW,
                        )
                        if (!hasShown && list.size > 1) {
                            showSlideTip()
                            PreferenceHelper.putBoolean(
                                CommonPreference.KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW,
                                true,
                            )
                        }
                        answerTextView.text =
                            if (list.size <= 1) "查看答案" else "相关解析"
                        tabLayout.visibility =
                            if (list.size <= 1) View.GONE else View.VISIBLE
                        // The pages are filled and both adapters are notified before highlightTab,
                        // for the same ordering reason as in onResult.
                        pages.clear()
                        pages.addAll(list)
                        sideViewPager.adapter = pageAdapter
                        pageAdapter?.notifyDataSetChanged()
                        tabLayout.notifyDataSetChanged()
                        highlightTab(index = currentIndex)
                        // After filling, a left-side page show is logged; the right-side one was
                        // logged while wiring the fragment.
                        logPageShow(isRight = false)

                        val info = list[0]
                        // Only the first page's data is requested, using its pid and sid.
                        presenter?.loadPage(
                            this,
                            bookId,
                            info.pid,
                            info.sid,
                        )
                    } else {
                        ToastUtils.showToast("数据无效")
                        finish()
                    }
                } else {
                    ToastUtils.showToast("数据无效")
                    finish()
                }
            }
        }

        // 埋点
        val sid = if (currentIndex >= 0 && currentIndex < pages.size) {
            pages[currentIndex].sid
        } else ""

        // This show event is logged for every mode, including after finish() was called above,
        // since finish does not end onCreate. When pages is still empty here, sid is empty and
        // count falls back to the Book's size or 1.
        val count = if (bookData?.pageList.isNullOrEmpty()) {
            1
        } else bookData?.pageList?.size ?: 1
        if (from == 2) {
            StatsLogger.log(
                "KS_N20_10_1",
                "page_sid", sid,
                "pageIndex", "1",
                "pageCount", count.toString(),
            )
        } else {
            StatsLogger.log(
                "KS_N20_10_1",
                "page_sid", sid,
                "pageIndex", "2",
                "pageCount", count.toString(),
            )
        }
    }

    @Override
    override fun onClick(v: View?) {
        // The sid and count are computed for every click, though only the secureImageView branch
        // logs them and the overlay branch passes count on.
        val sid = if (currentIndex >= 0 && currentIndex < pages.size) {
            pages[currentIndex].sid
        } else ""
        val count = if (bookData?.pageList.isNullOrEmpty()) {
            1
        } else bookData?.pageList?.size ?: 1
        when (v?.id) {
            overlayView.id -> {
                // Asks the user to confirm an error report; the listener gets the page count and
                // this activity.
                val builder = getDialogUtil().messageDialog(this)
                builder.message("是否确认上报批改错误？")
                builder.leftButton("取消")
                builder.rightButton("确认")
                val dialogBuilder = builder.clickListener(
                    ErrorReportDialogListener(count, this),
                )
                dialogBuilder.modifier(DialogTextStyler())
                dialogBuilder.show()
            }

            takeAnotherShotButton.id -> {
                // Mode 2 closes this screen; any other mode calls startLogin. The click is logged
                // either way.
                when (this.from) {
                    2 -> finish()
                    else -> startLogin()
                }

                StatsLogger.log("EXERCISE_BOOK_TAKE_ANOTHER_SHOT_CLICK")
            }

            actionTextView.id -> retakeOrFinish(isRight = false)
            exitView.id -> {
                val cookieProvider = CalreVanHelper.account
                    ?.createCookieProvider()
                // Sharing needs a logged-in account. Otherwise, login is requested with code 3322,
                // which onActivityResult matches. With no account or cookie provider, the click
                // does nothing.
                if (cookieProvider != null && cookieProvider.isLogin()) {
                    shareAnswer()
                } else {
                    cookieProvider?.requireLogin(this, 3322)
                }
            }

            // Logs the close event with the usual pageIndex rule, then goes through onBackPressed,
            // so the exit report there also runs.
            secureImageView.id -> {
                when (this.from) {
                    2 -> {
                        StatsLogger.log(
                            "KS_N20_11_2",
                            "page_sid", sid,
                            "pageIndex", "1",
                            "pageCount", count.toString(),
                        )
                    }

                    else -> {
                        StatsLogger.log(
                            "KS_N20_11_2",
                            "page_sid", sid,
                            "pageIndex", "2",
                            "pageCount", count.toString(),
                        )
                    }
                }

                onBackPressed()
            }

            backImage.id -> {
                // 有可能正在显示新手指引
                tipsLayout.removeCallbacks(tipsHider)
                tipsLayout.visibility = View.GONE
            }
        }
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is first passed to each question page's web view. The holders are read
        // through references that may already be empty, and those are skipped.
        super.onActivityResult(requestCode, resultCode, data)

        // 把结果转发给各题目页的 webview
        val resultView = this.resultView
        if (resultView != null) {
            val activity = resultView.activity
            val adapter = resultView.resultAdapter
            if (adapter != null) {
                val s2 = adapter.holderRefs.size()
                for (i in 0 until s2) {
                    val valueAt = adapter.holderRefs.valueAt(i)
                    val pageVH = valueAt?.get()
                    if (pageVH != null) {
                        pageVH.webView?.let {
                            it.onActivityResult(
                                activity, requestCode, resultCode, data,
                            )
                        }
                    }
                }
            }
        }

        CalreVanHelper.account?.createStatProvider()

        // On return from the login requested by the exitView click, sharing resumes only if the
        // user is now logged in. A missing account or provider ends the method.
        if (requestCode == 3322) {
            val isLogin = CalreVanHelper.account
                ?.createCookieProvider()
                ?.isLogin() ?: return
            if (isLogin) {
                shareAnswer()
            }
        }
    }

    @Override
    override fun onBackPressed() {
        // The exit is reported only when currentIndex points into pages. For example, it is
        // skipped while pages is still empty.
        if (currentIndex >= 0 && currentIndex < pages.size) {
            presenter?.reportExit(AppHolder.getApplication(), bookId, 0, "")
        }
        super.onBackPressed()
    }

    @Override
    override fun onDestroy() {
        // Cancels the delayed tip hide, clears the shared result cache, and breaks the links from
        // both presenters back to the fragment and this activity. It also drops the page holder
        // references.
        tipsLayout.removeCallbacks(tipsHider)
        ResultCache.clear()
        resultView?.let {
            it.presenter?.setData(null)
            it.presenter = null
            it.resultAdapter?.holderRefs?.clear()
        }
        resultView = null
        presenter?.data = null
        super.onDestroy()
    }

    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        /**
         * Book and correction data go to the new activity through these static fields rather than
         * as extras. onCreate reads them and sets them back to null.
         */
        var pendingBookInfo: Book? = null
        var pendingCorrectSearch: WelvirexSubmitCorrectsearch? = null

        @JvmStatic
        fun createIntent(
            context: Context,
            bookId: String,
            from: Int = 1,
            bookInfo: Book? = null,
            correctSearch: WelvirexSubmitCorrectsearch? = null,
        ): Intent {
            // The pending fields are set while the Intent is built, not when it is started, so the
            // latest createIntent call wins. With SINGLE_TOP, an instance already on top gets the
            // intent through onNewIntent instead of running onCreate.
            return Intent(context, ExerciseBookActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("bookId", bookId)
                putExtra("from", from)
                pendingBookInfo = bookInfo
                pendingCorrectSearch = correctSearch
            }
        }
    }
}
