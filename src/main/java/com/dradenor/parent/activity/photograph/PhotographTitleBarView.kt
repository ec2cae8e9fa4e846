/*
 * Renders the top bar of the photograph page and keeps it in step with login state, scroll
 * position and the user's chosen grade. The host supplies an activity with setActivity, calls
 * onCreate to bind the child views, then calls refresh. Each scroll goes through onScrollChange,
 * which flips one of two flags when a threshold is crossed and posts the matching background or
 * right-icon animation. Grade data is requested through getUserGradeInfoCallback, and the answer
 * comes back in onResponse, where it is turned into the grade/semester/book tree the grade dialog
 * needs. After any change, syncTitleBarState reapplies visibility, avatar and grade text from the
 * shared fields.
 */
package com.dradenor.parent.activity.photograph

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.RecyclingImageView
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.cyladex.dialog.UpdateUserInfoDialog
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ParentUserGradePanel
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.ext.bind
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.parent.utils.ImageUrlUtils
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.abtest.ABTestUtil
import com.dradenor.parent.whole.utils.WholeEntryLauncher
import com.dradenor.parent.widget.RoundedTransformation
import com.airbnb.lottie.LottieComposition
import com.dradenor.parent.widget.SecureLottieAnimationView
import base.AppHolder
import access.logs.AccessLogs
import display.DensityUtils
import app.practice.CommonBook
import app.practice.CommonGrade
import app.practice.CommonSemester
import app.practice.UserChosen
import app.adx.report.EventLogUtils

/**
 * Acts as the click listener for every bound child and as the page's scroll listener. When the
 * host is an IndexActivity, it also acts as the grade-upgrade listener registered in setActivity.
 */
class PhotographTitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, PhotographNewFragment.OnScrollChangeListener, IndexActivity.UpGradeListener {
    private var mActivity: Activity? = null
    private var mTitleBarHead: RecyclingImageView? = null
    var mTitleBarGrade: TextView? = null
    private var mTitleBarGradeIcon: ImageView? = null
    private var mTitleBarTitle: TextView? = null
    var mTitleBarRightIcon: SecureLottieAnimationView? = null
    var mCorrectRecord: ImageView? = null
    private var mSingleSearchContainer: LinearLayout? = null
    private var mSingleSearchTextView: TextView? = null
    /**
     * Last vertical offset reported by onScrollChange; syncTitleBarState compares it with
     * mScrollHeight or mBgScrollHeight.
     */
    private var mScrollY = 0
    /**
     * Grade tree built by transformData; the grade dialog opens only once this is non-empty and
     * mUserChosen is set.
     */
    private var mCommonGrades: List<CommonGrade>? = null
    private var mUserChosen: UserChosen? = null
    //是否忽略设置消息
    private var mIgnoreSet = false
    //是否从点击事件触发的重置
    private var mResetTitleFromClick = false
    /**
     * Scroll offset, 123 dp in pixels, past which the right icon replaces the correction-record
     * button while the camera is shown.
     */
    var mScrollHeight = DensityUtils.dpToPx(AppHolder.context, 123)
    var handlePhotograph: PhotographHandler? = null
        private set
    /**
     * Set while a grade request is in flight so initUserInfoData does not start a second one; only
     * onResponse clears it.
     */
    private var isLoading = false
    //是否收起拍照icon
    private var mHideCamera = ABTestUtil.isCorrectSearchHide()
    /**
     * Much smaller threshold, 6 dp in pixels, used instead of mScrollHeight when the camera is
     * hidden.
     */
    private var mBgScrollHeight = DensityUtils.dpToPx(AppHolder.context, 6)
    //是否需要内容区背景渐变
    private var mHeguiBgChange = false
    //是否显示拍照组
    private var mShowCorrectEnter = false

    companion object {
        /**
         * Converted from 48 dp once, when the companion object is first loaded, and exposed
         * through contentHeight.
         */
        private val CONTENT_HEIGHT = DensityUtils.dpToPx(
            AppHolder.context, 48
        )
        fun contentHeight(): Int = CONTENT_HEIGHT

        /** The animation that a scroll crossing posts: the content background's, or the right icon's when the camera shows. */
        @JvmStatic
        fun onPostRun(view: PhotographTitleBarView) {
            // Reads the flag value at the moment it runs, so it animates whatever state the latest
            // crossing left.
            if (view.mHideCamera) {
                view.handleHeguiBgAnim(view.mHeguiBgChange)
            } else {
                view.handleRightIconAnim(view.mShowCorrectEnter)
            }
        }

        /** The right icon's loaded expand/collapse animation, with images from [assetFolder]. */
        @JvmStatic
        fun onGuidingAnimLoaded(view: PhotographTitleBarView, assetFolder: String, composition: LottieComposition?) {
            val icon = view.mTitleBarRightIcon
            // A null composition leaves the icon exactly as it was.
            if (composition != null) {
                // Clearing listeners and cancelling first keeps listeners from piling up across
                // repeated expand/collapse loads and stops a previous animation that is still
                // playing.
                icon?.removeAllAnimatorListeners()
                icon?.cancelAnimation()
                icon?.repeatCount = 0
                // The images are read from the images subfolder next to the data.json that
                // handleRightIconAnim loaded.
                icon?.setImageAssetsFolder("$assetFolder/images")
                icon?.addAnimatorListener(TitleBarAnimationListener(view))
                icon?.useHardwareAcceleration(true)
                icon?.setComposition(composition)
                if (!icon?.isAnimating!!) {
                    icon.playAnimation()
                }
            }
        }
    }

    /**
     * Called by initUserInfoData to fetch grade data; the result is expected back through
     * onResponse, which clears isLoading.
     */
    var getUserGradeInfoCallback: (() -> Unit)? = null

    init {
        // Attaches the layout's children directly to this FrameLayout; the bind calls in
        // initTitleBar can find them only after this runs.
        LayoutInflater.from(getContext()).inflate(R.layout.photograph_title_bar_view, this, true)
    }

    fun setHandlePhotograph(handlePhotograph: PhotographHandler) {
        this.handlePhotograph = handlePhotograph
    }

    /**
     * Must run before refresh or syncTitleBarState; until then every view field is null and the
     * safe calls do nothing.
     */
    fun onCreate() {
        initTitleBar()
    }

    private fun initTitleBar() {
        mTitleBarHead = bind(R.id.iv_title_bar_head)
        mTitleBarGrade = bind(R.id.tv_title_bar_grade)
        mTitleBarGradeIcon = bind(R.id.iv_title_bar_grade_icon)
        mTitleBarTitle = bind(R.id.tv_title_bar_title)
        mTitleBarRightIcon = bind(R.id.lottie_title_bar_right_icon)
        mCorrectRecord = bind(R.id.day_correct_record_btn)
        mSingleSearchContainer = bind(R.id.single_search_container)
        mSingleSearchTextView = bind(R.id.single_search_title)

        mTitleBarHead?.setOnClickListener(this)
        mTitleBarGrade?.setOnClickListener(this)
        mTitleBarGradeIcon?.setOnClickListener(this)
        mTitleBarRightIcon?.setOnClickListener(this)
        mCorrectRecord?.setOnClickListener(this)
        mSingleSearchContainer?.setOnClickListener(this)
    }

    fun setActivity(activity: Activity) {
        mActivity = activity
        // Only an IndexActivity host delivers upgrade callbacks; with any other host,
        // onUpGradeSuccess is never triggered from here.
        if (activity is IndexActivity) {
            activity.addUpGradeListener(this)
        }
    }

    fun refresh(userChosen: UserChosen?, hideCamera: Boolean) {
        mUserChosen = userChosen
        mHideCamera = hideCamera
        syncTitleBarState()
        initUserInfoData()
    }

    private fun initUserInfoData() {
        // Without an activity nothing is requested; while isLoading is true, repeat calls from
        // refresh or onUpGradeSuccess are dropped.
        if (mActivity == null || isLoading) {
            return
        }
        // Logged-out users get no request, so mCommonGrades stays null and the grade dialog cannot
        // open.
        if (UserManager.getInstance().isLogin()) {
            isLoading = true
            getUserGradeInfoCallback?.let { it() }
        }
    }

    /**
     * Each branch is a two-state latch: the flag flips only on a strict crossing, and an offset
     * equal to the threshold changes nothing. Example with the camera shown, at 3 px per dp, so
     * mScrollHeight is 369: scrollY 400 sets mShowCorrectEnter and posts the expand animation; 369
     * does nothing; 368 clears the flag and posts collapse. Posting moves the animation out of the
     * scroll callback.
     */
    private fun handleTitleBarAnim(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (mHideCamera) {
            if (scrollY > mBgScrollHeight && !mHeguiBgChange) {
                mHeguiBgChange = true
                // The posted lambda reads the field when it runs, so if another crossing happened
                // first it animates the newer state.
                post { handleHeguiBgAnim(mHeguiBgChange) }
            } else if (scrollY < mBgScrollHeight && mHeguiBgChange) {
                mHeguiBgChange = false
                post { handleHeguiBgAnim(mHeguiBgChange) }
            }
        } else {
            if (scrollY > mScrollHeight && !mShowCorrectEnter) {
                mShowCorrectEnter = true
                post { handleRightIconAnim(mShowCorrectEnter) }
            } else if (scrollY < mScrollHeight && mShowCorrectEnter) {
                mShowCorrectEnter = false
                post { handleRightIconAnim(mShowCorrectEnter) }
            }
        }
    }

    /**
     * Fades the backgroundColor property over 100 ms, then swaps in a drawable when the fade ends.
     * ArgbEvaluator blends each channel separately; plain int interpolation of packed colors would
     * give wrong intermediate colors.
     */
    private fun handleHeguiBgAnim(show: Boolean) {
        if (show) {
            val animator = ObjectAnimator.ofInt(this, "backgroundColor",
                    Color.parseColor("#00ffffff"), Color.parseColor("#ffffffff")).apply {
                duration = 100
                setEvaluator(ArgbEvaluator())
                repeatCount = 0
                addListener(object : AnimatorListenerAdapter() {
                    // Once the fade ends the drawable takes over; if no activity is set, the
                    // background becomes null.
                    override fun onAnimationEnd(animation: Animator) {
                        background = mActivity?.let {
                            ContextCompat.getDrawable(it, R.drawable.background_transparent)
                        }
                    }
                })
            }
            animator.start()
        } else {
            // The reverse fade, run when scrolling back above the threshold; it ends by restoring
            // background_photo_top, the same drawable syncTitleBarState uses below the threshold.
            val animator = ObjectAnimator.ofInt(this, "backgroundColor",
                    Color.parseColor("#ffffffff"), Color.parseColor("#00ffffff")).apply {
                duration = 100
                setEvaluator(ArgbEvaluator())
                repeatCount = 0
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        background = mActivity?.let {
                            ContextCompat.getDrawable(it, R.drawable.background_photo_top)
                        }
                    }
                })
            }
            animator.start()
        }
    }

    private fun handleTitleAnim(show: Boolean) {
        mTitleBarTitle?.visibility = View.VISIBLE
        if (mShowCorrectEnter) {
            mTitleBarTitle?.alpha = 0f
            mTitleBarTitle?.animate()
                ?.alpha(1f)
                ?.setDuration(300)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        mTitleBarTitle?.visibility = View.VISIBLE
                    }
                })
                ?.start()
        } else {
            mTitleBarTitle?.alpha = 1f
            mTitleBarTitle?.animate()
                ?.alpha(0f)
                ?.setDuration(300)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        mTitleBarTitle?.visibility = View.GONE
                    }
                })
                ?.start()
        }
    }

    /**
     * Rebuilds the visible state from the fields alone, so it can run after any change. Unlike
     * handleTitleBarAnim it compares with >=, so at an offset exactly equal to a threshold it
     * shows the scrolled layout even though no crossing animation ran.
     */
    internal fun syncTitleBarState() {
        val activity = mActivity
        // Returning here also skips refreshGrade, so the grade label is not updated for a missing
        // or gone activity.
        if (activity == null || ActivityUtils.isActivityGone(activity)) {
            return
        }
        // With the camera hidden, the right icon, record button and search entry are all removed,
        // and only the background reflects the scroll position.
        if (mHideCamera) {
            mTitleBarRightIcon?.visibility = View.GONE
            mCorrectRecord?.visibility = View.GONE
            mSingleSearchContainer?.visibility = View.GONE
            background = if (mScrollY >= mBgScrollHeight) {
                mActivity?.let {
                    ContextCompat.getDrawable(it, R.drawable.background_transparent)
                }
            } else {
                mActivity?.let {
                    ContextCompat.getDrawable(it, R.drawable.background_photo_top)
                }
            }
        } else {
            // With the camera shown, the right icon and the correction-record button are mutually
            // exclusive by scroll position; the search entry stays visible either way.
            if (mScrollY >= mScrollHeight) {
                mTitleBarRightIcon?.visibility = View.VISIBLE
                mCorrectRecord?.visibility = View.GONE
            } else {
                mTitleBarRightIcon?.visibility = View.GONE
                mCorrectRecord?.visibility = View.VISIBLE
            }
            mSingleSearchContainer?.visibility = View.VISIBLE
            mSingleSearchTextView?.text = "搜索答疑"
        }
        // Avatar failures are swallowed so that refreshGrade below still runs.
        try {
            val user = UserManager.getInstance().getUser()
            if (!activity.isFinishing) {
                if (user == null) {
                    mTitleBarHead?.setImageResource(R.drawable.parent_lib_default_avatar)
                } else {
                    try {
                        val transformation = RoundedTransformation(context, ScreenUtil.dpToPxOfApp(12f), 15)
                        //审核状态下，使用审核头像
                        val anticheat = user.anticheat
                        // An avatarStatus of 1 selects the anticheat avatar over the user's own.
                        // Both calls pass the default avatar for both drawable arguments.
                        if (anticheat != null && anticheat.avatarStatus == 1) {
                            mTitleBarHead?.bind(ImageUrlUtils.getImageUrl(anticheat.avatar), R.drawable.parent_lib_default_avatar, R.drawable.parent_lib_default_avatar, transformation)
                        } else {
                            mTitleBarHead?.bind(ImageUrlUtils.getImageUrl(user.avatar), R.drawable.parent_lib_default_avatar, R.drawable.parent_lib_default_avatar, transformation)
                        }
                    } catch (e1: Exception) {
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
        }
        refreshGrade()
    }

    /**
     * Grade, head, record and search taps do nothing beyond logging when no activity is set; the
     * right icon only delegates to the handler.
     */
    override fun onClick(view: View?) {
        @Suppress("DEPRECATION")
        when (view?.id) {
            R.id.tv_title_bar_grade, R.id.iv_title_bar_grade_icon -> {
                if (mActivity != null) {
                    if (!UserManager.getInstance().isLogin()) {
                        UserManager.getInstance().login(mActivity, "")
                    } else {
                        // The dialog needs both the tree from transformData and a current
                        // selection; without them the tap only logs.
                        if (!mCommonGrades.isNullOrEmpty() && mUserChosen != null) {
                            UpdateUserInfoDialog(mActivity!!, mCommonGrades!!, mUserChosen!!, 2,
                                    "完善个人信息", listener = object : UpdateUserInfoDialog.UpdateListener {
                                // Marks the next refreshGrade as click-driven so it writes the
                                // newly chosen grade instead of the stored one, then passes the
                                // choice on to the page.
                                override fun onUpdate(chosen: UserChosen) {
                                    mIgnoreSet = chosen.isIgnoreSet
                                    mResetTitleFromClick = true
                                    mUserChosen = chosen
                                    syncTitleBarState()
                                    handlePhotograph?.refreshAll(chosen)
                                }
                            }).show()
                            EventLogUtils.logParams("HOMEPAGE_USERINFO_DIALOG_SHOW")
                        }
                    }
                }
                EventLogUtils.logParams("PHOTOGRAPH_GRADE_CLICK")
            }
            R.id.iv_title_bar_head -> {
                if (mActivity != null) {
                    if (!UserManager.getInstance().isLogin()) {
                        UserManager.getInstance().login(mActivity, "")
                    } else {
                        mActivity?.startActivity(ZybWebActivity.createIntent(mActivity, "zyb://parent-expand/page/profile"))
                    }
                }
                EventLogUtils.logParams("PHOTOGRAPH_HEAD_CLICK")
            }
            R.id.day_correct_record_btn -> {
                if (mActivity != null) {
                    mActivity?.startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(mActivity,
                            WebUrlUtil.appendParam(AccessLogs.getSdkVersion(), "tab", "correct")))
                }
                EventLogUtils.logParams("PHOTOGRAPH_NEW_PAGE_CORRECT_RECORD_CLICK")
            }
            R.id.single_search_container -> {
                if (mActivity != null) {
                    EventLogUtils.logParams("PHOTOGRAPH_NEW_PAGE_SEARCH_CAMERA_CLICK")
                    WholeEntryLauncher.checkPermissionAndLaunch(context)
                }
            }
            R.id.lottie_title_bar_right_icon -> {
                handlePhotograph?.reloadPage()
            }
        }
    }

    /**
     * Chooses the source of the grade label. The first path runs when mIgnoreSet is false and
     * either no grade is stored or the last change came from the dialog; it prefers mUserChosen,
     * then the login grade, then the cuid user's grade, and falls back to the unset text when the
     * grade is invalid. Otherwise the label shows UserUtil's stored grade name and mIgnoreSet is
     * cleared.
     */
    private fun refreshGrade() {
        if (!mIgnoreSet && (!UserUtil.hasUserGrade() || mResetTitleFromClick)) {
            // Reset at once so a click-driven change affects only one refresh.
            mResetTitleFromClick = false
            if (mUserChosen != null) {
                // An invalid chosen grade leaves the old label but still returns, so the login and
                // cuid lookups are skipped.
                if (UserUtil.isValidGrade(mUserChosen?.gradeId!!)) {
                    mTitleBarGrade?.text = UserUtil.getGradeName(mUserChosen?.gradeId!!)
                }
                return
            }
            var gradeId = 0
            var gradeText = "未设置"
            if (UserManager.getInstance().isLogin()) {
                gradeId = UserManager.getInstance().getGrade()
                if (UserUtil.isValidGrade(gradeId)) {
                    gradeText = UserUtil.getGradeName(gradeId)
                }
                mTitleBarGrade?.text = gradeText
            } else {
                // A grade of 0 means the cuid user has no usable grade; the label is left for the
                // request's callback or handleCuidError to fill in.
                gradeId = UserUtil.getCuidUser()?.grade ?: 0
                if (gradeId == 0) {
                    requestCuidUser(false)
                    return
                }
                if (UserUtil.isValidGrade(gradeId)) {
                    gradeText = UserUtil.getGradeName(gradeId)
                }
                mTitleBarGrade?.text = gradeText
            }
        } else {
            mTitleBarGrade?.text = UserUtil.getUserGradeName()
            // Even with a label shown, a logged-out cuid user without a grade gets one requested,
            // with skipGradeText true so the label is not overwritten.
            if (!UserManager.getInstance().isLogin() && (UserUtil.getCuidUser()?.grade ?: 0) == 0) {
                requestCuidUser(true)
            }
            mIgnoreSet = false
        }
    }

    /**
     * Without an activity the request cannot start, so control goes straight to handleCuidError.
     */
    private fun requestCuidUser(skipGradeText: Boolean = false) {
        val activity = mActivity
        if (activity != null) {
            // The third argument records whether a cuid user existed at all before this request.
            UserUtil.updateCuidUserInfo(activity, GradeInfoCallback(skipGradeText, this, UserUtil.getCuidUser() == null),
                    object : NetRequest.ErrorListener() {
                        override fun onErrorResponse(error: NetError?) {
                            handleCuidError(skipGradeText)
                        }
                    })
            return
        }
        handleCuidError(skipGradeText)
    }

    /**
     * Saves a cuid user whose grade is the gradeId at index 1 of UserUtil.gradeList, so later
     * refreshGrade calls read that grade from getCuidUser. The label is updated unless
     * skipGradeText is set. If the User cannot be constructed, nothing is saved.
     */
    fun handleCuidError(skipGradeText: Boolean = false) {
        val user = try {
            UserInfo.User()
        } catch (ignore: Throwable) {
            null
        }
        if (user != null) {
            user.grade = UserUtil.gradeList[1].gradeId
            UserUtil.saveCuidUser(user)
            if (!skipGradeText) {
                mTitleBarGrade?.text = UserUtil.getGradeName(user.grade)
            }
        }
    }

    /**
     * Converts the server panel into the CommonGrade tree the grade dialog consumes.
     */
    private fun transformData(data: ParentUserGradePanel?) {
        data ?: return

        val chosen = data.chosen
        val gradeInfoList = data.gradeList

        // An existing selection is kept; only a null one (the initial state, or after
        // onUpGradeSuccess) is rebuilt from the server's chosen fields.
        if (mUserChosen == null) {
            val userChosen = UserChosen()
            userChosen.gradeId = chosen.grade
            userChosen.gradeName = chosen.gradeName
            userChosen.semesterId = chosen.semester
            userChosen.semesterName = chosen.semesterName
            userChosen.mathBookId = chosen.mathBook
            userChosen.mathBookName = chosen.mathBookName
            userChosen.ywBookId = chosen.ywBook
            userChosen.ywBookName = chosen.ywBookName
            userChosen.enBookId = chosen.englishBook
            userChosen.enBookName = chosen.englishBookName
            mUserChosen = userChosen
        }

        val commonGrades = mutableListOf<CommonGrade>()
        // At every level, ids are copied as Int and isDefault is true only when the server flag
        // equals 1; 0 or any other value gives false.
        gradeInfoList!!.forEach { gradeInfo ->
            val commonGrade = CommonGrade().apply {
                gradeId = gradeInfo.gradeId.toInt()
                gradeName = gradeInfo.gradeName
                isDefault = gradeInfo.isDefault == 1L
            }
            val commonSemesters = mutableListOf<CommonSemester>()
            gradeInfo.semesters.forEach { semesterInfo ->
                val commonSemester = CommonSemester().apply {
                    semesterId = semesterInfo.semesterId.toInt()
                    semesterName = semesterInfo.semesterName
                    isDefault = semesterInfo.isDefault == 1L
                }

                // Math, yw and English book lists are built the same way and attached to each
                // semester.
                val mathBooks = mutableListOf<CommonBook>()
                semesterInfo.mathBooks.forEach { subjectInfo ->
                    val commonBook = CommonBook().apply {
                        bookId = subjectInfo.bookId.toInt()
                        bookName = subjectInfo.bookName
                        bookNameFirst = subjectInfo.bookNameFirst
                        bookNameSecond = subjectInfo.bookNameSecond
                        bookCover = subjectInfo.bookCover
                        isDefault = subjectInfo.isDefault == 1L
                    }
                    mathBooks.add(commonBook)
                }
                commonSemester.mathBooks = mathBooks

                val ywBooks = mutableListOf<CommonBook>()
                semesterInfo.ywBooks.forEach { subjectInfo ->
                    val commonBook = CommonBook().apply {
                        bookId = subjectInfo.bookId.toInt()
                        bookName = subjectInfo.bookName
                        bookNameFirst = subjectInfo.bookNameFirst
                        bookNameSecond = subjectInfo.bookNameSecond
                        bookCover = subjectInfo.bookCover
                        isDefault = subjectInfo.isDefault == 1L
                    }
                    ywBooks.add(commonBook)
                }
                commonSemester.ywBooks = ywBooks

                val enBooks = mutableListOf<CommonBook>()
                semesterInfo.englishBooks.forEach { subjectInfo ->
                    val commonBook = CommonBook().apply {
                        bookId = subjectInfo.bookId.toInt()
                        bookName = subjectInfo.bookName
                        bookNameFirst = subjectInfo.bookNameFirst
                        bookNameSecond = subjectInfo.bookNameSecond
                        bookCover = subjectInfo.bookCover
                        isDefault = subjectInfo.isDefault == 1L
                    }
                    enBooks.add(commonBook)
                }
                commonSemester.enBooks = enBooks
                commonSemesters.add(commonSemester)
            }
            commonGrade.semesters = commonSemesters
            commonGrades.add(commonGrade)
        }
        // Replaced wholesale, so the dialog always sees the latest response.
        mCommonGrades = commonGrades
    }

    /** What the title bar asks of its page (PhotographTitleBarHandler): refresh every section for a grade, reopen the camera. */
    interface PhotographHandler {
        fun refreshAll(userChosen: UserChosen?)
        fun reloadPage()
    }

    /**
     * Records the offset first so a later syncTitleBarState uses it, then checks for a threshold
     * crossing.
     */
    override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        this.mScrollY = scrollY
        handleTitleBarAnim(view, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    /**
     * Clearing mUserChosen sends refreshGrade to the stored login or cuid grade and lets the next
     * transformData rebuild the selection from the server.
     */
    override fun onUpGradeSuccess() {
        mUserChosen = null
        syncTitleBarState()
        initUserInfoData()
    }

    /**
     * Clears isLoading even when data is null, so a later refresh can request again.
     */
    fun onResponse(data: ParentUserGradePanel?){
        isLoading = false
        data?.apply {
            transformData(this)
        }
    }

    /**
     * Picks the expand or collapse asset folder; the loaded composition goes to
     * onGuidingAnimLoaded, which plays it once.
     */
    private fun handleRightIconAnim(show: Boolean) {
        val assetFolder = if (show) "anim/home/camera/expand" else "anim/home/camera/collapse"
        val assetName = "$assetFolder/data.json"
        mTitleBarRightIcon?.loadCompositionFromAsset(assetName) { onGuidingAnimLoaded(this, assetFolder, it) }
    }
}
