/*
 * Runs one recitation session: the user recites an article aloud, speech recognition updates the
 * article page, and the session ends on a result screen. SpeakRecognition is built in onCreate,
 * started in onStart and stopped in onStop, and each recognition change makes the ArticlePage
 * refresh. When the page reports completion, toResultWorker goes to BackgroundTasks with a 1000
 * delay, and toResult then turns error words, tips and elapsed seconds into a score for
 * ReciteResultActivity. Elapsed time is kept across pause and resume in mAlreadyUseTime plus
 * mStartTime. A no-speech watchdog (asrSpeakCheckRunnable) is re-armed on each partial ASR result.
 */
package com.dradenor.parent.activity.recite

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.d.BackgroundTasks
import com.baidu.homework.common.d.BackgroundWorker
import com.baidu.homework.common.utils.n
import com.dradenor.parent.R
import com.dradenor.parent.activity.recite.entiry.Article
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.IntentUtils
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.permission.PermissionCheck

import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale

class ReciteDetailActivity : BaseReciteActivity(), View.OnClickListener {

    /**
     * Read from the intent extras, and only passed on to logs and to ResultInfo.
     */
    var articleId: Int = 0
    private val mArticlePage by id<ArticlePage>(R.id.ard_article)
    lateinit var mArticle: Article
    /**
     * Counts successful hints only; each one costs 2 points in getScore and is sent to the result
     * screen.
     */
    var tipCount = 0
    /**
     * Stops the no-speech dialog from stacking; set in onNoSpeakCheck and cleared by its continue
     * button or by cancelling it.
     */
    var isNoSpeakDialogShowing = false
    private val againText by id<TextView>(R.id.ard_again)
    private val timeText by id<TextView>(R.id.ard_time)
    private val tipText by id<TextView>(R.id.ard_tip)
    private val mWaveImg by id<ImageView>(R.id.ard_wave)
    private val mPermissionTips by id<ImageView>(R.id.ard_permission_tips)
    /**
     * Milliseconds from earlier resumed stretches, added in onPause; resetRecite sets it back to
     * zero.
     */
    private var mAlreadyUseTime: Long = 0
    /**
     * elapsedRealtime at the start of the current stretch, set in onResume and resetRecite.
     */
    private var mStartTime: Long = 0
    /**
     * Whole seconds of reciting, updated by refreshTime and sent with the result.
     */
    private var mUseTime: Int = 0
    private var mArticleType = 1
    lateinit var speakRecognition: SpeakRecognition

    companion object {
        private val DEBUG = BaseApplication.isQaOrDebug()

        private const val REQ_RESULT = 1

        private const val INPUT_ARTICLE_ID = "INPUT_ARTICLE_ID"
        private const val INPUT_ARTICLE_TYPE = "INPUT_ARTICLE_TYPE"
        private const val INPUT_ARTICLE = "INPUT_ARTICLE"

        /**
         * onCreate reads the article back with getSerializableExtra and finishes the screen if it
         * is missing or not an Article.
         */
        fun createIntent(context: Context, articleId: Int, articleType: Int, article: Article): Intent {
            val intent = Intent(context, ReciteDetailActivity::class.java)
            intent.putExtra(INPUT_ARTICLE_ID, articleId)
            intent.putExtra(INPUT_ARTICLE_TYPE, articleType)
            intent.putExtra(INPUT_ARTICLE, article)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recite_detail)
        setTitleVisible(false)

        articleId = intent.getIntExtra(INPUT_ARTICLE_ID, 0)
        // On a missing article the screen finishes and onCreate returns at once, so none of the
        // setup below runs.
        mArticle = intent.getSerializableExtra(INPUT_ARTICLE) as? Article ?: run {
            finish()
            return
        }

        mArticleType = intent.getIntExtra(INPUT_ARTICLE_TYPE, 1)
        // Type 4 is the only value that changes the page style; any other type keeps the default.
        if (mArticleType == 4) {
            mArticlePage.setArticleStyle(false)
        }
        mArticlePage.mode = 1
        mArticlePage.mArticle = mArticle
        // Completion waits before the result screen opens; onDestroy drops toResultWorker so a
        // finished screen never opens a result.
        mArticlePage.reciteCompleteListener = {
            BackgroundTasks.a(toResultWorker, 1000)
        }


        val recognition = ReciteRecognition(mArticle)
        speakRecognition = SpeakRecognition(this, recognition)
        speakRecognition.setOnRecognitionChangeListener {
            mArticlePage.refreshPage()
        }
        // Every partial ASR result counts as speech and restarts the 20-second no-speech
        // countdown.
        speakRecognition.setOnASRPartialListener {
            resetSpeakCheck()
        }
        // Readiness hides the permission hint that the error listener below may have shown.
        speakRecognition.setOnReadyListener {
            mPermissionTips.visibility = View.GONE
        }
        speakRecognition.setOnErrorListener { error: Int, subError: Int ->
            // show the permission hint for these SDK errors
            if (error == 9 && subError == 9001 || error == 3 && subError == 3001) {
                if (mPermissionTips.visibility != View.VISIBLE) {
                    mPermissionTips.visibility = View.VISIBLE
                }
            }

            log("VOICE_SDK_RETURN_ERROR",
                    "error", error.toString(),
                    "subError", subError.toString())

        }
        speakRecognition.setDEBUG(DEBUG)

        againText.setOnClickListener(this)
        tipText.setOnClickListener(this)
        findViewById<View>(R.id.ard_back).setOnClickListener(this)
        findViewById<View>(R.id.ard_feed_error).setOnClickListener(this)
        mPermissionTips.setOnClickListener(this)
        // The debug dump is reachable only in QA or debug builds, by long-pressing the hint
        // button.
        if (DEBUG) {
            tipText.setOnLongClickListener {
                saveDebug()
                true
            }
        }
        // If the wave drawable fails to load, even with OutOfMemoryError, mWaveImg keeps no
        // AnimationDrawable, and the wave start and stop calls do nothing.
        try {
            val drawable = ContextCompat.getDrawable(this, R.drawable.recite_detail_wave)
            mWaveImg.setImageDrawable(drawable)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val i = n.c(RecitePreference.KEY_TIP_SOUND)
        if (i <= 1) {
            n.a(RecitePreference.KEY_TIP_SOUND, i + 1)
            ToastUtil.showToast(AppContext.getContext(), "请靠近手机大声背诵", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Drops any pending no-speech check and arms a new one, so the dialog appears only after a
     * full NO_SPEAK_CHECK_INTERVAL without partial results.
     */
    fun resetSpeakCheck() {
        BackgroundTasks.c(asrSpeakCheckRunnable)
        BackgroundTasks.a(asrSpeakCheckRunnable, NO_SPEAK_CHECK_INTERVAL)
    }

    @SuppressLint("SdCardPath")
    private fun saveDebug() {
        // writeText replaces recite.log each time, writing a 50-character separator, the current
        // date-time, the article as Gson JSON and the recognition feed content.
        if (PermissionCheck.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val debug = speakRecognition.getFeedContent()
            val file = File(Environment.getExternalStorageDirectory(), "recite.log")
            file.writeText("=".repeat(50) + "\n" + DateFormat.getDateTimeInstance().format(Date()) + "\n" + com.baidu.homework.common.net.core.a.GsonProvider.getGson().toJson(mArticle) + "\n" + debug)
            ToastUtil.showToast(AppContext.getContext(), "测试信息保存成功，请联系相关rd跟进！", Toast.LENGTH_SHORT)
        } else {

            ToastUtil.showToast(AppContext.getContext(), "无SD卡读写权限，无法保存", Toast.LENGTH_SHORT)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id ?: return

        @Suppress("IfThenToSafeAccess")
        when (id) {
            R.id.ard_back -> {
                // onBackPressed only shows the leave confirmation, so this click does not close
                // the screen by itself.
                onBackPressed()
                log("RECITE_RECITEPAGE_BACK_CLICK", "gradeId", gradeId.toString(),
                        "articleId", articleId.toString(),
                        "atype", mArticleType.toString())
            }
            R.id.ard_feed_error -> {
                ReciteUtils.entryReportError(this)
                log("RECITE_RECITEPAGE_REPORT_CLICK")
            }
            R.id.ard_again -> {
                log("RECITE_RECITEPAGE_RERECITE_CLICK", "gradeId", gradeId.toString(),
                        "articleId", articleId.toString(),
                        "atype", mArticleType.toString())
                try {
                    // Exceptions from showing the confirmation are swallowed, so a failed dialog
                    // leaves the session untouched.
                    dialogUtil.a(this, "", "取消", "确定", object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                        override fun OnLeftButtonClick() {
                            log("RECITE_RECITEPAGE_ALERTC_BACK_CLICK", "gradeId", gradeId.toString(),
                                    "articleId", articleId.toString(),
                                    "atype", mArticleType.toString())
                        }

                        override fun OnRightButtonClick() {
                            resetRecite()
                            log("RECITE_RECITEPAGE_ALERTC_CONTINUE_CLICK", "gradeId", gradeId.toString(),
                                    "articleId", articleId.toString(),
                                    "atype", mArticleType.toString())
                        }
                    }, "确定重新背诵吗？")
                } catch (e: Exception) {
                }
            }
            R.id.ard_tip -> {
                // The lambda's tipText is the hint message and shadows the tipText view. A failed
                // hint still shows its message but does not raise tipCount.
                mArticlePage.tipMe { success: Boolean, tipText: String ->
                    ToastUtil.showToast(AppContext.getContext(), tipText, Toast.LENGTH_SHORT)
                    if (success) {
                        tipCount++
                        log("RECITE_RECITEPAGE_TIPS_CLICK", "gradeId", gradeId.toString(),
                                "articleId", articleId.toString(),
                                "atype", mArticleType.toString())
                    }
                }
            }
            R.id.ard_permission_tips -> {
                IntentUtils.startPermissionManager(this)
            }
        }
    }

    /**
     * Starts the session over: clears hints, restarts the clock from zero and resets both the page
     * and the recognizer. It is reached from the re-recite dialog and from a result screen that
     * returns code 1.
     */
    private fun resetRecite() {
        tipCount = 0
        mAlreadyUseTime = 0
        mStartTime = SystemClock.elapsedRealtime()
        mArticlePage.resetRecite()
        speakRecognition.resetRecite()
        resetSpeakCheck()
    }

    fun onNoSpeakCheck() {
        // Re-armed first, so the check keeps firing every interval even while the dialog is open;
        // the flag then stops a second dialog.
        resetSpeakCheck()
        if (isNoSpeakDialogShowing) {
            return
        }
        log("RECITE_RECITEPAGE_ALERTB_SHOW", "gradeId", gradeId.toString(),
                "articleId", articleId.toString())
        isNoSpeakDialogShowing = true
        try {
            dialogUtil.showDialog(this,
                    "未检测到声音", "不再继续",  "继续背诵",
                    object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                        override fun OnLeftButtonClick() {
                            log("RECITE_RECITEPAGE_ALERTB_BACK_CLICK", "gradeId", gradeId.toString(),
                                    "articleId", articleId.toString())
                            // Leaving through this button finishes the screen, so the showing flag
                            // is never cleared here.
                            finish()
                        }

                        override fun OnRightButtonClick() {
                            resetSpeakCheck()
                            isNoSpeakDialogShowing = false
                            log("RECITE_RECITEPAGE_ALERTB_CONTINUE_CLICK", "gradeId", gradeId.toString(),
                                    "articleId", articleId.toString())
                        }
                    }, "1、靠近麦克风大声背诵\n2、忘记背诵内容，点击\"提示\"查看", true, false,
                    DialogInterface.OnCancelListener {
                        isNoSpeakDialogShowing = false
                    })
        } catch (e: Exception) {

        }
    }

    /**
     * super is never called, so back leaves only through the dialog's left button; the right
     * button keeps the session going.
     */
    override fun onBackPressed() {
        try {
            dialogUtil.a(this, "", "去意已决",  "继续背诵",
                    object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                        override fun OnLeftButtonClick() {
                            finish()
                            log("RECITE_RECITEPAGE_ALERTA_BACK_CLICK", "gradeId", gradeId.toString(),
                                    "articleId", articleId.toString(),
                                    "atype", mArticleType.toString())
                        }

                        override fun OnRightButtonClick() {
                            log("RECITE_RECITEPAGE_ALERTA_CONTINUE_CLICK", "gradeId", gradeId.toString(),
                                    "articleId", articleId.toString(),
                                    "atype", mArticleType.toString())
                        }
                    }, "背诵还未完成\n确定退出吗？")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun refreshTime() {
        val now = SystemClock.elapsedRealtime()
        // Example: 65,000 ms stored before a pause and 10,000 ms since resume give duration
        // 75,000, so mUseTime is 75 and the text reads 01:15. The modulo wraps at 60,000,000 ms,
        // which is 1000 minutes.
        val duration = (now + mAlreadyUseTime - mStartTime).toInt() % (60 * 1000 * 1000)
        mUseTime = duration / 1000
        timeText.text = stringForTime(duration)
    }

    /**
     * Built on first use and reused for every refresh, so formatting does not allocate a new
     * builder each time.
     */
    private var mFormatBuilder: StringBuilder? = null
    private var mFormatter: Formatter? = null

    private fun stringForTime(timeMs: Int): String {
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60
        if (mFormatBuilder == null) {
            mFormatBuilder = StringBuilder()
        }
        if (mFormatter == null) {
            mFormatter = Formatter(mFormatBuilder!!, Locale.getDefault())
        }

        // The Formatter appends to this builder, so it is emptied first; otherwise each call would
        // return every earlier time as well.
        mFormatBuilder!!.setLength(0)
        // Example: 75,000 ms gives 75 seconds, so "1:15" has length 4 and becomes "01:15". At ten
        // minutes "10:00" stays as it is, and "100:00" is never padded.
        val time = mFormatter!!.format("%d:%02d", minutes, seconds).toString()
        // pad single-digit minutes to "mm:ss"
        return if (time.length == 4) "0$time" else time
    }

    override fun onPause() {
        super.onPause()
        // Closes the current stretch; the matching onResume starts a new one, so time spent paused
        // is never counted.
        mAlreadyUseTime += SystemClock.elapsedRealtime() - mStartTime
        BackgroundTasks.c(updateTimeRunnable)
        BackgroundTasks.c(asrSpeakCheckRunnable)
        stopWaveAnim()
    }

    override fun onResume() {
        super.onResume()
        mStartTime = SystemClock.elapsedRealtime()
        BackgroundTasks.b(updateTimeRunnable)
        BackgroundTasks.a(asrSpeakCheckRunnable, NO_SPEAK_CHECK_INTERVAL)
        startWaveAnim()
    }

    override fun onStart() {
        super.onStart()
        // Recognition follows onStart and onStop, while the timer and speech check follow onResume
        // and onPause.
        speakRecognition.start()
    }

    override fun onStop() {
        super.onStop()
        speakRecognition.stop()
    }

    private fun startWaveAnim() {
        val drawable = mWaveImg.drawable
        if (drawable is AnimationDrawable) {
            drawable.start()
        }
    }

    private fun stopWaveAnim() {
        val drawable = mWaveImg.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
            // Going back to frame 0 leaves the wave on its first frame instead of whatever frame
            // it stopped on.
            drawable.selectDrawable(0)
        }
    }

    private fun toResult() {
        // mUseTime is the value from the last refreshTime, so the reported seconds can trail the
        // true time by one refresh.
        val hzNum = mArticlePage.getErrorWordCount()
        val score = getScore(hzNum)
        startActivityForResult(ReciteResultActivity.createIntent(this, ResultInfo(articleId, mArticleType,
                mArticle, score, hzNum, tipCount, mUseTime)), REQ_RESULT)
    }

    private val toResultWorker: BackgroundWorker = object : BackgroundWorker() {
        override fun work() {
            toResult()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_RESULT) {
            // Only result code 1 starts a new attempt; any other code, cancel included, closes
            // this screen too.
            if (resultCode == 1) {
                resetRecite()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BackgroundTasks.c(asrSpeakCheckRunnable)
        BackgroundTasks.c(toResultWorker)
    }

    /**
     * 20 * 1000 is 20,000, and it is passed together with asrSpeakCheckRunnable.
     */
    private val NO_SPEAK_CHECK_INTERVAL = 20 * 1000



    private val updateTimeRunnable = object : BackgroundWorker() {
        override fun work() {
            refreshTime()
            // Hands itself back with 300 after each refresh, so the clock text keeps updating
            // until onPause drops it.
            BackgroundTasks.a(this, 300)
        }
    }

    private val asrSpeakCheckRunnable = object : BackgroundWorker() {
        override fun work() {
            onNoSpeakCheck()
        }
    }

    /**
     * Example: totalHzCount 200 and hzNum 15 give 15/200*100 = 7.5, truncated to 7, so actual is
     * 93; three hints subtract 6, giving 87. An article with a totalHzCount of 0 starts at 100,
     * and Math.max keeps the score at 0 or above even when errors exceed the article length.
     */
    private fun getScore(hzNum: Int): Int {
        var actual = 100
        if (mArticle.totalHzCount != 0) {
            actual = 100 - (hzNum.toFloat() / mArticle.totalHzCount * 100f).toInt()
        }

        return Math.max(actual - tipCount * 2, 0)
    }
}
