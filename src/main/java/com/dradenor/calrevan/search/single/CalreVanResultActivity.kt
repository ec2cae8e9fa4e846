/*
 * Shows a single-question image search result. createIntent packs the image path, optional search
 * response and image source into the Intent, but hands any NetError over through a static
 * companion field, which onCreate copies and clears. onCreate reads its extras before
 * super.onCreate, then shows either a result via showSearchResult or an error state via
 * showNetError. A refresh through onResultReset re-uploads the image and sends failures back into
 * showNetError. A failure counter kept in preferences picks the failure text and decides whether
 * the no-answer dialog appears, and onSearchDataSet may open a share page or an incentive dialog
 * for error-free results.
 */
package com.dradenor.calrevan.search.single

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetErrorInfo
import com.baidu.homework.common.net.NetRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.search.ExplainLabelLoader
import com.dradenor.calrevan.search.CalreVanAntiCheatingHelper
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.calrevan.share.DayFirstAutoShareActivity
import com.dradenor.calrevan.utils.DateUtils2
import com.dradenor.calrevan.utils.DialogHelper
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.calrevan.utils.ToastUtils
import app.net.errors.ApmReporter
import app.net.errors.NetErrorCodes
import app.net.errors.RequestTimer
import app.net.errors.StatsLogger
import app.prefs.FileUtils
import app.prefs.PreferenceHelper
import app.prefs.TimeUtils
import app.search.ui.CalreVanHelper
import org.json.JSONObject
import java.io.File

/**
 * 融合搜题结果页
 */
class CalreVanResultActivity : AbstractCalreVanActivity() {

    /**
     * Holds state shared by every instance of the activity; a NetError travels to the next
     * instance here rather than as an Intent extra.
     */
    companion object IntentFactory {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Holds at most one error, so a second createIntent call before the first activity's
         * onCreate replaces the earlier error.
         */
        private var pendingNetError: NetError? = null

        /**
         * Checked in onResume to refresh the analysis report entry; because it lives in the
         * companion, destroying any instance clears it for all of them.
         */
        @JvmField
        var needsReportRefresh = false

        /**
         * 构建 Intent，支持传入错误信息（用于错误场景）
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            path: String,
            imageRotation: Int,
            correctsearch: WelvirexSubmitCorrectsearch?,
            imgFrom: Int,
            netError: NetError? = null
        ): Intent {
            val intent = Intent(context, CalreVanResultActivity::class.java)
            intent.putExtra("INPUT_IMAGE_PATH", path)
            // When no search data is given the extra is absent, so onCreate's getSerializableExtra
            // yields null and the error path runs.
            if (correctsearch != null) {
                intent.putExtra("INPUT_SEARCH_DATA", correctsearch)
            }
            intent.putExtra("INPUT_IMG_FROM", imgFrom)
            // Stored statically, not in the Intent, so only the next created instance picks this
            // error up.
            pendingNetError = netError
            return intent
        }
    }

    /**
     * Copied from pendingNetError in onCreate and passed to showNetError when no search data
     * arrived.
     */
    var initialNetError: NetError? = null
    /**
     * Kept so that a new refresh cancels the upload still in flight, and only the latest request
     * reports back.
     */
    private var currentRequest: Request<*>? = null
    /**
     * Empty when the extra is missing; used as the upload source in onResultReset and as imgPath
     * on error results.
     */
    private var imagePath = ""
    /**
     * Built on first access, so the helper does not exist until onActivityResult or the base class
     * reads antiCheatingHelper2.
     */
    private val antiCheatingHelperLazy = lazy {
        CalreVanAntiCheatingHelper(this)
    }
    /**
     * One listener instance serves both places that show the no-answer dialog.
     */
    private val resultActionListener = ResultActionListener()

    private val antiCheatingHelper: CalreVanAntiCheatingHelper
        get() = antiCheatingHelperLazy.value

    // 创建页面时读取一次失败次数
    private val failedCount: Int = PreferenceHelper.getInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT)

    // ==================== 页面模式实现 ====================

    override val pageMode: Int get() = 1

    /**
     * Hands the base class the same lazily created helper rather than a second one.
     */
    override val antiCheatingHelper2: CalreVanAntiCheatingHelper
        get() = antiCheatingHelper

    // 单题模式下不做处理
    override fun onPrepareSearch() {
    }

    /**
     * Missing statistics count as 0 errors and 0 correct, and a missing handwriting flag defaults
     * to 1, so it does not block the incentive on its own.
     */
    override fun onSearchDataSet(searchResult: CalreVanResult?) {
        val errorNum = searchResult?.fuseResultStatisticsInfo?.errorNum ?: 0
        val correctNum = searchResult?.fuseResultStatisticsInfo?.correctNum ?: 0
        var wholePageHandWring = searchResult?.isWholePageHandWring ?: 1

        // 仅统计信息需要展示、有题目且没有错题时才处理激励
        if (searchResult != null) {
            val statisticsInfo = searchResult.fuseResultStatisticsInfo
            // Nothing happens unless statistics exist, isShow is 1 and the handwriting flag is
            // non-zero.
            if (statisticsInfo != null && statisticsInfo.isShow == 1 && wholePageHandWring != 0) {
                // At least one recognised area and zero wrong answers are required.
                if ((searchResult.expAreas?.size ?: 0) > 0 && errorNum == 0) {
                    val installTime = PreferenceHelper.getLong(CommonPreference.KEY_FUSE_SEARCH_INSTALL_TIME)
                    // 安装已超过 7 天
                    val installedOverWeek = TimeUtils.getServerTimeMillis() - installTime!! - 604800000 > 0L
                    // Holds the end of the day on which the share page last opened, so the later
                    // time check passes at most once per day.
                    val lastInspireTime = PreferenceHelper.getLong(CommonPreference.KEY_USER_INSPIRE_TODAY_LAST_TIME)
                    CalreVanHelper.getSearchConfig()
                    // Example: installed 8 days ago, correctNum 12 and last shown yesterday, so
                    // the share page opens and the return skips the dialog; with correctNum 9 the
                    // code falls through to the log and the incentive dialog instead.
                    if (installedOverWeek && TimeUtils.getServerTimeMillis() > lastInspireTime && correctNum >= 10) {
                        PreferenceHelper.putLong(CommonPreference.KEY_USER_INSPIRE_TODAY_LAST_TIME, DateUtils2.endOfTodayMillis())
                        // statisticsInfo is non-null on this path, so the fallback of 1 is never
                        // used here.
                        val shareNum = searchResult.fuseResultStatisticsInfo?.correctNum ?: 1
                        startActivity(DayFirstAutoShareActivity.createIntent(this, shareNum))
                        return
                    }
                    // Reached whenever any of the share-page conditions fails.
                    StatsLogger.log("KS_N20_16_1")
                    showInspireDialog()
                }
            }
        }
    }

    override fun onBottomSheetStateChanged(newState: Int, bottomSheet: View) {
        // The label is shown only while the sheet is collapsed; every other state hides it.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            resultPage.mDecorContainer.showOrHideLabel(true)
        } else {
            resultPage.mDecorContainer.showOrHideLabel(false)
        }
    }

    override fun onResultReset() {
        // Each preference flag maps to 1 or 0 for the JSON fields.
        val bookFlag = if (PreferenceHelper.getBoolean(CommonPreference.KEY_ANALYSIS_PAGE)) 1 else 0
        val humanFlag = if (PreferenceHelper.getBoolean(CommonPreference.KEY_ARTIFICIAL)) 1 else 0
        val extJson = JSONObject().apply {
            put("analysisPage", bookFlag)
            put("humanCorrect", humanFlag)
        }
        extJson.toString()
        val userType = CalreVanHelper.account?.getUserType() ?: -1
        // The input uses fixed arguments plus pageType, screen size and a user type of -1 when
        // there is no account.
        val input = WelvirexSubmitCorrectsearch.Input.buildInput(
            5,
            0,
            "",
            pageType,
            ScreenUtils.getScreenSize(),
            "",
            userType
        )
        // Passed to SearchResponseListener as the request start time.
        val start = System.currentTimeMillis()
        StatsLogger.log("FUSE_PIC_SEARCH_REQUEST_SINGLE", "from", pageType.toString(), "type", "2")
        ApmReporter.report(
            "APM_RT_FUSE_SEARCH_T1", "state", "post", "monitorId",
            RequestTimer.getOrStartTime("RT_FUSE_SEARCH_T1").toString(), "d_time",
            RequestTimer.elapsedMillis("RT_FUSE_SEARCH_T1").toString(), "type", "2"
        )
        // Cancelling first ensures an older refresh's response cannot arrive after a newer one.
        currentRequest?.cancel()
        // The whole image file is read into memory on the calling thread before the upload starts.
        currentRequest = NetRequest.upload(
            this, input, "image", FileUtils.readBytes(File(imagePath)),
            SearchResponseListener(start, this),
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(netError: NetError) {
                    // On failure the account mode is reset and the failure is reported before the
                    // error state is drawn.
                    CalreVanHelper.account?.updateMode(0, false)

                    ApmReporter.report(
                        "APM_RT_FUSE_SEARCH_T1", "state", "response_fail", "monitorId",
                        RequestTimer.getOrStartTime("RT_FUSE_SEARCH_T1").toString(), "d_time",
                        RequestTimer.elapsedMillis("RT_FUSE_SEARCH_T1").toString(), "type", "2"
                    )
                    // showNetError also raises the stored failure count when the error is not one
                    // of the network codes.
                    this@CalreVanResultActivity.showNetError(netError)
                    ToastUtils.showToast("刷新失败")
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Touching the helper here creates it if it has not been created yet.
        antiCheatingHelper.handleActivityResult(requestCode, resultCode, data)
        CalreVanHelper.account?.createStatProvider()
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called; each branch ends in requestLogin, directly or
        // through the stat provider callback.
        if (PreferenceHelper.getBoolean(CommonPreference.KEY_FUSE_SEARCH_BACK_HOME)) {
            // 统计埋点
            StatsLogger.log(
                "KS_N20_1_2",
                "search_sid", searchData?.sid ?: "",
                "modeType", "1"
            )
            requestLogin()
        } else {
            // Set on the first back press, so the show event and the checkSearch step happen only
            // once.
            PreferenceHelper.putBoolean(CommonPreference.KEY_FUSE_SEARCH_BACK_HOME, true)
            StatsLogger.log("KS_FUSE_SEARCH_RETURN_BACK_SHOW")
            // A null account or a null result counts as false, so requestLogin is then called
            // directly.
            val intercepted = CalreVanHelper.account?.createStatProvider()
                ?.checkSearch(this) { requestLogin() } ?: false
            if (!intercepted) {
                requestLogin()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsReportRefresh) {
            // Uses a safe call, so a null resultPage is skipped.
            resultPage?.refreshAnalysisReportEnter()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        needsReportRefresh = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent == null) {
            finish()
            return
        }
        // Clearing the static field right away stops a later instance from showing a stale error.
        initialNetError = pendingNetError
        pendingNetError = null
        // pageType and imagePath are set before super.onCreate, so they are already in place while
        // the base class's onCreate runs.
        pageType = intent.getIntExtra("INPUT_IMG_FROM", 0)
        imagePath = intent.getStringExtra("INPUT_IMAGE_PATH") ?: ""
        val imageRotation = intent.getIntExtra("INPUT_IMAGE_ROTA", 0)

        super.onCreate(savedInstanceState)

        // Closes before resultPage is used when the base setup reports renderFailed.
        if (renderFailed) {
            this@CalreVanResultActivity.finish()
            return
        }
        val correctsearch = intent.getSerializableExtra("INPUT_SEARCH_DATA") as? WelvirexSubmitCorrectsearch

        // Camera source 0 gets scale type 1; every other source gets 0.
        if (pageType == 0) {
            resultPage.setImageScaleType(1)
        } else {
            resultPage.setImageScaleType(0)
        }
        if (correctsearch == null) {
            showNetError(initialNetError)
        } else {
            showSearchResult(correctsearch)
        }
    }

    // ==================== 私有方法 ====================

    private fun showNetError(netError: NetError?) {
        // The error info is compared with five codes; a match draws the network layout, anything
        // else the unrecognised-question state.
        val errCode = netError?.errorInfo

        // 网络错误：显示"网络好像出问题了"
        if (errCode == NetErrorInfo.ERROR_1 || errCode == NetErrorInfo.ERROR_2
            || errCode == NetErrorCodes.rateLimitCode
            || errCode == NetErrorCodes.loginRequiredCode
            || errCode == NetErrorCodes.networkUnavailableCode) {
            // Code -1 marks a network error result, while -2 below marks "no question recognised".
            val networkResult = CalreVanResult.createErrorResult(-1, netError?.errorInfo?.code)
            networkResult.imgPath = imagePath
            networkResult.titlebarContent = "网络好像出问题了"

            titleText.text = "网络好像出问题了"

            // Only the score label and title stay visible; the score, location, subtitle, bottom
            // area and buttons are hidden.
            scoreText.visibility = View.GONE
            scoreLabelView.visibility = View.VISIBLE
            titleText.visibility = View.VISIBLE
            locationText.visibility = View.GONE
            locationShortText.visibility = View.GONE
            subtitleText.visibility = View.GONE
            bottomView.visibility = View.GONE
            actionButton.isEnabled = true
            bottomButton.visibility = View.GONE
            translateButton.visibility = View.GONE
            catchEventView?.setCatchState(false)
            setSearchData(networkResult)
            return
        }

        // 非网络错误：按失败次数提示
        val unsupportedResult = CalreVanResult.createErrorResult(-2, netError?.errorInfo?.code)
        // Uses the count read when the page was created, not the stored value.
        unsupportedResult.imgPath = imagePath
        // Example: if the stored count is 2 at creation, each failure on this page writes 3 and
        // keeps the retry text and the dialog.
        val failedCount = this.failedCount
        // Counts 0 to 2 give the retry hint and the dialog; from 3 on, the apology text appears
        // and no dialog is shown.
        if (failedCount < 3) {
            unsupportedResult.titlebarContent = "没有识别到题目，再试一次吧"
            unsupportedResult.subtitlebarContent = "可能是题型不支持，图片不清晰或拍照角度不对"
        } else {
            unsupportedResult.titlebarContent = "对不起，没有找到您拍的题"
            unsupportedResult.subtitlebarContent = ""
        }
        // 累加失败次数
        PreferenceHelper.putInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT, failedCount + 1)
        showUnsupportedState()
        setSearchData(unsupportedResult)
        if (failedCount < 3) {
            StatsLogger.log("KS_N20_8_1", "search_sid", unsupportedResult.sid ?: "")
            translateButton.visibility = View.GONE
            DialogHelper.showNoAnswerDialog(this, resultActionListener)
        }
    }

    /**
     * Marks that a search history exists, resets the visible parts, then builds either a full
     * result or the unrecognised-question state.
     */
    fun showSearchResult(correctsearch: WelvirexSubmitCorrectsearch) {
        PreferenceHelper.putBoolean(CommonPreference.KEY_HAS_SEARCH_HISTORY, true)
        scoreText.visibility = View.GONE
        scoreLabelView.visibility = View.GONE
        titleText.visibility = View.GONE
        subtitleText.visibility = View.GONE
        bottomView.visibility = View.GONE
        actionButton.isEnabled = true
        bottomButton.visibility = View.GONE
        val imagePath = this.imagePath
        val welvirexList = correctsearch.welvirexList
        // A null or empty list counts as "nothing recognised" and takes the failure branch.
        if (welvirexList != null && welvirexList.isNotEmpty()) {
            CalreVanHelper.getSearchConfig()
            translateButton.visibility = View.VISIBLE
            val expAreas = mutableListOf<CalreVanResult.ExpArea>()
            // Any exception during conversion is swallowed; areas added before it stay and the
            // rest are dropped.
            try {
                // 只保留支持的题目样式
                for (welvirex in welvirexList) {
                    // Items whose style FuseAreaUtil rejects are skipped and never shown.
                    if (FuseAreaUtil.isValidType(welvirex.style)) {
                        expAreas.add(FuseAreaUtil.toSearchItem(welvirex))
                    }
                }
            } catch (_: Throwable) {
            }
            // 统计信息
            val statisticsInfo = CalreVanResult.Companion.FuseResultStatistics().apply {
                // Copies the four statistic fields that onSearchDataSet later reads.
                correctNum = correctsearch.statisticsInfo.correctNum
                correctRate = correctsearch.statisticsInfo.correctRate
                errorNum = correctsearch.statisticsInfo.errorNum
                isShow = correctsearch.statisticsInfo.isShow
            }
            var searchResult = CalreVanResult.createResult(
                correctsearch.sid,
                imagePath,
                correctsearch.imageInfo.url,
                correctsearch.imageInfo.width,
                correctsearch.imageInfo.height,
                correctsearch.rotateAngle,
                statisticsInfo,
                expAreas,
                correctsearch.titlebarContent,
                correctsearch.arithBookInfo?.isShow,
                correctsearch.npsInfo.isShow,
                correctsearch.npsInfo.location,
                correctsearch.isHandWring,
                correctsearch.courseId,
                correctsearch.pageId,
                true,
                correctsearch.validatedInfo
            )

            // Default titles, replaced below when a whole-page answer exists.
            searchResult.titlebarContent = "检查完成"
            searchResult.subtitlebarContent = "点击方框内题目查看解答详情"
            if (correctsearch.humanCorrectInfo != null) {
                // Human-correction values are set only when the response carries that info;
                // otherwise the result keeps its defaults.
                searchResult.humanCorrectIsShow = correctsearch.humanCorrectInfo.isShow
                searchResult.humanCorrectTitle = correctsearch.humanCorrectInfo.title
            }
            if (correctsearch.wholePageInfo != null) {
                // Whole-page mode is on only when buildPid is non-empty.
                searchResult.wholePageIsShow = if (!correctsearch.wholePageInfo.buildPid.isNullOrEmpty()) 1 else 0
                searchResult.wholePageTitle = correctsearch.wholePageInfo.title ?: ""

                searchResult.wholePageDataExercise = FuseAreaUtil.buildWholePageModel(correctsearch.sid, correctsearch.wholePageInfo)

                // showSubmitBook is stored in string form on the result.
                searchResult.wholePageReportIsShow = correctsearch.wholePageInfo.showSubmitBook.toString()
                searchResult.wholePageReportTitle = correctsearch.wholePageInfo.submitBookTitle
                // With whole-page mode on, the title changes and the subtitle is cleared.
                if (searchResult.wholePageIsShow == 1) {
                    searchResult.titlebarContent = "已为您找到本页题目的参考答案"
                    searchResult.subtitlebarContent = ""
                }
            }
            setSearchData(searchResult)
        } else {
            // 没有识别到题目，按识别失败处理
            translateButton.visibility = View.GONE
            // Follows the same failure rules as showNetError, with a null code and without the
            // network layout.
            var unsupportedResult: CalreVanResult? = CalreVanResult.createErrorResult(-2, null)
            unsupportedResult?.imgPath = this.imagePath
            val failedCount = this.failedCount
            if (failedCount < 3) {
                unsupportedResult?.titlebarContent = "没有识别到题目，再试一次吧"
                unsupportedResult?.subtitlebarContent = "可能是题型不支持，图片不清晰或拍照角度不对"
            } else {
                unsupportedResult?.titlebarContent = "对不起，没有找到您拍的题"
                unsupportedResult?.subtitlebarContent = ""
            }
            // 累加失败次数
            PreferenceHelper.putInt(CommonPreference.PICFUSE_SEARCH_RESULT_FAILED_COUNT, failedCount + 1)
            showUnsupportedState()
            setSearchData(unsupportedResult)
            if (failedCount < 3) {
                StatsLogger.log("KS_N20_8_1", "search_sid", unsupportedResult?.sid ?: "")
                translateButton.visibility = View.GONE
                DialogHelper.showNoAnswerDialog(this, resultActionListener)
            }
        }
        // This and the steps after it run for both the success and the failure branch.
        resultPage.setBitmapScaleChangedListener(ImageOperationTracker())
        StatsLogger.log(
            "FUSE_SEARCH_RESULT_DISPLAY",
            "from", "1"
        )
        // Explain labels are loaded for this response's sid into the result page's decor
        // container.
        ExplainLabelLoader.loadExplainLabels(ExplainLabelLoader(resultPage.mDecorContainer), this@CalreVanResultActivity, correctsearch.sid)
    }

    // ==================== Inner Classes ====================

    /**
     * 无题提示弹窗事件监听
     */
    inner class ResultActionListener : DialogHelper.DialogCallback {
        /**
         * Logs the event with the current sid, then opens the question types page.
         */
        override fun onConfirm() {
            StatsLogger.log(
                "KS_N20_9_2",
                "search_sid", searchData?.sid ?: "",
                "pageStatus", "2",
                "modeType", "1"
            )
            openQuestionTypesPage()
        }

        /**
         * Logs the event and leaves the page through handleExit.
         */
        override fun onCancel() {
            StatsLogger.log("KS_N20_8_2")
            this@CalreVanResultActivity.handleExit()
        }
    }
}
