/*
 * Runs a 10-second countdown for one question on the practice activity. Every 50 ms it writes the
 * remaining time and bar progress back into the activity and picks a prompt by time left. On
 * expiry it records the current question as a wrong, empty answer and schedules the next
 * recognition round.
 */
package practice.tingsuan

import android.os.CountDownTimer
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanMainActivity

/**
 * 单题答题 10s 倒计时，每 50ms 刷新进度条与提示语。
 *
 * 倒计时到 0 时：
 *  - 停 ASR
 *  - 标记答错，提示“时间到了”
 *  - 以 "wrong"（无输入）记录当前题
 *  - 安排下一轮识别
 */
class AnswerCountdownTimer(private val activity: PracticeTingsuanMainActivity) :
    CountDownTimer(10000L, 50L) {

    override fun onTick(millisUntilFinished: Long) {
        activity.questionElapsed = millisUntilFinished
        // The bar counts up in 200 steps of 50 ms: 10000 ms left gives 0, 5000 ms gives 100.
        activity.progressBar.progress = (200 - millisUntilFinished / 50).toInt()
        val tip = activity.tipText
        when {
            millisUntilFinished > 7000 -> tip.text = "答案是什么呢？"
            millisUntilFinished > 3000 -> tip.text = "不要着急，开动脑筋想想吧"
            else -> tip.text = "我在等你说出答案哦"
        }
    }

    override fun onFinish() {
        activity.voiceRecognizer?.stopRecognition()
        activity.answerCorrect = false
        activity.resetPracticeState("啊哦，时间到了")
        val s = activity.session!!
        activity.recordAnswer("", 0, s.currentIndex, false, activity.totalElapsed, "wrong")
        activity.scheduleAsrStart()
    }
}
