/*
 * Shows the words of a finished dictation as a numbered check list with a total count. A title-bar
 * button opens error reporting. The word list arrives as a serializable extra built by
 * createIntent; if it is missing, the screen closes at once. Every exit, the done text included,
 * goes through the overridden finish, which first opens the screen returned by
 * DictationListActivity.createClearTopIntent.
 */
package com.dradenor.parent.activity.dictation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.common.c.EventStat
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.DictationTextWords
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.XListPullView

/**
 * 支持核对
 */
class DictationCheckListActivity : BaseDictationActivity() {

    private var mData: ArrayList<DictationTextWords.ListItem.WordsItem> = arrayListOf()
    private lateinit var mPullListView: XListPullView
    private lateinit var mAdapter: DictationCheckListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getSerializableExtra(INPUT_DATA)
        // The early finish also runs the overridden finish, so even a missing extra ends on the
        // list screen. The views are never initialised in that case.
        if (data == null) {
            finish()
            return
        }
        // This is an unchecked cast, so the extra must be the ArrayList written by createIntent.
        mData = data as ArrayList<DictationTextWords.ListItem.WordsItem>
        setContentView(R.layout.activity_dictation_check_list)
        this.setTitleText(getString(R.string.dictation_check_title))
        this.setRightButtonText2(R.string.dictation_report_error)
        this.rightButtonText2.setBackgroundResource(R.drawable.recite_report_error_bg)
        this.rightButtonText2.setPadding(0, 0, 0, 0)
        val rightBtn = this.rightButtonText2
        rightBtn.gravity = Gravity.CENTER
        // The cast assumes the title bar places the right button inside a RelativeLayout; the
        // sizes are 44 by 24 with a 15 right margin, converted through ScreenMetrics.a.
        val params = rightBtn.layoutParams as RelativeLayout.LayoutParams
        params.width = ScreenMetrics.a(44)
        params.height = ScreenMetrics.a(24)
        params.rightMargin = ScreenMetrics.a(15)
        initViews()
    }

    private fun initViews() {
        mPullListView = findViewById(R.id.dictation_check_list_pull) as XListPullView
        // Pull-down is turned off because the list is filled once from the intent data.
        mPullListView.setCanPullDown(false)
        val listView = mPullListView.getListView()
        listView.isVerticalScrollBarEnabled = false
        // The adapter receives the same list object that mData holds.
        mAdapter = DictationCheckListAdapter(this, mData)
        listView.setAdapter(mAdapter)
        findViewById<View>(R.id.adc_completed_text).setOnClickListener {
            log("DICTATION_CHECK_FINISH")
            finish()
        }
        val tv = findViewById(R.id.dictation_check_list_count) as TextView
        // For example, five words gives 共听写了 5 项.
        tv.text = "共听写了 " + mData.size + " 项"
    }

    override fun onRightButtonClicked(v: View) {
        // The grade and book ids are passed to EventStat.a as strings after the report flow is
        // started.
        DictationUtil.INSTANCE.entryReportError(this)
        EventStat.a("DICTATION_CHECK_REPORT_ERROR_CLICK", "gradeId", gradeId.toString(), "bookId", bookId.toString())
    }

    override fun finish() {
        // Opening the list screen inside finish makes every way of leaving, including onCreate's
        // early return, land there.
        startActivity(DictationListActivity.createClearTopIntent(this))
        super.finish()
    }

    companion object {
        private const val INPUT_DATA = "INPUT_DATA"

        /**
         * 创建Intent
         *
         * @param context  Context
         * @param data     听写单词列表
         * @return Intent
         */
        fun createIntent(context: Context, data: ArrayList<DictationTextWords.ListItem.WordsItem>): Intent {
            val intent = Intent(context, DictationCheckListActivity::class.java)
            // The list travels as a Serializable extra, so every WordsItem in it must be
            // serializable at runtime.
            intent.putExtra(INPUT_DATA, data)
            return intent
        }
    }

}
