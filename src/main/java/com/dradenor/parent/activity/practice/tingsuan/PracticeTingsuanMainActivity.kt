/*
 * Runs a timed practice round in which each question is played as audio and the child answers
 * aloud, with speech recognition checked against the expected answer. onCreate reads the question
 * list from the extras that createQuestionIntent writes, builds a QuestionSession and starts a
 * ready-go countdown; onReadyGoComplete then starts the elapsed-time task and schedules listening.
 * Each question goes through showQuestion (audio fetch), startAnswering (countdown and
 * recognizer), the asrListener callbacks, handleSpeechResult and recordAnswer, which submits to
 * the session and moves on. The flags audioPlaying, answerCorrect, resumed, backTipView and
 * isPracticeStarted are shared by these paths and decide whether audio plays, results count or
 * presses act. Lifecycle callbacks and the exit prompt stop audio and recognition and split the
 * practice time into segments summed in accumulatedTime.
 */
package com.dradenor.parent.activity.practice.tingsuan

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.audio.AudioCache
import app.audio.MediaPlayManager
import app.audio.AudioPlaybackListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.practice.main.PracticeBackTipView
import com.dradenor.parent.activity.practice.main.QuestionModel
import com.dradenor.parent.activity.practice.main.ShuShiModel
import com.dradenor.parent.activity.practice.widget.PracticeProgressView
import com.dradenor.parent.activity.practice.widget.seekbar.DensityUtil
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.NotificationHelper
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.ReadyGoView
import com.dradenor.parent.widget.SoundImageView
import com.dradenor.parent.widget.SoundTextView
import app.prefs.GuideViewHelper
import app.prefs.PreferenceHelper
import com.baidu.homework.common.utils.StringUtils
import practice.tingsuan.AnswerCountdownTimer
import practice.tingsuan.NetworkErrorHandler
import practice.tingsuan.ChineseNumeralConverter
import practice.tingsuan.ConsumeTouchListener
import practice.tingsuan.EnableSoundRunnable
import practice.tingsuan.QuestionSession
import practice.tingsuan.SpokenAnswerNormalizer
import logging.Logger2
import speech2.AsrListenerAdapter
import speech2.Location2
import speech2.VoiceRecognizer
import app.adx.report.EventLogUtils
import task.Task
import task.TaskExecutor
import java.util.ArrayList

/**
 * 听算主页面。
 */
class PracticeTingsuanMainActivity : TitleActivity(), android.view.View.OnClickListener, ReadyGoView.OnReadyGoCompleteListener {

    /**
     * Reset to 0 by resetPracticeState and after a correct answer; final results and recognizer
     * restarts are acted on only while it is above 0.
     */
    internal var questionElapsed: Long = 0
    /**
     * Sum of finished timing segments; pauseTimer adds each segment's length and timerTask adds
     * the running segment on top.
     */
    private var accumulatedTime: Long = 0
    /**
     * Start of the running segment on the elapsedRealtime clock, which keeps counting through
     * device sleep.
     */
    private var segmentStartTime: Long = 0
    /**
     * Latest value written by timerTask, passed to recordAnswer as the answer time.
     */
    internal var totalElapsed: Long = 0
    internal var moduleFrom = 0
    private val mlog: Logger2 = Logger2.getLogger("TingsuanMainActivity")
    private var countDownTimer: AnswerCountdownTimer? = null
    /**
     * True once the current question was answered right; partial and final results are ignored
     * while it holds, and showQuestion clears it.
     */
    internal var answerCorrect = false
    /**
     * Milliseconds between onAsrBegin and onAsrEnd; logged and reset to 0 by recordAnswer.
     */
    private var speechLength: Long = 0
    /**
     * normalizedResult and rawResult collect the partial results of the current answer, joined
     * with "&"; recordAnswer logs and clears both.
     */
    private var normalizedResult: String = ""
    private var rawResult: String = ""
    /**
     * Last address the recognizer reported, sent as SpeechUrl in the final-result log.
     */
    private var audioUrl: String = ""
    private var asrBeginTime: Long = 0
    /**
     * Time of the last accepted click; onClick drops any click within 1000 ms of it, whichever
     * view it comes from.
     */
    private var last_click_time: Long = 0
    /**
     * Non-null while the exit prompt is shown; then showQuestion plays no audio and onPause leaves
     * the timer alone, as onBackPressed already paused it.
     */
    private var backTipView: PracticeBackTipView? = null
    /**
     * Defaults to 1 when the extra is missing; sent as "from" in the onResume event.
     */
    internal var fromSource = 1
    /**
     * True until the first onReadyGoComplete; until then startTimer does nothing and onPause and
     * onResume leave the timer alone.
     */
    private var timerNotStarted = true
    @JvmField
    internal var audioPlaying = false
    /**
     * Stays null when the intent's list is empty, so no audio plays and no listening starts.
     */
    internal var session: QuestionSession? = null
    /**
     * True between onResume and onPause; the delayed audio play in showQuestion starts only while
     * it holds.
     */
    private var resumed = false
    /**
     * currentIndex and totalCount are refilled by refreshProgress on every call; currentIndex is
     * 1-based.
     */
    private var currentIndex = 0
    private var totalCount = 0
    internal var arithBookReport: Long = 0
    internal var arithBookReportId: Long = 0
    internal var voiceRecognizer: VoiceRecognizer? = null
    @Volatile
    private var isPracticeStarted = false

    /**
     * Bound to the looper of the thread that builds the activity; carries the delayed listening
     * start and the next-question step, both dropped by showQuestion before audio plays.
     */
    private val handler = Handler()
    internal var moduleId: String = ""
    internal var sectionName: String = ""
    internal var sectionId: String = ""
    internal var questionAmount: String = ""
    /**
     * Wall-clock ms when listening started and when its first partial result came;
     * onAsrFinalResult derives useTime from them, and firstResultTime 0 means no partial yet.
     */
    private var speechStartTime = 0L
    private var firstResultTime = 0L
    internal var showResultRank = false

    /**
     * Removed from rootView and set to null 200 ms after the ready-go completes.
     */
    private var readyGoView: ReadyGoView? = null

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        // The views and the reset that NetworkErrorHandler reaches when the question audio fails.
        @JvmStatic
        fun micIconOf(activity: PracticeTingsuanMainActivity): ImageView = activity.micIcon

        @JvmStatic
        fun speakerIconOf(activity: PracticeTingsuanMainActivity): ImageView = activity.speakerIcon

        @JvmStatic
        fun resetPracticeStateOf(activity: PracticeTingsuanMainActivity) = activity.resetPracticeState("")

        @JvmStatic
        fun networkErrorViewOf(activity: PracticeTingsuanMainActivity): TextView = activity.networkErrorView

        @JvmStatic
        fun tipTextOf(activity: PracticeTingsuanMainActivity): TextView = activity.tipText

        /**
         * Builds the launch intent; its keys must match those onCreate reads. questions goes in as
         * a Serializable list, and onCreate finishes at once if it cannot be read back as one.
         */
        @JvmStatic
        fun createQuestionIntent(
            context: Context,
            moduleId: String = "",
            sectionId: String,
            sectionName: String,
            questionAmount: String,
            questions: ArrayList<QuestionModel>,
            wrongData: ArrayList<ShuShiModel>?,
            fromSource: Int,
            typeArithbookreport: Long = 0,
            typeArithbookreportId: Long = 0,
            showResultRank: Boolean = false,
            moduleFrom: Int,
        ): Intent {
            val intent = Intent(context, PracticeTingsuanMainActivity::class.java)
            intent.putExtra("INPUT_MODULEID", moduleId)
            intent.putExtra("INPUT_QUESTION", questions)
            intent.putExtra("INPUT_SECTIONNAME", sectionName)
            intent.putExtra("INPUT_SECTIONID", sectionId)
            intent.putExtra("INPUT_QUESTIONAMOUNT", questionAmount)
            intent.putExtra("INPUT_FROM", fromSource)
            intent.putExtra("INPUT_TYPEARITHBOOKREPORT", typeArithbookreport)
            intent.putExtra("INPUT_TYPEARITHBOOKREPORTID", typeArithbookreportId)
            intent.putExtra("INPUT_SHOW_RESULT_RANK", showResultRank)
            intent.putExtra("INPUT_DADIAN_moduleId_from", moduleFrom)
            return intent
        }
    }

    /**
     * Called on a correct answer and on skip. Plays the effect for rightString, turns the current
     * question and the collected recognition data into the key/value array the next final-result
     * log sends, clears that data, then submits to the session; a positive time is stored as
     * session.startTime. The progress refresh 400 ms later is skipped for the last question: with
     * 10 questions, index 9 gives 10 - 9 = 1 and returns.
     */
    @Synchronized
    fun recordAnswer(answer: String, isRight: Int, index: Int, isShow: Boolean, time: Long, rightString: String) {
        playFeedbackSound(rightString)
        val id = session?.getCurrentQuestion()?.question

        val map = mapOf(
            "SubjectContent" to id.toString(),
            "isRight" to isRight.toString(),
            "OriRecogResult" to rawResult,
            "FinalRecogResult" to normalizedResult,
            "SpeechLength" to speechLength.toString(),
        )
        // flatMap turns each entry into its key then its value, e.g. [SubjectContent, q, isRight,
        // 1, ...], ready to spread into logParams.
        speechLogParams = map.flatMap { it.toPair().toList() }.toTypedArray()
        rawResult = ""
        normalizedResult = ""
        speechLength = 0
        session?.submitAnswer(answer, isRight, index, isShow)
        if (time > 0) {
            session?.startTime = time
        }
        val current = session
        if (current != null && current.questions.size - index == 1) {
            return
        }
        titleView.postDelayed({ refreshProgress() }, 400)
    }

    /**
     * Turns one recognized phrase into digits and checks it against the current answer;
     * synchronized with recordAnswer so a result and a submit do not interleave on this activity.
     */
    @Synchronized
    fun handleSpeechResult(result: String, isFinal: Boolean) {
        try {
            var invalid = false

            if (session?.isFinished == true) return

            // Digits are used as they are; otherwise symbols are replaced and the phrase
            // normalized, then Chinese numerals are converted if it is still not digits, and
            // anything still not digits is invalid.
            val isChineseDigits = ChineseNumeralConverter.isDigits(result)
            var converted: String

            if (isChineseDigits) {
                converted = result
            } else {
                converted = SpokenAnswerNormalizer.normalizeAnswer(
                    SpokenAnswerNormalizer.replaceSymbols(result)
                )
                if (!ChineseNumeralConverter.isDigits(converted)) {
                    converted = ChineseNumeralConverter.convertToDigits(converted)
                    if (!ChineseNumeralConverter.isDigits(converted)) {
                        invalid = true
                    }
                }
            }

            // Answers longer than five characters are refused, e.g. "123456".
            if (converted.length > 5) {
                invalid = true
            }

            // Only partial results go into the log strings; invalid ones are kept too, as this
            // runs before the invalid check.
            if (!isFinal) {
                if (rawResult.isNotEmpty()) {
                    rawResult += "&"
                    rawResult += result
                    normalizedResult += "&"
                    normalizedResult += converted
                } else {
                    rawResult += result
                    normalizedResult += converted
                }
            }

            if (invalid) return

            recognizedText.text = converted

            // Exact string match with the stored answer; a wrong result only shows the error icon
            // and waits for more speech, nothing is submitted.
            if (session!!.getCurrentQuestion().answer == converted) {
                answerCorrect = true
                // Recognition and the countdown stop before the answer is recorded, so neither
                // runs on into the next question.
                voiceRecognizer?.stopRecognition()
                countDownTimer?.cancel()
                resultIcon.setImageResource(R.drawable.icon_tick)
                progressBar.progress = 0
                questionElapsed = 0
                recordAnswer(converted, 1, session!!.currentIndex, false, totalElapsed, "right")
                // The next question appears after 1000 ms, leaving the tick in view.
                handler.postDelayed(Runnable { showQuestion() }, 1000)
            } else {
                answerCorrect = false
                resultIcon.setImageResource(R.drawable.icon_error)
            }
        } catch (e: Throwable) {
            answerCorrect = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the screen on while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_tingsuan_question)
        setSwapBackEnabled(false)
        setTitleVisible(false)

        // A missing or wrongly typed extra gives null; the activity then shows a toast and
        // finishes before setting up anything else.
        @Suppress("UNCHECKED_CAST")
        val data = intent.getSerializableExtra("INPUT_QUESTION") as? ArrayList<QuestionModel>
        if (data == null) {
            ToastUtils.showToast("数据为空！")
            finish()
            return
        }

        moduleId = intent.getStringExtra("INPUT_MODULEID") ?: ""
        sectionName = intent.getStringExtra("INPUT_SECTIONNAME") ?: ""
        sectionId = intent.getStringExtra("INPUT_SECTIONID") ?: ""
        questionAmount = intent.getStringExtra("INPUT_QUESTIONAMOUNT") ?: ""
        fromSource = intent.getIntExtra("INPUT_FROM", 1)
        arithBookReport = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORT", 0)
        arithBookReportId = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORTID", 0)
        showResultRank = intent.getBooleanExtra("INPUT_SHOW_RESULT_RANK", false)
        moduleFrom = intent.getIntExtra("INPUT_DADIAN_moduleId_from", 0)

        // An empty list leaves session null; the null checks in the later paths then keep the
        // round from playing or listening.
        if (data.size > 0) {
            session = QuestionSession(this, data, sectionId, data.size.toString())
        }

        soundImageView.setOnClickListener(this)
        soundImageView.setImageResource(R.drawable.icon_takephoto)
        skipButton.setOnClickListener(this)
        titleView.setOnClickListener(this)
        micIcon.setOnClickListener(this)
        networkErrorView.setOnClickListener(this)

        // asrListener and timerTask are property initializers, built with the object, so they
        // exist before onCreate uses them.
        voiceRecognizer = VoiceRecognizer(this, asrListener)

        readyGoView = ReadyGoView(this).also { it.mOnReadyGoCompleteListener = this }
        rootView.addView(readyGoView)
        readyGoView?.startReadyGo()
        // The first question's audio starts with the ready-go, so its pending-start clearing runs
        // before onReadyGoComplete schedules the listening; results heard while it plays are
        // ignored, and its end starts the answer time.
        showQuestion()

        NotificationHelper.markNotifyBehaviorInitialized()
    }

    private val lightBackground = false

    /**
     * lightBackground is a constant false, so this always returns the first colour.
     */
    fun getReadyGoBackgroundColor(): Int? = if (!lightBackground) -0x1000000 else -0xc0c0d

    override fun onReadyGoComplete() {
        isPracticeStarted = true

        // Only the first completion starts the clock; later calls leave the running segment alone.
        if (timerNotStarted) {
            segmentStartTime = SystemClock.elapsedRealtime()
            TaskExecutor.post(timerTask)
            timerNotStarted = false
        }

        questionText.text = "请听题"
        questionText.visibility = android.view.View.VISIBLE
        contentView.visibility = android.view.View.GONE
        hintText.visibility = android.view.View.GONE
        resultIcon.setImageBitmap(null)
        micIcon.setImageResource(R.drawable.icon_voice)
        speakerIcon.setImageResource(R.drawable.icon_voice_play)
        resetPracticeState("")
        scheduleAsrStart()

        rootView.postDelayed({
            rootView.removeView(readyGoView)
            readyGoView = null
            refreshProgress()
        }, 200)

        // Low means below 20 % of the maximum, truncated: with a maximum of 15 the limit is 3, so
        // volume 2 shows the toast and 3 does not.
        val lowVolume = AudioCache.player.getVolume() < (AudioCache.player.getMaxVolume() * 0.2f).toInt()

        if (lowVolume) {
            ToastUtils.showToast(getString(R.string.tingsuan_practice_low_volume))
            EventLogUtils.logParams("DICTATION_VOLUME_LOW_TOAST")
        }
    }

    /**
     * Clears the answer view and stops recognition and the countdown; it does not stop audio, so
     * callers that need silence stop AudioCache.player themselves. Also reached from
     * NetworkErrorHandler through resetPracticeStateOf.
     */
    internal fun resetPracticeState(hint: String) {
        progressBar.progress = 0
        tipText.text = hint
        questionElapsed = 0
        recognizedText.text = ""
        resultIcon.setImageBitmap(null)
        spectrumView.stop()
        spectrumView.visibility = android.view.View.GONE
        voiceRecognizer?.stopRecognition()
        countDownTimer?.cancel()
    }

    /**
     * Shows the 1-based position, e.g. session index 2 of 5 gives "3/5", with "3" at 20 dp in a
     * dark colour and "/5" at 14 dp in grey, and sets the progress bar to 3 of 5.
     */
    private fun refreshProgress() {
        currentIndex = 0
        totalCount = 0
        session?.let {
            currentIndex = it.currentIndex + 1
            totalCount = it.questions.size
        }

        // If the 1-based index passes the count, the title keeps its old text.
        if (currentIndex <= totalCount) {
            val progressText = "$currentIndex/$totalCount"
            val slashIndex = progressText.indexOf("/")
            val spannable = SpannableStringBuilder(progressText)
            val currentSize = DensityUtil.dpToPx(this, 20.0f)
            val totalSize = DensityUtil.dpToPx(this, 14.0f)
            spannable.setSpan(AbsoluteSizeSpan(currentSize), 0, slashIndex, 18)
            spannable.setSpan(AbsoluteSizeSpan(totalSize), slashIndex, progressText.length, 18)
            val currentColor = ForegroundColorSpan(Color.parseColor("#141414"))
            val totalColor = ForegroundColorSpan(Color.parseColor("#9DA0A3"))
            spannable.setSpan(currentColor, 0, slashIndex, 33)
            spannable.setSpan(totalColor, slashIndex, progressText.length, 33)
            titleView.text = spannable
            titleView.visibility = android.view.View.VISIBLE
        }

        // Also true with no session, where both are 0.
        if (currentIndex == totalCount) {
            skipButton.text = "完成"
        }

        progressView.visibility = android.view.View.VISIBLE
        progressView.setMax(totalCount.toFloat())
        progressView.setProgress(currentIndex.toFloat())
    }

    /**
     * Resets the view to the listen prompt, then plays the current question's audio after a short
     * delay.
     */
    private fun showQuestion() {
        networkErrorView.visibility = android.view.View.GONE
        answerCorrect = false
        val q = session?.getCurrentQuestion()
        val questionLog = "question=${q?.question} a=${q?.answer}"
        mlog.i(questionLog)
        questionText.textSize = 36.0f
        questionText.text = "请听题"
        questionText.visibility = android.view.View.VISIBLE
        contentView.visibility = android.view.View.GONE
        hintText.visibility = android.view.View.GONE
        resultIcon.setImageBitmap(null)
        micIcon.setImageResource(R.drawable.icon_voice)
        speakerIcon.setImageResource(R.drawable.icon_voice_play)
        // After 100 ms the audio is fetched only if the question has a voice URL, nothing is
        // playing, the activity is resumed, the session is not finished and no exit prompt is up.
        skipButton.postDelayed(Runnable {
            val audioUrl = q?.voiceUrl ?: return@Runnable
            if (!audioPlaying && resumed) {
                if (session == null || session?.isFinished != true) {
                    if (backTipView == null) {
                        // Drops every pending handler message, including a scheduled listening
                        // start and a queued next-question step, so the recognizer does not start
                        // over the audio.
                        handler.removeCallbacksAndMessages(null)
                        EventLogUtils.logParams("DICTATION_AUDIO_PLAY")
                        audioPlaying = true
                        resetPracticeState("")
                        mlog.i("playAudio = $audioUrl")

                        AudioCache.currentUrl = audioUrl
                        AudioCache.instance.fetchAudio(
                            audioUrl,
                            AudioPlaybackListener(NetworkErrorHandler(this@PracticeTingsuanMainActivity, audioUrl))
                        )
                    }
                }
            }
        }, 100)

        skipButton.postDelayed({ refreshProgress() }, 400)
    }

    /**
     * Plays nothing when sound effects are off or rightString is empty or any value other than
     * "right" and "wrong".
     */
    private fun playFeedbackSound(rightString: String?) {
        if (!PreferenceHelper.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS)) return
        if (StringUtils.isEmpty(rightString)) return

        if (rightString == "right") {
            MediaPlayManager.getInstance().playRawResource(R.raw.right)
            return
        }

        if (rightString == "wrong") {
            MediaPlayManager.getInstance().playRawResource(R.raw.error)
        }
    }

    override fun onClick(view: android.view.View) {
        if (System.currentTimeMillis() - last_click_time > 1000) {
            last_click_time = System.currentTimeMillis()
        } else {
            return
        }

        // soundImageView is looked up by iv_titlebar_back and micIcon by tv_sound, so their
        // presses land in those branches.
        when (view.id) {
            R.id.retry_btn -> {
                networkErrorView.visibility = android.view.View.GONE
                resetPracticeState("")
                // Listening restarts after the usual 1000 ms delay without replaying the question.
                scheduleAsrStart()
            }

            R.id.tv_sound -> {
                // Replays the current question, but not over audio already playing.
                if (audioPlaying) return
                EventLogUtils.logParams("KS_N4_14_2")
                resetPracticeState("")
                showQuestion()
            }

            R.id.skip_button -> {
                if (!isPracticeStarted) return
                var wrongCount = 0

                if (session != null && session?.isFinished != true) {
                    audioPlaying = false
                    AudioCache.player.stopPlayback()
                    resetPracticeState("")
                    // wrongStreak is read before the empty answer is submitted, so the event
                    // reports the streak before this skip.
                    wrongCount = session!!.wrongStreak
                    // isRight 0 with isShow true; the empty rightString means no effect sound.
                    recordAnswer("", 0, session!!.currentIndex, true, totalElapsed, "")
                    skipButton.postDelayed({
                        if (session != null && session?.isFinished != true) {
                            showQuestion()
                        }
                    }, 100)
                }

                // Logged even when the session is missing or finished, with wrongCount 0.
                EventLogUtils.logParams(
                    "KS_N4_3_2",
                    "moduleId", moduleId,
                    "wrongCount", wrongCount.toString(),
                    "type", "2",
                    "moduleId_from", moduleFrom.toString()
                )
                // Further skip presses are blocked until EnableSoundRunnable runs 300 ms later.
                skipButton.isEnabled = false
                skipButton.postDelayed(EnableSoundRunnable(this), 300)
            }

            R.id.iv_titlebar_back -> {
                EventLogUtils.logParams(
                    "KS_N4_2_2",
                    "moduleId", moduleId,
                    "count", session?.currentIndex?.toString() ?: "",
                    "type", "2",
                    "moduleId_from", moduleFrom.toString()
                )
                onBackPressed()
            }
        }
    }

    /**
     * Stops the timer task, audio player, spectrum, countdown and recognizer, then releases the
     * recognizer.
     */
    override fun onDestroy() {
        super.onDestroy()
        TaskExecutor.remove(timerTask)
        AudioCache.player.stopPlayback()
        AudioCache.player.shutDownPlayer()
        spectrumView.stop()
        voiceRecognizer?.stopRecognition()
        countDownTimer?.cancel()
        voiceRecognizer?.release()
    }

    /**
     * Adds the running segment to accumulatedTime: a segment started at 10 000 and paused at 13
     * 500 adds 3 500 ms.
     */
    private fun pauseTimer() {
        accumulatedTime += SystemClock.elapsedRealtime() - segmentStartTime
        TaskExecutor.remove(timerTask)
    }

    /**
     * Before the first ready-go completes this does nothing, so the clock never starts early.
     */
    private fun startTimer() {
        if (!timerNotStarted) {
            segmentStartTime = SystemClock.elapsedRealtime()
            TaskExecutor.post(timerTask)
        }
    }

    /**
     * Ignored until the ready-go finishes; otherwise toggles the exit prompt.
     */
    override fun onBackPressed() {
        if (!isPracticeStarted) return

        // A second back press while the prompt is up acts like choosing to stay.
        if (backTipView != null) {
            if (session != null && session?.isFinished != true) {
                startTimer()
                resetPracticeState("")
                scheduleAsrStart()
            }
            GuideViewHelper.dismiss(backTipView)
            backTipView = null
            return
        }

        try {
            val view = PracticeBackTipView(this)
            backTipView = view
            var index = 0
            var total = 0
            session?.let {
                index = it.currentIndex
                total = it.questions.size
            }
            backTipView?.setData(index, total, moduleId)

            backTipView?.setMClickListener(object : PracticeBackTipView.ClickListener {
                override fun stayClick() {
                    if (session != null && session?.isFinished != true) {
                        startTimer()
                        resetPracticeState("")
                        scheduleAsrStart()
                    }
                    GuideViewHelper.dismiss(backTipView)
                    backTipView = null
                }

                // Leaves through the base class's back handling rather than this override, so the
                // prompt is not shown again.
                override fun exitClick() {
                    backTipView = null
                    AudioCache.player.stopPlayback()
                    audioPlaying = false
                    super@PracticeTingsuanMainActivity.onBackPressed()
                }
            })

            backTipView?.setOnTouchListener(ConsumeTouchListener())

            // While the prompt is up the clock is paused and audio and recognition are stopped.
            if (session != null && session?.isFinished != true) {
                pauseTimer()
                AudioCache.player.stopPlayback()
                audioPlaying = false
                resetPracticeState("")
            }

            rootView.addView(backTipView)
        } catch (e: Exception) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false

        // Skipped when the exit prompt is up, since onBackPressed already paused the clock, and
        // when the round has not started or is over.
        if (!timerNotStarted && backTipView == null && session != null && session?.isFinished != true) {
            pauseTimer()
        }

        audioPlaying = false
        AudioCache.player.stopPlayback()
        resetPracticeState("")
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        EventLogUtils.logParams(
            "KS_N4_1_1",
            "moduleId", moduleId,
            "from", fromSource.toString(),
            "type", "2",
            "no", questionAmount,
            "moduleType", "4",
        )

        // Audio is not replayed on resume; only the clock and the delayed listening start again.
        if (!timerNotStarted && session != null && session?.isFinished != true) {
            startTimer()
            resetPracticeState("")
            scheduleAsrStart()
        }
    }

    // Updates the total elapsed practice time every 300 ms.
    private val timerTask: Task = object : Task() {
        // elapsed = accumulated + running segment, e.g. 5 000 + (21 200 - 20 000) = 6 200 ms; once
        // the session is finished session.startTime is added too.
        override fun work() {
            val currentTime = SystemClock.elapsedRealtime()
            var elapsed = accumulatedTime + currentTime - segmentStartTime

            if (session != null && session?.isFinished == true) {
                elapsed += session!!.startTime
            }

            totalElapsed = elapsed
            // Reposts itself, so it runs until pauseTimer or onDestroy removes it.
            TaskExecutor.postDelayed(this, 300)
        }
    }

    /**
     * Receives recognizer callbacks; results are passed on only while the question is neither
     * answered nor playing.
     */
    private val asrListener = object : AsrListenerAdapter() {
        // onAsrBegin and onAsrEnd bracket the speech to give speechLength.
        override fun onAsrBegin() {
            asrBeginTime = System.currentTimeMillis()
        }

        override fun onAsrEnd() {
            speechLength = System.currentTimeMillis() - asrBeginTime
        }

        // For these error codes the answer state is reset and the retry view shown, whose press
        // restarts listening.
        override fun onAsrFinishError(errorCode: Int, subCode: Int, errorMessage: String, subDesc: String?, recogResult: Location2) {
            if (errorCode == 1 || errorCode == 2 || errorCode == 101) {
                resetPracticeState("")
                networkErrorView.visibility = android.view.View.VISIBLE
                tipText.text = "网络不可用，请检查网络设置"
            }
        }

        override fun onAsrPartialResult(results: Array<String>?, recogResult: Location2) {
            mlog.i("onAsrPartialResult=${results?.get(0)} audioUrl=${recogResult.address}")
            // Kept only for the first partial after each listening start, which resets it to 0.
            if (firstResultTime == 0L) {
                firstResultTime = System.currentTimeMillis()
            }
            audioUrl = recogResult.address
            if (!answerCorrect && !audioPlaying) {
                handleSpeechResult(results?.get(0).toString(), false)
            }
        }

        override fun onAsrFinalResult(results: Array<String>?, recogResult: Location2) {
            // Seconds from the listening start to the first partial, e.g. 3 500 ms gives 3.5;
            // recTime subtracts the recognizer's latitude and longitude values from it.
            val useTime = (firstResultTime - speechStartTime) / 1000.0
            val start = recogResult.latitude
            val length = recogResult.longitude
            val recTime = useTime - start - length
            val speechDebugInfo = "  start=$start" +
                "  length=$length" +
                "  useTime=$useTime" +
                "  recTime=$recTime"
            if (!StringUtils.isEmpty(recogResult.address)) {
                audioUrl = recogResult.address
            }
            // speechLogParams stays set after recordAnswer, so this logs the most recently
            // recorded answer; before the first one nothing is logged.
            val params = speechLogParams
            if (params != null) {
                EventLogUtils.logParams(
                    "SPEECH_RECOGNITION",
                    *params,
                    "SpeechUrl",
                    audioUrl,
                    "start",
                    recogResult.latitude.toString(),
                    "length",
                    recogResult.longitude.toString(),
                    "useTime",
                    useTime.toString(),
                    "recTime",
                    recTime.toString(),
                )
            }
            mlog.i("onAsrFinalResult=${results?.get(0)}$speechDebugInfo ${speechLogParams?.contentToString()}")
            // Final results also need questionElapsed above 0; unlike partial ones they are not
            // added to the log strings.
            if (questionElapsed > 0 && !answerCorrect && !audioPlaying) {
                handleSpeechResult(results?.get(0).toString(), true)
            }
        }

        override fun onAsrExit() {
            // Restarts the recognizer with an 800 argument while an answer period runs.
            if (questionElapsed > 0) {
                voiceRecognizer?.restartRecognition(800)
            }
        }

        override fun onAsrVolume(volumePercent: Int, volume: Int) {
            // Feeds each volume reading to the spectrum animation.
            spectrumView.addVolume(volumePercent)
        }
    }

    /**
     * The question's audio has played to its end (MediaPlayManager): the answer time starts, its
     * countdown runs and listening begins at once.
     */
    internal fun startAnswering() {
        if (session == null || session?.isFinished == true) return
        // Cancels any earlier countdown so only one runs.
        countDownTimer?.cancel()
        countDownTimer = AnswerCountdownTimer(this).also { it.start() }
        // Resets the timing that onAsrFinalResult turns into useTime.
        speechStartTime = System.currentTimeMillis()
        firstResultTime = 0
        voiceRecognizer?.startRecognition()
    }

    /** After the audio the "listen" prompt gives way to the answer area. */
    internal fun setQuestionContent() {
        questionText.visibility = android.view.View.GONE
        contentView.visibility = android.view.View.VISIBLE
    }

    /**
     * Does nothing once the session is finished or missing.
     */
    internal fun scheduleAsrStart() {
        if (session != null && session?.isFinished != true) {
            // Starts listening for the spoken answer after a short delay.
            val r = Runnable {
                speechStartTime = System.currentTimeMillis()
                firstResultTime = 0
                voiceRecognizer?.startRecognition()
            }
            // The 1000 ms wait lives on handler, so showQuestion's purge cancels it if audio
            // starts first.
            handler.postDelayed(r, 1000)
        }
    }

    /**
     * Alternating key/value pairs built by recordAnswer and spread into the SPEECH_RECOGNITION
     * event.
     */
    private var speechLogParams: Array<String>? = null

    /**
     * Views are looked up lazily on first access, so they are read only after setContentView in
     * onCreate.
     */
    private val recognizedText: TextView by lazyFindActivityView(2131298859)
    private val hintText: TextView by lazyFindActivityView(2131298864)
    private val skipButton: com.dradenor.parent.widget.SoundTextView by lazyFindActivityView(R.id.skip_button)

    /** The skip button, which EnableSoundRunnable enables again after its short pause. */
    fun getSoundTextView(): com.dradenor.parent.widget.SoundTextView = skipButton

    private val titleView: TextView by lazyFindActivityView(2131299752)
    private val progressView: PracticeProgressView by lazyFindActivityView(2131298908)
    private val questionText: TextView by lazyFindActivityView(2131298860)
    private val contentView: android.view.View by lazyFindActivityView(2131298862)
    internal val progressBar: ProgressBar by lazyFindActivityView(2131298858)
    private val resultIcon: ImageView by lazyFindActivityView(2131298855)
    internal val spectrumView: SpectrumView by lazyFindActivityView(2131298865)
    internal val tipText: TextView by lazyFindActivityView(2131298857)
    /**
     * Retry view, shown on recognizer network errors.
     */
    private val networkErrorView: TextView by lazyFindActivityView(R.id.retry_btn)
    internal val micIcon: ImageView by lazyFindActivityView(R.id.tv_sound)
    internal val speakerIcon: ImageView by lazyFindActivityView(2131298861)
    private val soundImageView: com.dradenor.parent.widget.SoundImageView by lazyFindActivityView(R.id.iv_titlebar_back)
}
