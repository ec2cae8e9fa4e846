/*
 * Shows a loading animation while it fetches a practice question set, then opens the matching
 * practice screen or closes with a toast. Callers build the launch intent with one of three
 * companion factories. onCreate reads those extras in initData, positions the animation, then
 * loadQuestions picks one of three requests: the one-practice flag is checked first, then
 * fromSource 14 for PK, and otherwise the regular section request runs. Request listeners reach
 * the private realDispatchQuestions and exitWithError through the companion, and both of those end
 * in finish().
 */
package com.dradenor.parent.activity.practice.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController.ListState
import com.dradenor.calrevan.search.ResultClickHandler
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.common.net.model.v1.MistakeQuestions
import com.dradenor.parent.common.net.model.v1.ParentarithPracticePkQuestions
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeQuestions
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.SecureLottieAnimationView
import app.prefs.DeviceUtils2
import app.prefs.StatusBarUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil

class PracticeLoadingActivity : TitleActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /** The intent builder under the name the web actions use (the companion itself). */
        val intentFactory: Companion get() = this

        /**
         * Builds the intent for regular section practice. fromSource defaults to 1, which is
         * neither the PK value 14 nor the one-practice flag, so initData takes its last branch. A
         * null isClear, startTime or endTime comes back as "" in initData.
         */
        @JvmStatic
        fun createIntent(
            context: Context, moduleId: String = "", sectionId: String = "", sectionName: String = "",
            questionAmount: String, fromSource: Int = 1, isClear: String? = "",
            startTime: String? = "", endTime: String? = "", arithBookReportType: Long = 0, arithBookReportId: Long = 0,
            showResultRank: Boolean = false, fromModule: Int = 0, isSxSyncPractice: Boolean = false, practiceMode: Int = 0
        ): Intent {
            return Intent(context, PracticeLoadingActivity::class.java).apply {
                putExtra("INPUT_MODULEID", moduleId)
                putExtra("INPUT_SECTIONID", sectionId)
                putExtra("INPUT_QUESTIONAMOUNT", questionAmount)
                putExtra("INPUT_SECTIONNAME", sectionName)
                putExtra("INPUT_FROM", fromSource)
                putExtra("isClear", isClear)
                putExtra("startTime", startTime)
                putExtra("endTime", endTime)
                putExtra("INPUT_TYPEARITHBOOKREPORT", arithBookReportType)
                putExtra("INPUT_TYPEARITHBOOKREPORTID", arithBookReportId)
                putExtra("INPUT_SHOW_RESULT_RANK", showResultRank)
                putExtra("INPUT_DADIAN_moduleId_from", fromModule)
                putExtra("INPUT_IS_SX_SYNC_PRACTICE", isSxSyncPractice)
                putExtra("INPUT_PRACTICE_MODE", practiceMode)
            }
        }

        /**
         * The "gradeId", "dateType", "moduleType", "pn" and "rn" extras are not stored by
         * initData; loadQuestions reads them straight from the intent. When isOnePractice is true,
         * this mode wins over any fromSource value, including 14.
         */
        @JvmStatic
        fun createOnePracticeIntent(
            activity: Activity,
            gradeId: String = "",
            dateType: String = "",
            moduleType: String = "",
            pn: String = "",
            rn: String = "",
            fromSource: Int,
            isOnePractice: Boolean = false,
            fromModule: Int
        ): Intent {
            return Intent(activity, PracticeLoadingActivity::class.java).apply {
                putExtra("gradeId", gradeId)
                putExtra("dateType", dateType)
                putExtra("moduleType", moduleType)
                putExtra("pn", pn)
                putExtra("rn", rn)
                putExtra("INPUT_FROM", fromSource)
                putExtra("INPUT_IS_ONE_PRACTICE", isOnePractice)
                putExtra("INPUT_DADIAN_moduleId_from", fromModule)
            }
        }

        /**
         * The PK branch runs only when fromSource is 14. With any other value, these extras are
         * ignored and the regular request goes out with empty section fields.
         */
        @JvmStatic
        fun createPKIntent(
            context: Context, pkId: String, seasonId: String, resultUrl: String, fromSource: Int,
            fromModule: Int
        ): Intent {
            return Intent(context, PracticeLoadingActivity::class.java).apply {
                putExtra("INPUT_PK_ID", pkId)
                putExtra("INPUT_SEASON_ID", seasonId)
                putExtra("INPUT_PK_RESULT_URL", resultUrl)
                putExtra("INPUT_FROM", fromSource)
                putExtra("INPUT_DADIAN_moduleId_from", fromModule)
            }
        }

        // Entry points used by the request listeners
        @JvmStatic
        fun forwardError(activity: PracticeLoadingActivity, content: String) {
            // Companion members may call the enclosing class's private functions, so this gives
            // listener classes a way in while exitWithError stays private.
            activity.exitWithError(content)
        }

        @JvmStatic
        fun dispatchQuestions(
                activity: PracticeLoadingActivity, questions: List<ParentarithPracticeQuestions.QuestionListItem>?,
                shuShiList: List<ParentarithPracticeQuestions.ShushiListItem>?,
                knowledgeList: List<ParentarithPracticeQuestions.KnowledgeListItem>?,
                fromSource: Int) {
            // The int passed as fromSource here is attached to the outgoing question intent as the
            // "INPUT_DADIAN_moduleId_from" extra.
            activity.realDispatchQuestions(questions, shuShiList, knowledgeList, fromSource)
        }
    }

    /**
     * Stays null until onCreate. Every use goes through ?., so earlier calls show no state view.
     */
    private var stateLayout: SwitchViewUtil? = null
    private var isOnePractice: Boolean = false
    /**
     * This field, arithBookReportId and showResultRank are set only in the regular branch of
     * initData; in the other modes they keep 0 and false. Internal visibility lets other code in
     * the module read them.
     */
    internal var arithBookReportType: Long = 0
    internal var arithBookReportId: Long = 0
    internal var showResultRank = false

    fun getLottieView(): SecureLottieAnimationView {
        return lottieView.value
    }

    /**
     * Read through .value. initUI is its first user and runs after setContentView, so the view
     * exists when it is looked up.
     */
    private val lottieView = lazyFindActivityView<SecureLottieAnimationView>(R.id.loading_lottie)

    internal var moduleId: String = ""
    internal var sectionId: String = ""
    internal var sectionName: String = ""
    internal var questionAmount: String = ""
    internal var fromSource = 1
    private var isClear: String = ""
    private var startTime: String = ""
    private var endTime: String = ""
    private var seasonId: String = ""
    private var pkId: String = ""
    private var pkResultUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData only reads the intent, so it can run before setContentView. It must run before
        // loadQuestions, which sends the fields it fills.
        initData()
        setContentView(R.layout.activity_loading_layout)
        setTitleVisible(false)
        setSwapBackEnabled(false)
        // Must exist before loadQuestions, because that call switches it to the loading view.
        stateLayout = SwitchViewUtil(this, contentView, ResultClickHandler(this, 3)).apply {
            setContentBackground(R.drawable.white_bg)
        }
        initUI()
        loadQuestions()
    }

    private fun initData() {
        if (intent.hasExtra("INPUT_IS_ONE_PRACTICE")) {
            isOnePractice =
                intent.getBooleanExtra("INPUT_IS_ONE_PRACTICE", false)
        }
        fromSource = intent.getIntExtra("INPUT_FROM", 1)

        // Nothing is stored for one-practice mode; its request parameters are read in
        // loadQuestions.
        if (isOnePractice) {
            val grade = intent.getStringExtra("INPUT_GRADEID")
            val bookId = intent.getStringExtra("INPUT_BOOKID")

        } else if (fromSource == 14) {
            // Missing PK extras become "", so the request is still sent, with an empty pkId.
            seasonId = intent.getStringExtra("INPUT_SEASON_ID") ?: ""
            pkId = intent.getStringExtra("INPUT_PK_ID") ?: ""
            pkResultUrl = intent.getStringExtra("INPUT_PK_RESULT_URL") ?: ""

        } else {
            isClear = intent.getStringExtra("isClear") ?: ""
            PracticePageHelper.setCurrentUrl(isClear)
            startTime = intent.getStringExtra("startTime") ?: ""
            endTime = intent.getStringExtra("endTime") ?: ""
            moduleId = intent.getStringExtra("INPUT_MODULEID") ?: ""
            sectionId = intent.getStringExtra("INPUT_SECTIONID") ?: ""
            questionAmount = intent.getStringExtra("INPUT_QUESTIONAMOUNT") ?: ""
            sectionName = intent.getStringExtra("INPUT_SECTIONNAME") ?: ""
            // Missing report extras give 0, the same as the field defaults.
            arithBookReportType = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORT", 0)
            arithBookReportId = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORTID", 0)
            showResultRank = intent.getBooleanExtra("INPUT_SHOW_RESULT_RANK", false)
        }
    }

    private fun initUI() {
        val screenHeight = DeviceUtils2.getDisplayMetrics(this).heightPixels
        val statusHeight = StatusBarUtils.getStatusBarHeight(this)
        // Puts the animation about 32% down the screen, measured below the status bar. Example:
        // height 2000 and status bar 60 give 2000 * 0.32 - 60 = 580 px, truncated by toInt.
        val topMargin = (screenHeight * 0.32 - statusHeight).toInt()
        // Assumes the animation's parent is a LinearLayout; any other parent makes this cast
        // throw.
        val lp = getLottieView().layoutParams as LinearLayout.LayoutParams
        lp.setMargins(0, topMargin, 0, 0)
        getLottieView().layoutParams = lp
    }

    fun loadQuestions() {
        // Every call shows the loading view again and reloads the asset. Playback starts in the
        // callback, once the composition has loaded.
        stateLayout?.showView(ListState.LOADING_VIEW)
        getLottieView().loadCompositionFromAsset("anim/practice/loading/data.json", {
            getLottieView().playAnimation()
        })

        // Read here rather than in initData, with a default of 0. It goes to whichever listener is
        // chosen below.
        val fromModule = intent.getIntExtra("INPUT_DADIAN_moduleId_from", 0)
        if (isOnePractice) {
            val gradeId = intent.getStringExtra("gradeId") ?: ""
            val dateType = intent.getStringExtra("dateType") ?: ""
            val moduleType = intent.getStringExtra("moduleType") ?: ""
            val pn = intent.getStringExtra("pn") ?: ""
            val rn = intent.getStringExtra("rn") ?: ""

            NetRequest.request(
                this,
                MistakeQuestions.Input.buildInput(gradeId, dateType, moduleType, pn, rn),
                PracticeLoadingResponseListener(this, fromModule),
                PracticeLoadingErrorListener(this)
            )
        } else if (fromSource == 14) {
            // Only pkId goes into the PK request; seasonId and the result URL are not sent.
            NetRequest.request(this,
                    ParentarithPracticePkQuestions.Input.buildInput(pkId),
                    PracticeLoadingPkQuestionsListener(this, fromModule),
                    PracticeLoadingRetryErrorListener(this)
            )
        }else {
            // fromModule is sent as a string along with the section fields, which default to "".
            NetRequest.request(
                this,
                ParentarithPracticeQuestions.Input.buildInput(
                    sectionId,
                    questionAmount,
                    isClear,
                    startTime,
                    endTime,
                    fromModule.toString()
                ),
                PracticeLoadingQuestionsListener(this, fromModule),
                PracticeLoadingFailureListener(this)
            )
        }
    }

    private fun realDispatchQuestions(
        questions: List<ParentarithPracticeQuestions.QuestionListItem>?,
        shuShiList: List<ParentarithPracticeQuestions.ShushiListItem>?,
        knowledgeList: List<ParentarithPracticeQuestions.KnowledgeListItem>?,
        fromModule: Int
    ) {
        // Either non-empty list is enough for the question screen. Example: no questions but two
        // shushi items still open PracticeMainActivity, and any knowledge list is then ignored.
        if (!questions.isNullOrEmpty() || !shuShiList.isNullOrEmpty()) {
            startActivity(
                PracticeMainActivity.createQuestionIntent(
                    this,
                    moduleId,
                    sectionId,
                    sectionName,
                    questionAmount,
                    PracticePageHelper.toQuestionModels(questions),
                    PracticePageHelper.toShuShiModels(shuShiList),
                    fromSource,
                    typeArithBookReport = arithBookReportType,
                    typeArithBookReportId = arithBookReportId
                ).putExtra("INPUT_DADIAN_moduleId_from", fromModule)
            )

            // Closes without a transition, so the loader does not flash and is not left on the
            // back stack behind the new screen.
            overridePendingTransition(0, 0)
            finish()
        } else if (!knowledgeList.isNullOrEmpty()) {
            // The knowledge screen is used only when both question lists are null or empty. It is
            // passed a fixed "" and 1.
            startActivity(
                PracticeKnowledgeActivity.createIntent(
                    this,
                    moduleId,
                    sectionId,
                    sectionName,
                    PracticePageHelper.toKnowLedgeModels(knowledgeList),
                    fromSource,
                    "",
                    1,
                    typeArithBookReport = arithBookReportType,
                    typeArithBookReportId = arithBookReportId
                )
            )
            overridePendingTransition(0, 0)
            finish()
        } else {
            // Reached when all three lists are null or empty; the text shown is the toast content.
            exitWithError("题目数 0")
        }
    }

    private fun exitWithError(content: String) {
        stateLayout?.showView(ListState.ERROR_VIEW)
        // Resets only a loaded animation that is still running, so a failure before the asset
        // loads skips the reset.
        if (getLottieView()?.composition != null && getLottieView().isAnimating()) {
            getLottieView().cancelAnimation()
            // Puts the animation back to its first frame after cancelling.
            getLottieView().frame = 0
        }
        ToastUtils.showToast(content)
        // Both the error path and the dispatch paths close the screen with no transition.
        overridePendingTransition(0, 0)
        finish()
    }


    override fun onDestroy() {
        // Stops playback and drops the drawable before the activity is torn down, so the view
        // keeps no animation running after destruction.
        getLottieView().cancelAnimation()
        getLottieView().setImageDrawable(null)
        super.onDestroy()
    }
}
