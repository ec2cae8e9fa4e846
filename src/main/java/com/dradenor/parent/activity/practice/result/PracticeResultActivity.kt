/*
 * Shows the result of a finished practice session. The answer data is submitted or cleared
 * depending on fromType, and the result page is then shown in a hybrid web view. createIntent puts
 * the scalar options into intent extras but stores the UploadModel in a static slot. onCreate
 * takes that slot once and clears it, so the activity finishes at once unless it was started from
 * an intent that createIntent built in the same process. Some submitPractice paths load the page
 * directly; others hand off to the presenter or a network request whose callbacks receive this
 * activity. Sharing captures the web view, stacks a logo under it, saves the result as a file and
 * opens the share screen.
 */
package com.dradenor.parent.activity.practice.result

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.room.f
import androidx.room.h
import ads.ActionHandler
import appcontext.AppContextHolder
import app.prefs.BitmapUtils
import app.prefs.DeviceUtils2
import com.baidu.homework.common.utils.FileUtils
import app.prefs.GuideViewHelper
import app.prefs.IntParser
import app.prefs.StatusBarUtils
import com.baidu.homework.common.utils.StringUtils
import app.dispatch.CallbackDispatcher
import app.dispatch.ClickDispatcher2
import app.dispatch.DispatchTask
import app.dispatch.PracticeErrorCallback
import app.dispatch.PracticeResultCallback
import app.dispatch.PracticeResultWebCallback
import app.dispatch.PracticeSubmitCallback
import app.dispatch.ResultWebViewClient
import app.dispatch.ScrollListener
import app.eventbus.EventBusProvider
import app.eventbus.dispatchTo
import hybrid.HybridActionSwitch
import logging.Logger
import app.adx.report.EventLogUtils
import task.Task
import task.TaskExecutor
import com.baidu.homework.common.ui.util.SwitchViewUtil
import util.DensityUtils
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.practice.BookUtil
import com.dradenor.parent.activity.practice.PracticeResultAllRightView
import com.dradenor.parent.activity.practice.PracticeResultShareActivity
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import com.dradenor.parent.activity.practice.main.PracticePageHelper
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.activity.practice.presenter.PracticeResultPresenter
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
import com.dradenor.parent.activity.search.fuse.ClassCommentPanel
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeRecordexercise
import com.dradenor.parent.common.net.model.v1.Submitonline
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.widget.SecureImageView
import java.io.File

/**
 * Every view registered with setOnClickListener(this) in onCreate is handled by onClick, which
 * branches on the view id rather than using one listener per view.
 */
class PracticeResultActivity : TitleActivity(), View.OnClickListener {
    /** The share capture's patch entry (androidx.room.h kind 2). */
    object ShareHelper {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Because the companion extends IntentFactory, callers can write
     * PracticeResultActivity.createIntent(...) directly. The companion also holds pendingUpload,
     * the static state shared between createIntent and onCreate.
     */
    companion object : IntentFactory() {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The intent builder; the companion is one, so createIntent is called on the class too. */
        val factory: IntentFactory get() = this

        /** The bitmap of the page once it has redrawn for sharing (androidx.room.h kind 2). */
        @JvmStatic
        fun findShareBitmap(activity: PracticeResultActivity): Bitmap? = activity.captureShareBitmap()
        private const val INPUT_UPLOAD: String = "INPUT_UPLOAD"
        private const val INPUT_MODULEID: String = "INPUT_MODULEID"
        private const val INPUT_SECTIONID: String = "INPUT_SECTIONID"
        private const val INPUT_SECTIONNAME: String = "INPUT_SECTIONNAME"
        private const val INPUT_RIGHTCOUNT: String = "INPUT_RIGHTCOUNT"
        private const val INPUT_QUESTIONAMOUNT: String = "INPUT_QUESTIONAMOUNT"
        private const val INPUT_EXERCISETYPE: String = "INPUT_EXERCISETYPE"
        private const val INPUT_SHOW_PAGE: String = "INPUT_SHOW_PAGE"
        private const val INPUT_FROM: String = "INPUT_FROM"
        private const val INPUT_ISSHUSHI: String = "INPUT_ISSHUSHI"
        private const val INPUT_IS_OLD_DATA: String = "INPUT_IS_OLD_DATA"
        private const val INPUT_HOMEWORK_ID: String = "INPUT_HOMEWORK_ID"
        private const val INPUT_CLASS_ID: String = "INPUT_CLASS_ID"
        private const val INPUT_SUBMIT_ID: String = "INPUT_SUBMIT_ID"
        private const val INPUT_COMMENT_STATUS: String = "INPUT_COMMENT_STATUS"
        private const val INPUT_COMMENT_NUM: String = "INPUT_COMMENT_NUM"
        private const val INPUT_TYPEARITHBOOKREPORT: String = "INPUT_TYPEARITHBOOKREPORT"
        private const val INPUT_TYPEARITHBOOKREPORTID: String = "INPUT_TYPEARITHBOOKREPORTID"
        private const val INPUT_MAINTITLETYPE: String = "INPUT_MAINTITLETYPE"
        private const val INPUT_LASTSPEED: String = "INPUT_LASTSPEED"
        private const val INPUT_SHOW_RESULT_RANK: String = "INPUT_SHOW_RESULT_RANK"
        private const val INPUT_DADIAN_moduleId_from = "INPUT_DADIAN_moduleId_from"
        private const val THRESHOLD_DP = 24
        /**
         * Single handoff slot for the answer data. It is filled by each createIntent call and
         * emptied by the next onCreate, so if two intents are built before either activity starts,
         * both activities see the later model, or an empty slot.
         */
        private var pendingUpload: UploadModel? = null
        private const val LOAD_SUCCESS = "KS_N8_1_1"

        /**
         * Built once when the companion is first used; loadResultPage appends the per-screen
         * parameters to this base on every load.
         */
        private val COUNTING_RESULT_URL = WebUrlUtil.appendCommonParams("zyb://practice/page/countingResult")
        private const val CLICK_KEEP_INVITE = "KS_N8_2_2"
        private const val CLICK_SHARE_ALL_CORRECT = "KS_N8_3_2"
        private const val CLICK_SHARE_ERROR = "KS_N8_4_2"
        private const val CLICK_RESULT_ICON = "KS_N8_5_2"
        private const val CLICK_GET_REWARD = "KS_N8_6_1"
        private const val CLICK_TRY_AGAIN = "KS_N8_11_2"
    }

    private val logger = Logger.getLogger("PracticeResultActivity")
    val titleView: TextView by lazyFindActivityView(R.id.title_view)
    internal val mContainerView: RelativeLayout by lazyFindActivityView(R.id.container_view)
    internal val mWebView: CacheHybridWebView by lazyFindActivityView(R.id.web_view)
    internal val commentLayout: View by lazyFindActivityView(R.id.comment_layout)
    internal val tryAgainLayout: View by lazyFindActivityView(R.id.try_again_layout)
    val actionButton: TextView by lazyFindActivityView(R.id.action_button)
    private val actionBarView: View by lazyFindActivityView(R.id.action_bar_view)
    val popupView: View by lazyFindActivityView(R.id.popup_view)
    private val closeButton: View by lazyFindActivityView(R.id.close_button)
    private val loginView: View by lazyFindActivityView(R.id.login_view)
    val topHintView: View by lazyFindActivityView(R.id.top_hint_view)
    val hintLayout: View by lazyFindActivityView(R.id.hint_layout)
    val resultHintView: View by lazyFindActivityView(R.id.result_hint_view)
    private val commentCountText: TextView by lazyFindActivityView(R.id.comment_count_text)
    private val skipButton: TextView by lazyFindActivityView(R.id.skip_button)
    private val shareContainer: View by lazyFindActivityView(R.id.share_container)
    private val titleBar: RelativeLayout by lazyFindActivityView(R.id.title_bar)
    private val mTitleContent: LinearLayout by lazyFindActivityView(R.id.title_content)
    private val resultIcon: SecureImageView by lazyFindActivityView(R.id.result_icon)
    private val shareIcon: View by lazyFindActivityView(R.id.share_icon)
    private val rankText: TextView by lazyFindActivityView(R.id.rank_text)
    internal var moduleId = ""
    internal var moduleName: String = ""
    internal var sectionName = ""
    internal var sectionId = ""
    internal var questionAmount = ""
    private var exerciseType: String = ""
    internal var fromType = 1
    internal var classId: String = ""
    internal var submitId: String = ""
    internal var lastSpeed = ""
    internal var rightCount = 0
    private var isOldData = false
    @JvmField
    internal var isTitleTransparent: Boolean = false
    internal var homeworkId: Long = 0
    @JvmField
    internal var commentStatus: Int = 0
    @JvmField
    internal var commentNum: Int = 0
    private var typeArithBookReport: Long = 0L
    private var typeArithBookReportId: Long = 0L
    var mainTitleType: Long = 0L
    private var showResultRank = false
    var dadianModuleFrom: Int = 0

    /**
     * The rank entry needs all three conditions. For example, fromType 4 with 20 right out of a
     * totalCount of 20 and showResultRank true gives true, while 19 of 20 or fromType 1 gives
     * false.
     */
    private fun isRankVisible() = (fromType == 4 || fromType == 10) && rightCount == totalCount && showResultRank

    private var presenter: PracticeResultPresenter? = null
    var allRightView: PracticeResultAllRightView? = null
    var currentIconRes: Int = 0
    val initialIconRes = R.drawable.ic_result_back

    val initialTextColorRes = R.color.result_rank_title
    @JvmField
    internal var loadingHelper: SwitchViewUtil? = null
    var showingAllRight = false
    var canShare = false
    var shareHelper: DispatchTask? = null
    var allRightViewAdded: Boolean = false
    var titleBarVisible: Boolean = true
        private set
    var shareWidthDp: Int = 0
    var shareBitmap: Bitmap? = null
    var shareMode: Int = 0
    var shareCallback: h? = null
    var commentDialog: ClassCommentPanel? = null
    var exerciseRecord: ParentarithPracticeRecordexercise? = null

    /**
     * Sums the sizes of the three answer lists, and a null list adds nothing. With 10 items in
     * data, shuShiData null and 5 items in knowledgeData, the result is 15. It reads mUpload, so
     * it must not be used before onCreate has set it.
     */
    val totalCount: Int
        get() {
            var count = 0

            mUpload.data?.let {
                count = it.size
            }
            mUpload.shuShiData?.let {
                count += it.size
            }
            mUpload.knowledgeData?.let {
                count += it.size
            }
            return count
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valid only becomes true when the intent's upload flag is set and the static slot still
        // holds a model. Any other start finishes the activity before any layout or presenter is
        // created.
        var valid = false
        val intent = intent
        if (intent != null && intent.getBooleanExtra(INPUT_UPLOAD, false)) {
            val pending = pendingUpload
            // The slot is emptied before the fields are read. A later instance started with the
            // same intent finds nothing and takes the finish path.
            pendingUpload = null
            if (pending != null) {
                valid = true
                mUpload = pending
                moduleId = intent.getStringExtra(INPUT_MODULEID) ?: ""
                moduleName = intent.getStringExtra("INPUT_MODULE_NAME") ?: ""
                sectionName = intent.getStringExtra(INPUT_SECTIONNAME) ?: ""
                sectionId = intent.getStringExtra(INPUT_SECTIONID) ?: ""
                questionAmount = intent.getStringExtra(INPUT_QUESTIONAMOUNT) ?: ""
                rightCount = intent.getIntExtra(INPUT_RIGHTCOUNT, 0)
                exerciseType = intent.getStringExtra(INPUT_EXERCISETYPE) ?: ""
                fromType = intent.getIntExtra(INPUT_FROM, 1)
                intent.getBooleanExtra(INPUT_ISSHUSHI, false)
                isOldData = intent.getBooleanExtra(INPUT_IS_OLD_DATA, false)
                homeworkId = intent.getLongExtra(INPUT_HOMEWORK_ID, 0L)
                classId = intent.getStringExtra(INPUT_CLASS_ID) ?: ""
                submitId = intent.getStringExtra(INPUT_SUBMIT_ID) ?: ""
                commentStatus = intent.getIntExtra(INPUT_COMMENT_STATUS, 0)
                commentNum = intent.getIntExtra(INPUT_COMMENT_NUM, 0)
                typeArithBookReport = intent.getLongExtra(INPUT_TYPEARITHBOOKREPORT, 0L)
                typeArithBookReportId = intent.getLongExtra(INPUT_TYPEARITHBOOKREPORTID, 0L)
                mainTitleType = intent.getLongExtra(INPUT_MAINTITLETYPE, 0L)
                lastSpeed = intent.getStringExtra(INPUT_LASTSPEED) ?: ""
                showResultRank = intent.getBooleanExtra(INPUT_SHOW_RESULT_RANK, false)
                dadianModuleFrom = intent.getIntExtra(INPUT_DADIAN_moduleId_from, 0)
            }
        }
        if (!valid) {
            finish()
            return
        }
        try {
            // Whole-document drawing is a process-wide WebView switch that must be set before any
            // WebView is created. It therefore runs before setContentView inflates web_view, and
            // it lets captureShareBitmap draw the full page rather than only the visible part.
            WebView.enableSlowWholeDocumentDraw()
        } catch (_: Exception) {
        }
        try {
            // If inflation fails, the activity closes instead of continuing with lazily found
            // views that would then fail on first access.
            setContentView(R.layout.activity_practice_result)
        } catch (_: Exception) {
            finish()
            return
        }
        // The presenter follows this activity's lifecycle, and its results go to a
        // PracticeResultCallback that holds this activity.
        presenter = PracticeResultPresenter().apply {
            bindLifecycle(
                this@PracticeResultActivity.lifecycle
            )
        }.also {
            it.setView(
                PracticeResultCallback(this)
            )
        }

        // The title bar is stretched by the status bar height so its 48 dp row sits below it. For
        // example, a 72 px status bar on a 3x screen gives 72 + 144 = 216 px. The same 72 px
        // becomes the content's top padding.
        val lp = titleBar.layoutParams as RelativeLayout.LayoutParams
        lp.height = StatusBarUtils.getStatusBarHeight(this) + DensityUtils.dp2px(
            AppContextHolder.context, 48
        )
        titleBar.layoutParams = lp
        val pl = StatusBarUtils.getStatusBarHeight(this)
        mTitleContent.setPadding(mTitleContent.paddingLeft, pl, mTitleContent.paddingRight, mTitleContent.paddingBottom)
        // For a rank-eligible, all-correct result, a full-screen overlay is added over the root
        // view and the title is hidden. allRightViewAdded records this so the back key can remove
        // the overlay first.
        if (isRankVisible()) {
            showingAllRight = true
            allRightView = PracticeResultAllRightView(this).also {
                it.webViewPageStatusListener = CallbackDispatcher(this, 0)
                it.webViewPageCloseListener = ActionHandler(this, 2)
            }
            rootView.addView(allRightView)
            setTitleVisible(false)
            allRightViewAdded = true
        }
        // The share button label depends on whether every question counted by totalCount was
        // answered correctly.
        if (rightCount == totalCount) {
            actionButton.text = "炫耀一下"
        } else {
            actionButton.text = "立即分享"
        }

        // fromType 8 and 9 hide both bottom actions. Old data hides only the retry entry; fromType
        // 8 also hides the result icon below.
        commentLayout.visibility = if (isOldData || fromType == 8 || fromType == 9) View.GONE else View.VISIBLE
        tryAgainLayout.visibility = if (fromType == 8 || fromType == 9) View.GONE else View.VISIBLE
        // The switcher is created before submitPractice, which puts the container into its loading
        // state.
        loadingHelper = SwitchViewUtil(this, mContainerView, ClickDispatcher2(this, 0))
        mWebView.setHorizontalScrollBarEnabled(false)
        HybridActionSwitch.applySwitch(mWebView, 1)
        mWebView.addActionListener(PracticeResultWebCallback(this))
        mWebView.setPageStatusListener(ResultWebViewClient(this))
        if (fromType == 8)
            resultIcon.visibility = View.GONE
        else
            resultIcon.visibility = View.VISIBLE
        if (isRankVisible()) {
            rankText.visibility = View.VISIBLE
            EventLogUtils.logParams(
                "PRACTICE_RESULT_MYRANK_SHOW", "moduleId", moduleId,
                "moduleId_from", dadianModuleFrom.toString()
            )
        } else {
            rankText.visibility = View.GONE
        }
        // Initial header state: the title content is fully transparent, and currentIconRes equals
        // the displayed icon, so updateTitleIcon's first comparison against initialIconRes can
        // succeed.
        titleBarVisible = true
        setContentAlpha(0f)
        resultIcon.setImageResource(initialIconRes)
        val rankTextColor = ContextCompat.getColor(this, initialTextColorRes)
        rankText.setTextColor(rankTextColor)
        currentIconRes = initialIconRes
        // The thresholds are converted from dp to pixels once here (5, 48, 24 and 48 dp) and
        // handed to the scroll listener together with this activity.
        val scrollChangeThreshold = DensityUtils.dp2px(
            AppContextHolder.context, 5f
        )
        val alphaMax = DensityUtils.dp2px(
            AppContextHolder.context, 48f
        )
        val alphaMin = DensityUtils.dp2px(
            AppContextHolder.context, 24f
        )
        val scaleBegin = DensityUtils.dp2px(
            AppContextHolder.context, 48f
        ).toFloat()
        mWebView.setScrollChangeListener(
            ScrollListener(scrollChangeThreshold, this, alphaMax, scaleBegin, alphaMin)
        )
        // Submission starts only after the web view listeners are attached, so a result page
        // loaded by any submit path reports to them.
        submitPractice()
        updateCommentView()
        resultIcon.setOnClickListener(this)
        rankText.setOnClickListener(this)
        commentLayout.setOnClickListener(this)
        tryAgainLayout.setOnClickListener(this)
        actionButton.setOnClickListener(this)
        loginView.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        hintLayout.setOnClickListener(this)
        commentCountText.setOnClickListener(this)
        skipButton.setOnClickListener(this)
        // The event stored under the refresh-data key, if there is one, is dispatched to the
        // refresh-result key.
        EventBusProvider.getEventByKey<String>("PRACTICE_MODEL_REFRESH_DATA")?.dispatchTo("PRACTICE_MODEL_REFRESH_RESULT")
    }

    override fun onResume() {
        super.onResume()
        // isAllRight compares text, so rightCount 10 with questionAmount "10" gives "1", but
        // questionAmount "010" gives "0".
        val isAllRight = if (rightCount.toString() == questionAmount) "1" else "0"
        var timeCost = "0"
        // This guard keeps timeCost at "0" when mUpload was never assigned.
        if (::mUpload.isInitialized) {
            timeCost = mUpload.timeCost.toString()
        }
        val bookId = BookUtil.getBookInfo()?.bookId ?: ""
        val gradeId = BookUtil.getGradeInfo()?.gradeId ?: ""
        val semesterId = BookUtil.getSemesterInfo()?.semesterId ?: ""
        // wrongAmount parses questionAmount with a fallback of 0. "10" with 7 right logs 3;
        // unparsable text with 7 right logs -7.
        EventLogUtils.logParams(
            LOAD_SUCCESS, "moduleId", moduleId, "correctAmount", rightCount.toString(),
            "totalAmount:", questionAmount,
            "wrongAmount", (IntParser.parseInt(questionAmount, 0) - rightCount).toString(),
            "sectionId:", sectionId, "isAllRight:", isAllRight, "timeCost:", timeCost,
            "bookId", bookId, "gradeId", gradeId, "semesterId", semesterId,
            "from", fromType.toString(), "moduleId_from", dadianModuleFrom.toString()
        )
        // A login popup still showing after the user has logged in, for example when returning
        // from the login screen, is hidden here.
        if (popupView.visibility == View.VISIBLE && UserManager.getInstance().isLogin()) {
            popupView.visibility = View.GONE
        }
    }

    fun isStatusBarImmersive(): Boolean = true

    /**
     * A hidden title bar gives one fixed color value; a visible or transparent one gives another.
     */
    override fun getCustomStatusBarColor(): Int? {
        return when {
            !titleBarVisible -> {
                -1
            }

            isTitleTransparent || titleBarVisible -> {
                -12606466
            }

            else -> {
                super.getCustomStatusBarColor()!!
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the all-right overlay is attached, the first back press only removes it and
        // consumes the event; a later press goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && allRightViewAdded) {
            GuideViewHelper.removeView(allRightView)
            allRightViewAdded = false
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Starts in the loading state with the container invisible, then picks one path. Some paths
     * load the page here; the others delegate to the presenter or a network request.
     */
    fun submitPractice() {
        loadingHelper?.showView(ListStateController.ListState.LOADING_VIEW)
        mContainerView.visibility = View.INVISIBLE
        // fromType 2, or a record already fetched into exerciseRecord, means there is nothing to
        // submit, so the page loads straight away. fromType 9 does the same.
        if (fromType == 2 || exerciseRecord != null) {
            loadResultPage()
            return
        }
        if (fromType == 9) {
            loadResultPage()
            return
        }
        if (fromType == 6) {
            // Collects the ids of correctly answered items from all three lists. Correct ids 11
            // and 12 in data and 30 in knowledgeData build "11,12,30," and then lose the trailing
            // comma to give "11,12,30".
            var tids = StringBuilder()

            mUpload.data?.let { list ->
                for (model in list)
                    if (model.isCorrect == 1) {
                        tids.append(model.tid).append(",")
                    }
            }
            mUpload.shuShiData?.let { list ->
                for (model in list)
                    if (model.isCorrect == 1) {
                        tids.append(model.tid).append(",")
                    }
            }
            mUpload.knowledgeData?.let { list ->
                for (model in list)
                    if (model.isCorrect == 1) {
                        tids.append(model.tid).append(",")
                    }
            }
            if (tids.isNotEmpty())
                tids = tids.deleteCharAt(tids.length - 1)
            val tidsStr = tids.toString()
            // With no correct items there is nothing to clear, so the page loads directly;
            // otherwise the presenter clears those ids.
            if (StringUtils.isEmpty(tidsStr)) {
                loadResultPage()
            } else {
                presenter?.clearMistake(this, tidsStr, "1")
            }
            return
        }
        // fromType 8 converts the three lists to JSON text and posts it with the homework id and
        // time cost. A null conversion becomes an empty string, and the fourth input is always
        // empty. The success and error callbacks are built around this activity.
        if (fromType == 8) {
            val tids = PracticePageHelper.toAnswerRecordJson(mUpload.data, false)?.toString() ?: ""
            val tids1 = PracticePageHelper.toShuShiJson(mUpload.shuShiData, false)?.toString() ?: ""
            val KnowledgeData =
                PracticePageHelper.toKnowledgeJson(mUpload.knowledgeData, true)?.toString() ?: ""
            var answerRecord = tids
            var encodeString2 = tids1
            var encodeString3 = KnowledgeData
            // Values not yet encoded when encoding fails are sent as they are
            try {
                answerRecord = StringUtils.encode(tids)
                encodeString2 = StringUtils.encode(tids1)
                encodeString3 = StringUtils.encode(KnowledgeData)
            } catch (e: Exception) {
            }
            // This local shadows the Long field and carries its string form into the request.
            val homeworkId = homeworkId.toString()
            val timeCost = mUpload.timeCost
            NetRequest.post(
                this,
                Submitonline.Input.buildInput(
                    homeworkId,
                    answerRecord,
                    encodeString2,
                    "",
                    encodeString3,
                    timeCost
                ),
                PracticeSubmitCallback(this),
                PracticeErrorCallback(this)
            )
        } else {
            val tids = PracticePageHelper.toAnswerRecordJson(mUpload.data, false)?.toString() ?: ""
            val tids1 = PracticePageHelper.toShuShiJson(mUpload.shuShiData, false)?.toString() ?: ""
            val KnowledgeData =
                PracticePageHelper.toKnowledgeJson(mUpload.knowledgeData, true)?.toString() ?: ""
            // questionData is "1" only when the knowledge JSON text is non-empty; it is sent
            // alongside the encoded lists.
            val questionData = if (TextUtils.isEmpty(KnowledgeData)) {
                "0"
            } else {
                "1"
            }
            var answerRecord = tids
            var encodeString2 = tids1
            var encodeString3 = KnowledgeData
            // Values not yet encoded when encoding fails are sent as they are
            try {
                answerRecord = StringUtils.encode(tids)
                encodeString2 = StringUtils.encode(tids1)
                encodeString3 = StringUtils.encode(KnowledgeData)
            } catch (e: Exception) {
            }
            // All remaining fromType values record the exercise through the presenter, passing
            // section, type, time cost, the encoded lists and the report ids.
            presenter?.recordExercise(
                this,
                sectionId,
                answerRecord,
                exerciseType,
                mUpload.timeCost,
                questionData,
                encodeString2,
                encodeString3,
                typeArithBookReport,
                typeArithBookReportId,
                dadianModuleFrom
            )
        }
    }

    /**
     * Only fromType 8 and 9 change anything here. Both swap the top hint for the result hint.
     * fromType 8 shows a fixed label, and fromType 9 shows the comment entry only when commentNum
     * is above 0.
     */
    fun updateCommentView() {
        if (fromType != 9 && fromType != 8) return
        topHintView.visibility = View.GONE
        resultHintView.visibility = View.VISIBLE
        hintLayout.visibility = View.GONE
        if (fromType != 9) {
            commentCountText.visibility = View.VISIBLE
            commentCountText.setText(R.string.practice_result_know)
        } else {
            if (commentNum <= 0) {
                commentCountText.visibility = View.GONE
            } else {
                commentCountText.visibility = View.VISIBLE
                commentCountText.setText(R.string.practice_result_view)
                // The panel is created once and reused. Each call copies the current ids and
                // status into it, sets a title that includes the count (for example "(3)" for
                // commentNum 3), collapses it and refreshes.
                if (commentDialog == null) {
                    commentDialog =
                        ClassCommentPanel(this, 0, mContainerView)
                }
                commentDialog?.apply {
                    this.classId = this@PracticeResultActivity.classId
                    this.submitId = this@PracticeResultActivity.submitId
                    this.commentStatus = this@PracticeResultActivity.commentStatus
                    setTitleText("老师评语 ($commentNum)")
                    setContentVisible(false)
                    setCountText("")
                    refreshPage()
                }
                commentDialog?.roomCallback = f(this, 1)
            }
        }
    }

    /**
     * Works like a compare-and-set. The icon changes only when the caller's expected current icon
     * matches, so with currentIconRes at ic_result_back, a call targeting it swaps once and
     * repeats are ignored until something sets it back.
     */
    fun updateTitleIcon(target: Int, imgRes: Int) {
        if (currentIconRes != target) return
        resultIcon.setImageResource(imgRes)
        currentIconRes = imgRes
    }

    fun setContentAlpha(a: Float) {
        mTitleContent.alpha = a
    }

    /**
     * Builds the share image on this thread, then opens the share screen with its path and an
     * all-correct flag. The reward click is logged whether or not a path came back.
     */
    fun shareResult() {
        val squaredPath = createShareImage(true)?.path
        if (squaredPath != null) {
            // As in onResume, this is a text comparison of rightCount against questionAmount, not
            // against totalCount.
            val isAllRight = rightCount.toString() == questionAmount
            startActivity(
                PracticeResultShareActivity.createIntent(
                    this, squaredPath, if (isAllRight) "1" else "0", moduleId, dadianModuleFrom
                )
            )
            overridePendingTransition(R.anim.share_in, R.anim.keep_invite_out)
        }
        EventLogUtils.logParams(
            CLICK_GET_REWARD, "isAllRight:", if (rightCount.toString() == questionAmount) "1" else "0",
            "moduleId", moduleId, "moduleId_from",
            dadianModuleFrom.toString()
        )
    }

    /**
     * The share entries (skip_button, action_button) run shareResult first, then shareResultAsync.
     * The image is therefore built synchronously, from shareBitmap if already set or from a fresh
     * capture, and the background task only runs when shareBitmap is still null.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rank_text -> {
                EventLogUtils.logParams(
                    "PRACTICE_RESULT_MYRANK_CLICK", "moduleId", moduleId,
                    "moduleId_from", dadianModuleFrom.toString()
                )
                // The rank list URL gets isPopup=0, then titleType, lastSpeed, sectionId,
                // sectionName, total, time, moduleId, moduleId_from and moduleType, in that order.
                // Missing record values fall back to 0 or an empty string.
                val url1 = WebUrlUtil.appendParam(
                    WebUrlUtil.appendParam("zyb://practice/page/practiceResultRankList", "isPopup", "0"),
                    "titleType",
                    (exerciseRecord?.mainTitleType ?: 0L).toString()
                )
                val url = WebUrlUtil.appendParam(
                    WebUrlUtil.appendParam(
                        WebUrlUtil.appendParam(
                            WebUrlUtil.appendParam(url1, "lastSpeed", exerciseRecord?.lastSpeed ?: ""),
                            "sectionId", sectionId
                        ),
                        "sectionName", sectionName
                    ),
                    "total", totalCount.toString()
                ).let {
                    WebUrlUtil.appendParam(
                        it,
                        "time",
                        mUpload.timeCost.toString()
                    )
                }.let {
                    WebUrlUtil.appendParam(
                        it,
                        "moduleId",
                        moduleId
                    )
                }
                    .let {
                        WebUrlUtil.appendParam(
                            it,
                            "moduleId_from",
                            dadianModuleFrom.toString()
                        )
                    }
                    .let {
                        WebUrlUtil.appendParam(
                            it,
                            "moduleType",
                            moduleType.toString()
                        )
                    }
                startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(this, url))
            }

            R.id.login_view -> {
                UserManager.getInstance().startLoginForResultWithTip(
                    this, 0,
                    "PRACTICE_RESULT_ACTIVITY"
                )

            }

            R.id.result_icon -> {
                EventLogUtils.logParams(
                    CLICK_RESULT_ICON, "moduleId", moduleId, "moduleId_from",
                    dadianModuleFrom.toString()
                )
                onBackPressed()
            }

            R.id.close_button -> {
                popupView.visibility = View.GONE
            }

            R.id.comment_count_text -> {
                if (commentNum > 0) {
                    commentDialog?.expandPanel()
                } else {
                    onBackPressed()
                }
            }

            R.id.skip_button -> {
                shareResult()
                shareResultAsync()
            }

            R.id.comment_layout -> {
                EventLogUtils.logParams(
                    CLICK_KEEP_INVITE, "moduleId", moduleId, "moduleId_from",
                    dadianModuleFrom.toString()
                )
                // Logged-out users are sent to login. fromType 6 just closes. A first data item of
                // type 4 opens the other loading screen; everything else opens
                // PracticeLoadingActivity with mode 3. Both screens then close this one.
                if (UserManager.getInstance().isLogin()) {
                    if (fromType == 6) {
                        finish()
                    } else if (mUpload.data != null && mUpload.data!!.isNotEmpty() && mUpload.data!![0].type == 4) {
                        startActivity(
                            PracticeTingsuanLoadingActivity.createIntent(
                                this,
                                "",
                                sectionId,
                                sectionName,
                                questionAmount,
                                3,
                                typeArithBookReport = typeArithBookReport,
                                showResultRank = showResultRank,
                                moduleId_4Dadian = 5
                            )
                        )
                        finish()
                        return
                    } else {
                        startActivity(
                            PracticeLoadingActivity.createIntent(
                                this,
                                "",
                                sectionId,
                                sectionName,
                                questionAmount,
                                3,
                                arithBookReportType = typeArithBookReport,
                                showResultRank = showResultRank,
                                fromModule = 5
                            )
                        )
                    }
                    finish()
                } else {
                    UserManager.getInstance().login(
                        this, "PRACTICE_RESULT_DO_IT_AGAIN"
                    )
                }
            }

            R.id.try_again_layout -> {
                EventLogUtils.logParams(
                    CLICK_TRY_AGAIN, "moduleId", moduleId, "moduleId_from",
                    dadianModuleFrom.toString()
                )
                // Opens the online tab of the wrong-answer archive page when logged in; otherwise
                // it starts login with its own source tag.
                if (UserManager.getInstance().isLogin()) {
                    startActivity(
                        ZybWebActivity.createNoTitleBarFullScreenIntent(
                            this,
                            WebUrlUtil.appendParam("zyb://home/page/wrong-archive?tab=archive", "archiveTab", "online"),
                        )
                    )
                } else {
                    UserManager.getInstance().login(
                        this, "PRACTICE_RESULT_WRONG_BOOK"
                    )
                }
            }

            R.id.hint_layout -> {
                EventLogUtils.logParams("PRACTICE_NEW_USER_RESULT_BOTTOM_BUTTON_CLICK")
                finish()
            }

            // Picks which click event to log from rightCount against totalCount, then shares the
            // same way as skip_button.
            R.id.action_button -> {
                if (rightCount == totalCount) {
                    EventLogUtils.logParams(
                        CLICK_SHARE_ALL_CORRECT, "moduleId", moduleId, "moduleId_from",
                        dadianModuleFrom.toString()
                    )
                } else {
                    EventLogUtils.logParams(
                        CLICK_SHARE_ERROR, "moduleId", moduleId, "moduleId_from",
                        dadianModuleFrom.toString()
                    )
                }
                shareResult()
                shareResultAsync()
            }
        }
    }


    /**
     * Takes the type of the first item in data, or, if data is null or empty, of the first item in
     * shuShiData, otherwise 0. knowledgeData is never consulted.
     */
    val moduleType: Int
        get() {
            var moduleType = 0
            mUpload.data?.let {
                if (it.isNotEmpty()) {
                    moduleType = it[0].type
                    return moduleType
                }
            }
            mUpload.shuShiData?.let {
                if (it.isNotEmpty()) {
                    moduleType = it[0].type
                    return moduleType
                }
            }
            return moduleType
        }

    /**
     * Does nothing once shareBitmap exists. Otherwise a background task runs: shareMode 1 captures
     * the page directly into shareBitmap, while any other value, including the default 0, stores a
     * callback and calls the page's JS function with an empty argument. The elapsed milliseconds
     * are logged.
     */
    fun shareResultAsync() {
        if (shareBitmap == null)
            TaskExecutor.execute(
                object : Task() {
                    override fun work() {
                        val ts = System.currentTimeMillis()
                        if (shareMode == 1) {
                            shareBitmap = captureShareBitmap()
                        } else {
                            shareCallback = h(
                                this@PracticeResultActivity,
                                2
                            )
                            HybridWebView.JsCallback("naChangBg", mWebView)
                                .call("")
                        }
                        logger.debug("getShareBitmap=${System.currentTimeMillis() - ts}")
                    }
                })
    }

    /**
     * Both capture paths end here: the background task when shareMode is 1, and createShareImage
     * when shareBitmap is still null.
     */
    fun captureShareBitmap(): Bitmap? {
        val scale = 1
        // The capture height is the page's content height in pixels minus one dp, so a 360 dp page
        // on a 3x screen is 1080 - 3 = 1077 pixels.
        val vWidth = DensityUtils.dp2px(
            AppContextHolder.context,
            shareWidthDp
        ) - (DensityUtils.dp2px(AppContextHolder.context, 1) * scale)

        return com.dradenor.parent.utils.BitmapUtils.captureWebView(
            mWebView, vWidth
        )
    }

    /**
     * Merges the page capture with a logo on a filled background and saves it as a JPEG-style
     * quality 99 file. The path is always returned, but the file is written only when the merge
     * succeeds.
     */
    fun createShareImage(isShareResultPage: Boolean): File? {
        val ts = System.currentTimeMillis()
        // The file name takes the current time in milliseconds cut down to an Int. Any earlier
        // file at that path is deleted first.
        val shareImagePath = PhotoFileUtils.getPhotoFile(
            BitmapUtil.PhotoSource.SCREENSHOT, System.currentTimeMillis().toInt()
        )
        val cropPath = shareImagePath
        FileUtils.delete(shareImagePath)
        var bitmap = shareBitmap
        if (bitmap == null) {
            bitmap = captureShareBitmap()
        }
        if (bitmap != null) {
            // scale maps dp sizes from screen pixels to capture pixels. For a 1077 px capture on a
            // 1080 px screen, scale is about 0.997, so the 24 dp margin (72 px) becomes 71 and the
            // logo width is 1006.
            val scale = bitmap.width.toFloat() / DeviceUtils2.getDisplayMetrics(this).widthPixels
            val w = bitmap.width - (DensityUtils.dp2px(
                AppContextHolder.context,
                THRESHOLD_DP
            ) * scale).toInt()
            // The logo keeps a 336:106 ratio, so a width of 1006 gives a height of 1006 * 106 /
            // 336 = 317. A null decode throws here, outside the try.
            val btmShareLogoOriginal = BitmapUtils.decodeBitmap(
                this, R.drawable.share_new_invite_logo,
                w,
                w * 106 / 336
            )!!
            var merged: Bitmap? = null
            try {
                // Height is the capture plus the logo plus 32 dp of bottom space at the same
                // scale. For a 3000 px capture that is 3000 + 317 + 95 = 3412, while the width
                // stays that of the capture.
                val height = bitmap.height +
                        btmShareLogoOriginal.height + (DensityUtils.dp2px(
                    AppContextHolder.context,
                    32
                ) * scale).toInt()
                merged = Bitmap.createBitmap(
                    bitmap.width,
                    height,
                    bitmap.getConfig() ?: Bitmap.Config.ARGB_8888
                )
                var renderOnCanvas = false
                // If filling the bitmap directly throws, the same color value is painted through
                // the canvas instead.
                try {
                    merged.eraseColor(-17613)
                } catch (e: Exception) {
                    renderOnCanvas = true
                }
                val canvas = Canvas(merged!!)
                if (renderOnCanvas) {
                    Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
                    canvas.drawColor(-17613)
                }
                // Both images are centred horizontally. The capture starts at the top and the logo
                // starts right where the capture ends.
                canvas.drawBitmap(
                    bitmap, (merged.width - bitmap.width) / 2f,
                    0f, null
                )
                canvas.drawBitmap(
                    btmShareLogoOriginal,
                    (merged.width - btmShareLogoOriginal.width) / 2f,
                    bitmap.height.toFloat(), null
                )
                if (!btmShareLogoOriginal.isRecycled) {
                    btmShareLogoOriginal.recycle()
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                merged = null
            } catch (e: Exception) {
                e.printStackTrace()
                merged = null
            }
            // The merged bitmap is saved at quality 99 and then recycled. The capture itself stays
            // in shareBitmap if it came from there.
            merged?.let {
                BitmapUtils.saveBitmap(it, cropPath, 99)
                BitmapUtil.recycleBitmap(
                    it
                )
            }
        }
        logger.debug("getShareImagePath=${System.currentTimeMillis() - ts}")
        return shareImagePath
    }

    /**
     * Appends moduleId, moduleId_from and sectionId to the base result URL and loads it into the
     * cached hybrid web view.
     */
    fun loadResultPage() {
        val url = WebUrlUtil.appendParam(
            WebUrlUtil.appendParam(
                WebUrlUtil.appendParam(COUNTING_RESULT_URL, "moduleId", moduleId),
                "moduleId_from",
                dadianModuleFrom.toString()
            ),
            "sectionId",
            sectionId
        )
        mWebView.loadUrl(url)
    }

    /**
     * Open so that the companion can inherit it. Callers use named arguments, since most
     * parameters have defaults but sectionId, sectionName, rightCount, questionAmount, uploadModel
     * and fromType do not.
     */
    open class IntentFactory {
        fun createIntent(
            context: Context,
            moduleId: String = "",
            sectionId: String,
            sectionName: String,
            rightCount: Int,
            questionAmount: String,
            uploadModel: UploadModel?,
            exerciseType: String = "",
            page: String = "",
            fromType: Int,
            isShushi: Boolean = false,
            isOldData: Boolean = false,
            homeworkId: Long = 0L,
            classId: String = "",
            submitId: String = "",
            commentStatus: Int = 0,
            commentNum: Int = 0,
            typeArithBookReport: Long = 0L,
            typeArithBookReportId: Long = 0L,
            mainTitleType: Long = 0L,
            lastSpeed: String = "",
            showResultRank: Boolean = false,
            dadianModuleFrom: Int = 0
        ): Intent {
            val intent = Intent(context, PracticeResultActivity::class.java)
            // The model itself is not put into the intent; only this flag is. The model goes into
            // the static slot, and a null model clears the slot and writes false, which makes
            // onCreate finish.
            intent.putExtra(INPUT_UPLOAD, uploadModel != null)
            pendingUpload = uploadModel
            intent.putExtra(INPUT_MODULEID, moduleId)
            intent.putExtra(INPUT_SECTIONID, sectionId)
            intent.putExtra(INPUT_SECTIONNAME, sectionName)
            intent.putExtra(INPUT_RIGHTCOUNT, rightCount)
            intent.putExtra(INPUT_QUESTIONAMOUNT, questionAmount)
            intent.putExtra(INPUT_EXERCISETYPE, exerciseType)
            intent.putExtra(INPUT_SHOW_PAGE, page)
            intent.putExtra(INPUT_FROM, fromType)
            intent.putExtra(INPUT_ISSHUSHI, isShushi)
            intent.putExtra(INPUT_IS_OLD_DATA, isOldData)
            intent.putExtra(INPUT_HOMEWORK_ID, homeworkId)
            intent.putExtra(INPUT_CLASS_ID, classId)
            intent.putExtra(INPUT_SUBMIT_ID, submitId)
            intent.putExtra(INPUT_COMMENT_STATUS, commentStatus)
            intent.putExtra(INPUT_COMMENT_NUM, commentNum)
            intent.putExtra(INPUT_TYPEARITHBOOKREPORT, typeArithBookReport)
            intent.putExtra(INPUT_TYPEARITHBOOKREPORTID, typeArithBookReportId)
            intent.putExtra(INPUT_MAINTITLETYPE, mainTitleType)
            intent.putExtra(INPUT_LASTSPEED, lastSpeed)
            intent.putExtra(INPUT_SHOW_RESULT_RANK, showResultRank)
            intent.putExtra(INPUT_DADIAN_moduleId_from, dadianModuleFrom)
            return intent
        }
    }

    /**
     * Assigned only in onCreate's valid path. Any earlier read throws, which is why onResume
     * checks isInitialized before using it.
     */
    lateinit var mUpload: UploadModel

}
