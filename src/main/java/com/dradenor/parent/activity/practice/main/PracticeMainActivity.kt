/*
 * Runs a practice session in up to two stages. The first stage shows questions in a hybrid web
 * page driven by a QuestionsController. The second is a ShuShi stage drawn natively and driven by
 * a ShuShiController. A HandWriteView overlays both stages, and its recognition results come back
 * through onRecognitionComplete, which either forwards the controller's output to the page or
 * scores the selected ShuShi cell. Every handler picks the active stage with the same test: the
 * web stage while a question controller exists and still has unanswered questions, otherwise the
 * ShuShi stage if its controller exists. The page keeps its own timer, driven through handleTimer
 * callbacks, while the ShuShi stage counts elapsed realtime itself, and onGameOver either switches
 * stage or opens the result page.
 */
package com.dradenor.parent.activity.practice.main

import com.meituan.robust.ChangeQuickRedirect

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.common.task.BackgroundExecutor
import com.baidu.homework.common.task.BackgroundTask
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StringUtils
import com.baidu.homework.common.utils.ViewUtils
import com.syronix.action.HybridActionManager
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.web.actions.OralPracticeProcedureGetDataAction
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.id
import com.dradenor.parent.recognition.RecognitionController
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.EyeProtectOpenUtil
import com.dradenor.parent.utils.SafeScreenUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.widget.StateImageView
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Formatter
import java.util.Locale

class PracticeMainActivity : TitleActivity(), View.OnClickListener,
    HandWriteView.OnAnimationCompleteListener, RecognitionController.OnRecognitionCompleteListener {

    /**
     * View properties are bound lazily through the id delegate, so they can only be touched after
     * setContentView in onCreate.
     */
    private val mBack: StateImageView by id(R.id.apm_back_img)
    internal val mHandWriteSkip: TextView by id(R.id.apm_hand_write_skip)
    internal val mHandWriteTitle: TextView by id(R.id.tv_title)
    internal val mWebView: CacheHybridWebView by id(R.id.apm_calculate_webview)
    internal val mShushiLayout: View by id(R.id.apm_calculate_shushi_view)
    internal val mVerticalTypeView: ShuShiView by id(R.id.apm_calculate_verticaltypeview)
    private val mVerticalFinishLayout: RelativeLayout by id(R.id.amp_vertical_finish)
    private val mVerticalFinishTime: TextView by id(R.id.amp_vertical_time)
    internal val mVerticalFinishNext: TextView by id(R.id.amp_vertical_next)
    private val mHandWriteContainer: FrameLayout by id(R.id.handwrite_container)
    private val mProtectEyeClose: ImageView by id(R.id.protect_eye_close)
    private val mProtectEyeOpen: TextView by id(R.id.protect_eye_open)
    private val mProtectEyeText: TextView by id(R.id.protect_eye_content)
    private val mProtectEyeLayout: View by id(R.id.protect_eye_layout)

    /**
     * Base address of the web question page; init appends a homework_id query parameter when a
     * homework id was passed.
     */
    private val mQuestionsUrl = "zyb://parent-expand/page/counting"

    /**
     * mAllCount and mCurrentIndex are both rebuilt from the controllers on every updateTitle call,
     * so they hold no state of their own between calls.
     */
    private var mAllCount = 0; // practice的总题数
    private var mCurrentIndex = 0; // practice的正在做第几道题的index
    private var mBackTipView: View? = null

    var mHomeWorkId: Long = 0L // 作业ID
    var mTypeArithBookReport = 0L
    var mTypeArithBookReportId = 0L

    /**
     * Native ShuShi timer state. timeUsed collects finished intervals in ms, and startTime is the
     * elapsedRealtime of the running interval, or 0 while paused.
     */
    private var timeUsed = 0L
    private var startTime = 0L
    /**
     * firstEntry stays true until the first timer start (native startTime or feHandleTimer).
     * onResume and reStartTime do nothing while it is true, so the first resume never restarts a
     * timer that has not begun.
     */
    private var firstEntry = true
    /**
     * Timestamp of the last accepted click, used by checkClick to drop clicks that come within 500
     * ms of it.
     */
    private var mFirstClick: Long = 0L

    /**
     * Self-rescheduling tick: each run refreshes the displayed time and posts itself again after
     * 300 ms, until pauseTime or onDestroy cancels it.
     */
    private var updateTimeRunnable: BackgroundTask = object : BackgroundTask() {
        override fun work() {
            onTimeTick()
            BackgroundExecutor.postDelayed(this, 300)
        }
    }

    internal var mHandWriteView: HandWriteView? = null
    lateinit var mRecognitionController: RecognitionController

    internal var mQuestionsController: QuestionsController? = null

    internal var mShushiController: ShuShiController? = null

    /**
     * Holds VERTICALBUTTON_FINISH or VERTICALBUTTON_NEXT; the skip handler resets it to FINISH
     * after moving to the next ShuShi item.
     */
    internal var mVerticalFinishNextStatus = VERTICALBUTTON_FINISH//完成

    /**
     * The formatter and its builder are created on first use in stringForTime and reused, with the
     * builder cleared before each format.
     */
    private var mFormatter: Formatter? = null
    private var mFormatBuilder: StringBuilder? = null


    @Volatile
    internal var isAnimationComplete: Boolean = false
    /**
     * Assigned only when the page asks for an OralPracticeProcedureGetDataAction, so reading it
     * before that request throws.
     */
    private lateinit var getDataAction: OralPracticeProcedureGetDataAction

    var moduleId: String = ""
    var sectionName: String = ""
    var sectionId: String = ""
    var questionAmount: String = ""
    var mFrom: Int = 1

    /** The module the practice was opened from, as the loading page hands it on (the draft pad's click log). */
    val moduleIdFrom: Int
        get() = intent?.getIntExtra("INPUT_DADIAN_moduleId_from", 0) ?: 0

    fun getMQuestionsController(): QuestionsController? {
        return this.mQuestionsController
    }

    fun setMQuestionsController(mQuestionsController: QuestionsController?) {
        this.mQuestionsController = mQuestionsController
    }

    fun getMShushiController(): ShuShiController? {
        return mShushiController
    }

    fun setMShushiController(mShushiController: ShuShiController?) {
        this.mShushiController = mShushiController
    }

    /** Whether the status bar takes the result page's light colour (false keeps it black). */
    private var mStatusBarModeResult = false

    /**
     * Returns an opaque ARGB colour: black by default, light grey once mStatusBarModeResult is
     * true.
     */
    override fun getStaticStatusBarColor(): Int? {
        return if (!mStatusBarModeResult) {
            0xFF000000.toInt()
        } else {
            0xFFF3F3F3.toInt()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_practice_main)
        setTitleVisible(false)
        setSwapBackEnabled(false)
        init()
    }

    private fun init() {
        // The unchecked casts yield null when an extra is missing or has another type. The session
        // needs at least one of the two lists.
        val shushiList: ArrayList<ShuShiModel>? = intent.getSerializableExtra("INPUT_SHUSHI") as? ArrayList<ShuShiModel>

        val itemList: ArrayList<QuestionModel>? = intent.getSerializableExtra("INPUT_QUESTION") as? ArrayList<QuestionModel>
        // With both lists absent there is nothing to practise, so the activity shows a toast and
        // closes before any view is wired.
        if (itemList == null && shushiList == null) {
            ToastUtil.showToast("数据为空！")
            finish()
            return
        }
        moduleId = intent.getStringExtra("INPUT_MODULEID") ?: ""
        sectionName = intent.getStringExtra("INPUT_SECTIONNAME") ?: ""
        sectionId = intent.getStringExtra("INPUT_SECTIONID") ?: ""
        questionAmount = intent.getStringExtra("INPUT_QUESTIONAMOUNT") ?: ""
        mFrom = intent.getIntExtra("INPUT_FROM", 1)
        mHomeWorkId = intent.getLongExtra("INPUT_HOMEWORK_ID", 0L)
        mTypeArithBookReport = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORT", 0L)
        mTypeArithBookReportId = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORTID", 0L)

        // A controller is created only for a non-empty list. Every later branch treats a null
        // controller as "this stage does not exist".
        itemList?.run {
            if (itemList.size > 0)
                mQuestionsController = QuestionsController(this@PracticeMainActivity, itemList, sectionId, itemList.size.toString(), mFrom)
        }
        shushiList?.run {
            if (shushiList.size > 0)
                mShushiController = ShuShiController(this@PracticeMainActivity, shushiList, sectionId, shushiList.size.toString(), mFrom)
        }

        mBack.setOnClickListener(this)
        mBack.setImageResource(R.drawable.practice_main_close)
        mProtectEyeClose.setOnClickListener(this)
        mProtectEyeOpen.setOnClickListener(this)
        mHandWriteSkip.setOnClickListener(this)
        mHandWriteTitle.setOnClickListener(this)

        // The eye-protection tip shows only if eye mode is off and the tip was never shown before.
        // Showing it writes the flag right away, so it appears at most once across sessions.
        val isOpenPY = PreferenceUtils.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE)
        val isHasClosePY = PreferenceUtils.getBoolean(CommonPreference.PRACTICE_SETTING_PROTECT_EYE_TIP)
        mProtectEyeLayout.visibility =
            if (isHasClosePY || isOpenPY) View.GONE else {
                "KS_N4_7_1".log("moduleId", moduleId)
                PreferenceUtils.setBoolean(CommonPreference.PRACTICE_SETTING_PROTECT_EYE_TIP, true)//一旦弹出，曾经弹出过，不再进行弹动；
                View.VISIBLE
            }
        // On API 19 and below the web view is switched to a software layer.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        // Every action the page calls is looked up in HybridActionManager. The data action is kept
        // and given the current question and section before it runs, so its answer to the page
        // reflects the controller's state.
        mWebView.addActionListener(object : HybridWebView.ActionListener {
            override fun onAction(s: String, jsonObject: JSONObject, resultCallback: HybridWebView.ActionCallback) {
                val webAction = HybridActionManager.getInstance().getWebAction(mWebView, s)
                if (webAction is OralPracticeProcedureGetDataAction) {
                    getDataAction = webAction
                    getDataAction.setData(mQuestionsController?.currentQuestion(), sectionId)
                }
                try {
                    // The callback is cast to JsCallback for the action. A JSONException from the
                    // action is caught and dropped, so a malformed request leaves the page without
                    // a reply.
                    webAction.onAction(this@PracticeMainActivity, jsonObject, resultCallback as HybridWebView.JsCallback)
                } catch (e: JSONException) {
                }
            }
        })

        try {
            // The web stage takes priority: when questions exist the page is loaded and the ShuShi
            // layout hidden. Only a session with no questions goes straight to the ShuShi stage,
            // without the enter animation.
            if (mQuestionsController != null) {
                mWebView.visibility = View.VISIBLE
                mShushiLayout.visibility = View.GONE
                var url = mQuestionsUrl
                if (mHomeWorkId != 0L) {
                    url = "$url?homework_id=$mHomeWorkId"
                }
                mWebView.loadUrl(url)
            } else if (mShushiController != null) {
                showShuShi(false)
            }
            mHandWriteContainer.visibility = View.VISIBLE
            // The second argument is true only when there is no question controller, that is, for
            // a ShuShi-only session.
            mHandWriteView = HandWriteView(this, mQuestionsController == null)
            mHandWriteContainer.addView(mHandWriteView!!)

            // Views that the hand-write view is told to skip: back, title, skip, the finish bar
            // and, only while it is visible, the eye-protection tip.
            val skipViews = ArrayList<View>()
            skipViews.add(mBack)
            skipViews.add(mHandWriteTitle)
            skipViews.add(mHandWriteSkip)
            skipViews.add(mVerticalFinishLayout)
            if (mProtectEyeLayout.visibility == View.VISIBLE) {
                skipViews.add(mProtectEyeLayout)
            }
            mHandWriteView?.setSkipTouchView(skipViews)
            mWebView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
                // Each page load refreshes the counter. If the hand-write animation has already
                // finished, the page timer is started now, because onAnimationComplete may have
                // run before the page could receive the call.
                override fun onPageFinished(webView: WebView, s: String) {
                    updateTitle()
                    if (isAnimationComplete) {
                        feHandleTimer(true)
                    }
                }
            })
            BackgroundExecutor.post(PracticeMainActivityInitClosure3(this))
        } catch (err: Throwable) {
            finish()
        }
    }

    /**
     * Builds a "current/total" counter across both stages. Indices are zero-based, hence the +1.
     * Example: question index 2 of 10 plus 3 ShuShi items gives 3/13. Once the questions are all
     * answered, say with question index 9, the first ShuShi item gives 10+1 = 11/13.
     */
    internal fun updateTitle() {
        mCurrentIndex = 0
        mAllCount = 0
        if (mQuestionsController != null) {
            mCurrentIndex += mQuestionsController!!.currentIndex + 1
            mAllCount += mQuestionsController!!.currentQuestion().size
        }
        if (mShushiController != null) {
            if (mQuestionsController != null &&
                    mQuestionsController!!.isAllQuestionAnswer) {
                mCurrentIndex += mShushiController!!.currentIndex + 1
            } else if (mQuestionsController == null) {
                mCurrentIndex += mShushiController!!.currentIndex + 1
            }
            mAllCount += mShushiController!!.models.size
        }
        // The counter is shown only while it is in range. At the last item (current == total) the
        // skip button text becomes the finish label.
        if (mCurrentIndex <= mAllCount) {
            mHandWriteTitle.text = mCurrentIndex.toString() + "/" + mAllCount + "题"
            mHandWriteTitle.visibility = View.VISIBLE
        }
        if (mCurrentIndex == mAllCount) {
            mHandWriteSkip.text = "完成"
        }
    }

    /**
     * Callback from the hand-write view; it loads the current ShuShi model into the ShuShi view.
     */
    override fun onGuideComplete() {
        setShuShiData()
    }

    //animation complete
    override fun onAnimationComplete() {
        // From here on, back and skip are accepted. A pending web stage starts the page timer;
        // otherwise a ShuShi stage starts the native timer, which does nothing after the first
        // time.
        isAnimationComplete = true
        if (mQuestionsController != null &&
                !mQuestionsController!!.isAllQuestionAnswer) {
            feHandleTimer(true)
            updateTitle()
            return
        } else if (mShushiController != null) {
            startTime()
        }
        updateTitle()
    }

    /**
     * Sends {"action":"start"} or {"action":"pause"} to the page's handleTimer callback. Clearing
     * firstEntry lets later resumes restart timing.
     */
    fun feHandleTimer(feStart: Boolean) {
        HybridWebView.ActionCallback("handleTimer", mWebView).call(JSONObject().apply {
            put("action", if (feStart) "start" else "pause")
        }.toString())
        firstEntry = false
    }


    override fun onResume() {
        super.onResume()
        // Logs the same event with type 1 for the ShuShi stage and type 0 for the web stage; when
        // neither stage is active nothing is logged.
        if (mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer) {
            if (mShushiController != null) {
                "KS_N4_1_1".log("moduleId", moduleId, "from", mFrom.toString() ,"type","1")
            }
        } else {
            "KS_N4_1_1".log("moduleId", moduleId, "from", mFrom.toString(),"type","0")
        }
        // Resumes whichever timer belongs to the active stage, but only after timing has begun
        // once.
        if (!firstEntry) {
            if (mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer) {
                if (mShushiController != null) {
                    reStartTime()
                }
            } else {
                feHandleTimer(true)
            }
        }
        if (mHandWriteView != null) {
            mHandWriteView!!.onResume()
        }
    }

    /**
     * For homework sessions, touches in a full-width strip of 66 dp (18 + 48) just above the
     * navigation bar are left out of handwriting. Example: real height 2000 px, nav bar 100 px,
     * density 3 gives a strip from 1702 to 1900. Other sessions pass null.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (mHandWriteView != null) {
            var list: ArrayList<Rect>? = null
            if (mHomeWorkId != 0L) {
                list = ArrayList()
                val bottomBarHeight = SafeScreenUtil.getVirtualNaviBarHeight(this)
                list.add(Rect(0, SafeScreenUtil.getRealScreenHeight() - bottomBarHeight - DensityUtils.dp2px(18) - DensityUtils.dp2px(48), SafeScreenUtil.getScreenWidth(), SafeScreenUtil.getRealScreenHeight() - bottomBarHeight))
            }
            mHandWriteView!!.setSkipTouchRect(list)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the active stage's timer, mirroring onResume, so time spent in the background is
        // not counted.
        if (mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer) {
            if (mShushiController != null) {
                pauseTime()
            }
        } else {
            feHandleTimer(false)
        }
        if (mHandWriteView != null)
            mHandWriteView!!.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        //停止定时器
        BackgroundExecutor.cancel(updateTimeRunnable)

        if (mHandWriteView != null)
            mHandWriteView!!.releaseMusic()

    }

    /**
     * Back is ignored until the hand-write animation ends. While the exit tip is shown, a second
     * back acts like its stay button: the timer resumes and the tip is removed.
     */
    override fun onBackPressed() {
        if (!isAnimationComplete) return
        if (mBackTipView != null) {
            if (mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer) {
                if (mShushiController != null) {
                    reStartTime()
                }
            } else {
                feHandleTimer(true)
            }
            ViewUtils.removeFromParent(mBackTipView)
            mBackTipView = null
            return
        }
        try {
            mBackTipView = PracticeBackTipView(this)
            // The progress shown in the tip adds the zero-based current indices and the totals of
            // both controllers, so it counts items already passed, not the one in progress.
            var sum = 0
            var all = 0
            if (mQuestionsController != null) {
                sum += mQuestionsController!!.currentIndex
                all += mQuestionsController!!.currentQuestion().size
            }
            if (mShushiController != null) {
                sum += mShushiController!!.currentIndex
                all += mShushiController!!.models.size
            }
            (mBackTipView as PracticeBackTipView)
                    .setData(sum, all, moduleId)
            (mBackTipView as PracticeBackTipView).setMClickListener(object : PracticeBackTipView.ClickListener {
                override fun stayClick() {
                    //点击“再玩一会”
                    if (mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer) {
                        if (mShushiController != null) {
                            reStartTime()
                        }
                    } else {
                        feHandleTimer(true)
                    }
                    ViewUtils.removeFromParent(mBackTipView)
                    mBackTipView = null
                }

                override fun exitClick() {
                    mBackTipView = null
                    // Clears the tip reference first, then runs the platform back behaviour
                    // directly, which bypasses this override and its tip logic.
                    super@PracticeMainActivity.onBackPressed()
                }

            })

            mBackTipView?.setOnTouchListener(PracticeMainActivityOnBackPressedClosure2)

            // The timer pauses while the tip is up. stayClick or a second back press resumes it.
            if (mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer) {
                if (mShushiController != null) {
                    pauseTime()
                }
            } else {
                feHandleTimer(false)
            }

            rootView.addView(mBackTipView)
        } catch (e: Exception) {
            // If the tip cannot be built or shown, back falls back to the platform behaviour.
            super.onBackPressed()
        }

    }

    /**
     * Plays a sound only when sound effects are enabled in preferences and the state starts with
     * "right" or "wrong". An empty state or any other prefix plays nothing.
     */
    internal fun playSound(state: String = "") {
        val openSound = PreferenceUtils.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS)
        if (!openSound || StringUtils.isEmpty(state)) {
            return
        }
        if (state.startsWith("right")) {
            mHandWriteView!!.playMusic(R.raw.hand_write_answer_right)
        } else if (state.startsWith("wrong")) {
            mHandWriteView!!.playMusic(R.raw.hand_write_answer_wrong)
        }
    }

    /**
     * Called from the page. With from == 1 it only extends the handwriting time. Otherwise it
     * plays the result sound, records the answer with the homework id, and may advance and update
     * the time.
     */
    fun onAnswerSubmit(
            answers: String,
            stage: Int,
            position: Int,
            isLastRight: Boolean = false,
            timeUse: Int?,
            state: String? = "",
            from: Int = 0) {

        if (from == 1) {
            mRecognitionController.extendHandwritingTime()
        } else {
            playSound(state ?: "")

            mQuestionsController?.apply {
                onAnswerSubmit(answers, if (isLastRight) 1 else 0, position, 0, homeWorkId = mHomeWorkId)
            }

            // Advances to the next question after a right answer, and also after stage 1 outside
            // homework mode (homework id 0).
            if (isLastRight || (mHomeWorkId == 0L && stage == 1))
                mQuestionsController?.onNextQuestionSubmit()

            // The page reports the elapsed time in seconds; only positive values replace the
            // controller's time.
            if (timeUse != null && timeUse > 0) {
                mQuestionsController?.timeUse = timeUse.toLong()
            }

            // The title refresh waits 400 ms and is skipped when position is the last index.
            // Example: with 10 items, position 9 gives 10 - 9 = 1, so there is no refresh.
            if (mQuestionsController == null || mQuestionsController!!.mQuestionsItems.size - position != 1)
                mHandWriteTitle.postDelayed({
                    updateTitle()
                }, 400)
        }
    }

    /**
     * Page-driven advance without an answer record: sound, next question, optional time update,
     * then the same delayed title refresh.
     */
    fun onNextQuestionSubmit(timeUse: Int?, state: String? = "") {
        playSound(state ?: "")
        mQuestionsController?.onNextQuestionSubmit()
        if (timeUse != null && timeUse > 0) {
            mQuestionsController?.timeUse = timeUse.toLong()
        }
        mHandWriteTitle.postDelayed({
            updateTitle()
        }, 400)
    }

    /**
     * Disables the skip button for 300 ms so a burst of taps cannot skip several items.
     */
    private fun disableSkip() {
        mHandWriteSkip.isEnabled = false
        mHandWriteSkip.postDelayed({ mHandWriteSkip.isEnabled = true }, 300)
    }

    /**
     * In the ShuShi stage the result is compared with the selected item's answer. In the web stage
     * the question controller turns the result into the data sent to the page's
     * feTriggerNextQuestion callback. imagePath must be non-null on both paths that use it.
     */
    override fun onRecognitionComplete(result: String, imagePath: String?, imgResult: Bitmap, isHWR: Boolean, width0: Int) {
        if (mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer) {
            if (mShushiController != null) {
                val item = mVerticalTypeView.mSelectItem
                val answer = item?.answer ?: null
                val answerRight = answer == result
                if (item != null) {
                    mRecognitionController.isAnswerRight = answerRight
                    // A right answer clears the pad, the record timer and the write count before
                    // the item is filled and stored. A wrong answer clears only the pad.
                    if (answerRight) {
                        mRecognitionController.apply {
                            cleanWriteView()
                            cleanRecordTimer()
                            resetWriteCount()
                        }
                        mVerticalTypeView.setRecognitionData(result)
                        mShushiController?.onRecognitionResult(item,
                                result, imagePath!!, imgResult, isHWR, item.answer == result)
                        updateNextButtonState()
                    } else {
                        // A wrong result that is not from handwriting is dropped without touching
                        // the view or the controller.
                        if (!isHWR) {
                            return
                        }
                        mRecognitionController.cleanWriteView()
                        mVerticalTypeView.setRecognitionData(result)
                        mShushiController?.onRecognitionResult(item, result, imagePath!!, imgResult, isHWR, answerRight)
                        updateNextButtonState()
                    }
                }
            }
        } else {
            val actionCallback = HybridWebView.ActionCallback("feTriggerNextQuestion ", mWebView)
            actionCallback.call(mQuestionsController?.onRecognitionResult(result, imagePath!!, imgResult, isHWR, width0))
        }
    }

    /**
     * Enables the next button only when every frame cell in the current model's rows of rowType 2
     * has a non-empty user answer. Once a blank is found, the remaining rows are skipped by the
     * check at the top of the loop.
     */
    private fun updateNextButtonState() {
        var enabled = true
        mShushiController?.currentModel?.run {
            rows.forEach {
                if (!enabled) return@forEach
                if (it.rowType == 2) {
                    it.cols.forEach {
                        if (it.isFrame) {
                            if (StringUtils.isEmpty(it.userAnswer)) {
                                enabled = false
                                return@forEach
                            }
                        }
                    }
                }
            }
        }
        mVerticalFinishNext.isEnabled = enabled
    }

    override fun onMotionEventActionDown(event: MotionEvent): Boolean {
        val x = event.x
        // Shifts the touch y up by 48 dp before asking the ShuShi view to hit-test. A hit may
        // change the selection, so the button state is rechecked.
        val y = event.y - DensityUtils.dp2px(48)
        val result = mVerticalTypeView.onMotionEventDown(x, y)
        if (result) {
            updateNextButtonState()
        }
        return result
    }

    /**
     * Stroke count for the active stage: the ShuShi controller's value for the selected item, the
     * question controller's value, or 1 when neither stage applies.
     */
    fun getStrokesNum(): Int {
        if (mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer) {
            if (mShushiController != null) {
                return mShushiController!!.getStrokesNum(mVerticalTypeView.mSelectItem)
            } else {
                return 1
            }
        } else {
            return mQuestionsController!!.strokesNum
        }
    }


    /**
     * Starts the native clock only once per activity; later starts go through reStartTime.
     */
    private fun startTime() {
        if (firstEntry) {
            startTime = SystemClock.elapsedRealtime()
            BackgroundExecutor.execute(updateTimeRunnable)
            firstEntry = false
        }
    }

    /**
     * Opens a new interval without resetting timeUsed, so earlier intervals are kept. It does
     * nothing before the first start.
     */
    fun reStartTime() {
        if (!firstEntry) {
            startTime = SystemClock.elapsedRealtime()
            BackgroundExecutor.execute(updateTimeRunnable)
        }
    }

    private fun pauseTime() {
        // This must run before the cancel; startTime is cleared so that a pause with no running
        // start adds nothing to timeUsed.
        if (startTime != 0L) {
            timeUsed += SystemClock.elapsedRealtime() - startTime
            startTime = 0L
        }
        BackgroundExecutor.cancel(updateTimeRunnable)
    }

    /**
     * Elapsed time is the finished intervals plus the running one. Once the web stage is over, the
     * question time (seconds × 1000) is added so the display shows both stages. The total in
     * seconds is written back as the ShuShi controller's time.
     */
    fun onTimeTick() {
        val now = SystemClock.elapsedRealtime()
        var timeUsedMs = timeUsed + now - startTime
        if (mQuestionsController != null) {
            if (mQuestionsController!!.isAllQuestionAnswer || mWebView.visibility == View.GONE) {
                timeUsedMs += mQuestionsController!!.timeUse * 1000
            }
        }
        mVerticalFinishTime.text = stringForTime(timeUsedMs)
        mShushiController?.run {
            timeUse = timeUsedMs / 1000
        }
    }

    /**
     * Formats ms as m:ss and pads a single-digit minute to two digits. Example: 65000 ms gives 65
     * s, "1:05", then "01:05". 600000 ms gives "10:00", which is left as is.
     */
    private fun stringForTime(timeMs: Long): String {
        val totalSeconds = timeMs.toInt() / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60
        if (mFormatBuilder == null) {
            mFormatBuilder = StringBuilder()
        }
        if (mFormatter == null) {
            mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
        }
        mFormatBuilder!!.setLength(0)
        val ret = mFormatter!!.format("%d:%02d", minutes, seconds).toString()
        return if (ret.length == 4) "0$ret" else ret
    }

    /**
     * Question stage over: switch to ShuShi when items remain, otherwise open the result page with
     * the question records after 500 ms. ShuShi over: right counts are summed over both stages and
     * the result page opens after 500 ms.
     */
    fun onGameOver(type: Int) {
        if (type == PracticeMainActivity.ONGAMEOVER_FROM_QUESTION) {
            if (mShushiController != null &&
                    !mShushiController!!.models.isEmpty()) {
                showShuShi(true)
            } else {
                BackgroundExecutor.postDelayed(object : BackgroundTask() {
                    override fun work() {
                        val rightCount = mQuestionsController!!.rightCount
                        val uploadModel = UploadModel(mQuestionsController!!.answerRecorder.records,
                                null, null, mQuestionsController!!.timeUse)
                        startResultActivity(rightCount, uploadModel)
                        finish()
                    }
                }, 500)
            }
        } else if (type == PracticeMainActivity.ONGAMEOVER_FROM_SHUSHI) {
            BackgroundExecutor.postDelayed(object : BackgroundTask() {
                override fun work() {
                    var rightCount = 0
                    var uploadModel: UploadModel? = null
                    // When both stages ran, the upload takes the question records and the ShuShi
                    // models with the ShuShi time, which already includes question time through
                    // onTimeTick. The activity finishes even if no upload was built.
                    if (mQuestionsController != null && mShushiController != null) {
                        rightCount += mQuestionsController!!.rightCount
                        rightCount += mShushiController!!.correctCount
                        uploadModel = UploadModel(mQuestionsController!!.answerRecorder.records,
                                mShushiController!!.models, null, mShushiController!!.timeUse)
                    } else if (mShushiController != null) {
                        rightCount += mShushiController!!.correctCount
                        uploadModel = UploadModel(null, mShushiController!!.models, null, mShushiController!!.timeUse)
                    }
                    if (uploadModel != null)
                        startResultActivity(rightCount, uploadModel)
                    finish()
                }
            }, 500)
        }
    }

    /**
     * mFrom sets the result parameters. 6 gives source "2", result type 6 and "revise". 8 gives
     * "1", 8 and "taskPractice". Any other value gives "1", 4 and "practice". practiceType is true
     * whenever a ShuShi stage exists.
     */
    fun startResultActivity(rightCount: Int = 0, upload: UploadModel) {
        val sourceType = if (mFrom == 6) "2" else "1"
        val resultType =
                when (mFrom) {
                    6 -> 6
                    8 -> 8
                    else -> 4
                }
        val fromType =
                when (mFrom) {
                    6 -> "revise"
                    8 -> "taskPractice"
                    else -> "practice"
                }
        val practiceType = mShushiController != null
        startActivity(PracticeResultActivity.createIntent(baseContext, moduleId,
                sectionId, sectionName, rightCount , questionAmount, upload,
                sourceType, fromType, resultType, practiceType, homeworkId = mHomeWorkId,
                typeArithBookReport = mTypeArithBookReport,
                typeArithBookReportId = mTypeArithBookReportId))
    }

    // 显示数式
    private fun showShuShiEnterAnim() {
        mHandWriteView?.showEnterShushi(PracticeMainActivityShowShuShiEnterAnimClosure<Int>(this))
    }

    /**
     * ShuShi data is loaded up front when the first-enter flag is false. With the animation it is
     * loaded again before the enter animation plays. Without it the ShuShi layout simply replaces
     * the web view.
     */
    private fun showShuShi(showAnim: Boolean) {
        if (!PreferenceUtils.getBoolean(CommonPreference.IS_FIRST_ENTER_SHUSHI_SETTING)) {
            setShuShiData()
        }
        if (showAnim) {
            setShuShiData()
            showShuShiEnterAnim()
        } else {
            mShushiLayout.visibility = View.VISIBLE
            mWebView.visibility = View.GONE
            updateTitle()
        }
        // The finish/next button listener is installed only once the ShuShi stage is shown.
        mVerticalFinishNext.setOnClickListener(PracticeMainActivityShowShuShiClosure(this))
    }

    private fun setShuShiData() {
        if (mShushiController != null && mShushiController?.currentModel != null) {
            mVerticalTypeView.setData(mShushiController!!.currentModel!!)
        }
    }

    companion object {
        /**
         * Static hook field required by the hot-patching library imported here.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Values passed to onGameOver to say which stage ended.
         */
        const val ONGAMEOVER_FROM_SHUSHI = 2
        const val ONGAMEOVER_FROM_QUESTION = 1
        const val VERTICALBUTTON_FINISH = 1//完成或未完成
        const val VERTICALBUTTON_NEXT = 2//下一题

        const val FROM_WRONG_MODULEID = "99"

        /**
         * Builds the launch intent. Each extra key here matches one read back in init or by
         * moduleIdFrom.
         */
        @JvmStatic
        fun createQuestionIntent(context: Context,
                                 moduleId: String = "",
                                 sectionId: String,
                                 sectionName: String,
                                 questionAmount: String,
                                 questions: ArrayList<QuestionModel>,
                                 shushi: ArrayList<ShuShiModel>?,
                                 from: Int,
                                 homeWorkId: Long = 0L,
                                 typeArithBookReport: Long = 0L,
                                 typeArithBookReportId: Long = 0L,
                                 showResultRank: Boolean = false,
                                 moduleIdFrom: Int = 0
                                 ): Intent {
            return Intent(context, PracticeMainActivity::class.java).apply {
                putExtra("INPUT_MODULEID", moduleId)
                putExtra("INPUT_QUESTION", questions)
                putExtra("INPUT_SHUSHI", shushi)
                putExtra("INPUT_SECTIONNAME", sectionName)
                putExtra("INPUT_SECTIONID", sectionId)
                putExtra("INPUT_QUESTIONAMOUNT", questionAmount)
                putExtra("INPUT_FROM", from)
                putExtra("INPUT_HOMEWORK_ID", homeWorkId)
                putExtra("INPUT_TYPEARITHBOOKREPORT", typeArithBookReport)
                putExtra("INPUT_TYPEARITHBOOKREPORTID", typeArithBookReportId)
                putExtra("INPUT_SHOW_RESULT_RANK", showResultRank)
                putExtra("INPUT_DADIAN_moduleId_from", moduleIdFrom)
            }
        }
    }

    override fun onClick(v: View) {
        // Clicks within 500 ms of the last accepted one are ignored for every button.
        if (!checkClick()) return
        when (v.id) {
            R.id.apm_back_img -> {
                // Logs the zero-based index of the question controller if there is one, otherwise
                // of the ShuShi controller, before taking the normal back path.
                val sum = when {
                    mQuestionsController != null -> mQuestionsController?.currentIndex.toString()
                    mShushiController != null -> mShushiController?.currentIndex.toString()
                    else -> ""
                }
                when {
                    mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer -> {
                        if (mShushiController != null) {
                            "KS_N4_2_2".log("moduleId", moduleId, "count", sum, "type","1")
                        }
                    }
                    else -> {
                        "KS_N4_2_2".log("moduleId", moduleId, "count", sum, "type","0")
                    }
                }
                onBackPressed()
            }
            R.id.protect_eye_close -> {
                mProtectEyeLayout.visibility = View.GONE
                if (PreferenceUtils.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE)) {
                    "KS_N4_11_2".log("moduleId", moduleId)
                } else {
                    "KS_N4_8_2".log("moduleId", moduleId)//点击关闭按钮
                }
                PreferenceUtils.setBoolean(CommonPreference.PRACTICE_SETTING_PROTECT_EYE_TIP, true)//一旦弹出，曾经弹出过，不再进行弹动；
            }
            R.id.protect_eye_open -> {
                // Turns eye mode on, persists it along with the tip flag, swaps the tip text and
                // hides the tip after 3 s.
                mProtectEyeOpen.postDelayed({
                    mProtectEyeLayout.visibility = View.GONE
                }, 3000)
                "KS_N4_9_2".log("moduleId", moduleId)//点击打开护眼模式
                mProtectEyeText.text = "可在【我的】-【设置】中关闭护眼模式"
                mProtectEyeOpen.visibility = View.GONE
                EyeProtectOpenUtil.openProtectEye(this@PracticeMainActivity, true)
                PreferenceUtils.setBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE, true)
                PreferenceUtils.setBoolean(CommonPreference.PRACTICE_SETTING_PROTECT_EYE_TIP, true)
            }

            R.id.apm_hand_write_skip -> {
                // Skip needs the animation finished and the recognition controller assigned; until
                // then it is a no-op.
                if (!isAnimationComplete) return
                if (!this::mRecognitionController.isInitialized) {
                    return
                }
                when {
                    mQuestionsController == null || mQuestionsController!!.isAllQuestionAnswer -> {
                        if (mShushiController != null) {
                            // The wrong-answer streak is read before the empty skip submission,
                            // which may reset it, so the log shows the value before the skip.
                            val wrongCountBeforeRefresh = mShushiController!!.wrongAnswerStreak
                            mShushiController!!.onAnswerSubmit(
                                    "",
                                    0,
                                    mShushiController!!.currentIndex,
                                    true)
                            if (mShushiController!!.currentModel != null) {
                                mVerticalTypeView.setData(mShushiController!!.currentModel!!)
                            }
                            // After a skip the next item starts unanswered, so the button goes
                            // back to a disabled finish state.
                            mVerticalFinishNextStatus = PracticeMainActivity.VERTICALBUTTON_FINISH
                            mVerticalFinishNext.text = "完成"
                            mVerticalFinishNext.isEnabled = false
                            updateTitle()
                            "KS_N4_3_2".log("moduleId", moduleId, "wrongCount", wrongCountBeforeRefresh.toString(), "type","1")
                        }
                    }
                    else -> {
                        val wrongCount = mQuestionsController!!.mWrongCount
                        "KS_N4_3_2".log("moduleId", moduleId, "wrongCount", wrongCount.toString(), "type","0")
                        // In the web stage the controller's skip data is sent to the page, which
                        // moves on to the next question.
                        HybridWebView.ActionCallback("feTriggerNextQuestion ", mWebView).call(mQuestionsController?.skipQuestion())
                    }
                }
                disableSkip()
            }
        }
    }

    /**
     * Returns true and stamps the time when more than 500 ms have passed since the last accepted
     * click. The initial stamp of 0 lets the first click through.
     */
    internal fun checkClick(): Boolean {
        if (System.currentTimeMillis() - mFirstClick > 500) {
            mFirstClick = System.currentTimeMillis()
            return true
        }
        return false
    }
}
