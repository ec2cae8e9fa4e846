/*
 * Presents an eleven-row survey of scores from 10 down to 0, lets the user pick one row, and
 * submits it from the title bar's right button. A tap stores the row index in currentPosition,
 * copies it into the adapter's currentSelection and enables the button. On submit the score is
 * logged, the end-of-day timestamp from timesnight is saved under a preference key, and
 * judgementScore routes by index before the screen closes. After the first submission, later ones
 * are accepted only once the saved timestamp has passed.
 */
package com.dradenor.parent.activity.satisfaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.baidu.homework.common.ui.dialog.b_2
import com.baidu.homework.common.ui.dialog.core.a_2
import com.baidu.homework.common.utils.n
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.Config
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.MarketUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.UFOUtils
import com.dradenor.parent.widget.XListPullView

import java.util.Calendar

class SatisfactionActivity : TitleActivity() {

    private val mSatisfactionList: XListPullView by id(R.id.ll_satisfaction_survey)
    private lateinit var mAdapter: SatisfactionListAdapter

    private lateinit var mListView: ListView


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_satisfaction)
        setTitle()
        setRightButtonText2("提交")
        rightButtonText2.textSize = 14f
        rightButtonText2.setTextColor(ContextCompat.getColor(this, R.color.p_wz_2))
        // Submitting stays disabled until a row is tapped, since currentPosition starts at -1 and
        // only the click listener enables the button.
        rightButtonText2.isEnabled = false
        initView()
        initListener()
        initData()
    }

    private fun setTitle() {
        setTitleResId(R.string.satisfaction)
    }

    private fun initView() {
        mSatisfactionList.prepareLoad(RN)
        mSatisfactionList.setCanPullDown(false)
        mListView = mSatisfactionList.listView
        mListView.isVerticalScrollBarEnabled = false
        mAdapter = SatisfactionListAdapter(this,
                satisfactions.toMutableList())
        mListView.adapter = mAdapter
    }

    private var currentPosition: Int = -1
    private fun initListener() {
        mListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (currentPosition != position) {
                currentPosition = position
                mAdapter.currentSelection = position
                mAdapter.notifyDataSetChanged()
                rightButtonText2.isEnabled = true
            }}
    }

    private fun initData() {
        // The first argument comes from the fixed eleven-item list, so it is false here.
        mSatisfactionList.refresh(satisfactions.toMutableList().isEmpty(), false, false)
    }

    override fun onRightButtonClicked(view: View?) {
        super.onRightButtonClicked(view)
        val allAnwser = satisfactions.size
        // Guards the list index: with eleven scores, the valid positions are 0 through 10.
        if (currentPosition >= 0 && allAnwser > currentPosition) {
            val isSubmission = n.e(CommonPreference.KEY_SUBMISSION_SATISFACTION)
            val lastTimeSubmission = n.b(CommonPreference.KEY_SUBMISSION_SATISFACTION_LAST_TIME)
            if (isSubmission) {
                val nowDate = System.currentTimeMillis()
                // The stored value is the midnight after the last submission, so a second submit
                // on the same day fails this check and shows the toast instead.
                if (nowDate > lastTimeSubmission) {
                    "SATISFACTION_SURVEY_SCORE".log("satisfaction", satisfactions[currentPosition])
                    n.a(CommonPreference.KEY_SUBMISSION_SATISFACTION_LAST_TIME, timesnight)
                    judgementScore()
                } else {
                    ToastUtil.showToast(this, "今日你已提交，明日再来哦", false)
                }
            } else {
                "SATISFACTION_SURVEY_SCORE".log("satisfaction", satisfactions[currentPosition])
                n.a(CommonPreference.KEY_SUBMISSION_SATISFACTION, true)
                n.a(CommonPreference.KEY_SUBMISSION_SATISFACTION_LAST_TIME, timesnight)
                judgementScore()
            }
        }
    }

    // Midnight at the end of the current day
    val timesnight: Long
        get() {
            val cal = Calendar.getInstance()
            // Calendar is lenient by default, so hour 24 rolls over to 00 of the next day. With
            // the smaller fields zeroed, a call at 15:30 returns 00:00:00.000 of the following
            // day.
            cal.set(Calendar.HOUR_OF_DAY, 24)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.MILLISECOND, 0)
            return cal.timeInMillis
        }

    private fun showOpinionFeedbackDialog() {
        if (currentPosition >= 4) {
            dialogUtil.showDialog(this, "意见反馈", "不了，谢谢", "去反馈", object : b_2.a_2 {
                override fun OnLeftButtonClick() {
                    dialogUtil.dismissDialog()
                    finish()
                }

                override fun OnRightButtonClick() {
                    dialogUtil.dismissDialog()
                    finish()
                    UFOUtils.startUFO(this@SatisfactionActivity)
                }
            }, "对我们的产品及服务不满意请反馈告诉我们", true, true, null, a_2().setRightTitleIconAsClose())
        } else {
            ToastUtil.showToast(this, "提交成功", false)
            finish()
        }
    }

    private fun judgementScore() {
        val allAnwser = satisfactions.size
        // Each index maps to a score of 10 minus the position. Positions 4 to 10 (scores 6 to 0)
        // open the web feedback page, 0 to 1 (scores 10 and 9) open the app's market page, and 2
        // to 3 (scores 8 and 7) only show a toast.
        if (4 <= currentPosition && allAnwser > currentPosition) {
            var url = Config.getWebViewUrl("/webapp/npsFeedback?entry=nps")
            // The separator depends on whether the returned URL already has a query, so position 6
            // appends score=4 after either ? or &.
            url += if (url.contains("?")) "&" else "?"
            url += "score=" + satisfactions[currentPosition]
            startActivity(ZybWebActivity.createIntent(this, url))
        } else if (0 <= currentPosition && 1 >= currentPosition) {
            MarketUtil.openAppInMarket(this, packageName)
        } else if (2 <= currentPosition && 3 >= currentPosition) {
            ToastUtil.showToast(this, "提交成功", false)
        }
        // The activity closes on every path, including after launching the web page or the market.
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SatisfactionActivity::class.java)
        }

        /**
         * Ordered from highest to lowest, so list position 0 is score 10, and the adapter adds
         * extra labels to the first and last entries.
         */
        val satisfactions: List<String> = listOf("10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0")
        const val RN = 20
    }

}
