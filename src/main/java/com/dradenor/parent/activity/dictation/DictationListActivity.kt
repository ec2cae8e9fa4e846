/*
 * Shows the texts of the chosen grade and book as a selectable list and starts dictation on the
 * selected texts. onCreate checks the inherited grade and book info first and leaves for
 * DictationGradeActivity if either is missing, before any view is set up. loadData hands the reply
 * to onResponseData, which refills the list that the activity shares with DictationListAdapter.
 * Each row tap goes through the adapter's setSelect, and the returned total drives setSelectCount,
 * which updates the tips text and the go button. The go button sends the adapter's selectList to
 * DictationWordListActivity.
 */
package com.dradenor.parent.activity.dictation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.a.BookPageStateSwitcher
import com.baidu.homework.common.ui.list.ListPullView
import com.baidu.homework.common.ui.list.core.LayoutStateSwitcher
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.DictationTextList
import com.dradenor.parent.widget.XListPullView

class DictationListActivity : BaseDictationActivity(), View.OnClickListener {

    private lateinit var mSwitchViewUtil: BookPageStateSwitcher
    /**
     * The adapter is built on this same list instance, so clearing and refilling it here changes
     * what the adapter shows once notifyDataSetChanged runs.
     */
    private val mData = mutableListOf<ListItemInfo>()
    private lateinit var mAdapter: DictationListAdapter
    private lateinit var mPullListView: XListPullView
    private lateinit var mGoBtn: TextView
    private lateinit var mSelectTipsTv: TextView
    /**
     * Count of text rows only, used as the total in the selection tips; set in onResponseData.
     */
    private var mDataSize: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The return skips setContentView and initViews, so the lateinit views stay unset when the
        // activity is finishing.
        if (mGradeInfo == null || mBookInfo == null || mGradeInfo?.name.isNullOrEmpty()) {
            finish()
            startActivity(DictationGradeActivity.createIntent(this@DictationListActivity))
            return
        }
        setContentView(R.layout.activity_dictation_list)
        setTitleText("${mGradeInfo?.name} | ${mBookInfo?.name}")
        setRightButtonText2(R.string.dictation_book_title)
        initViews()
    }

    private fun initViews() {
        // The click listener given to the state switcher reloads the data, so a retry from the
        // error view calls loadData again.
        mSwitchViewUtil = BookPageStateSwitcher(this@DictationListActivity, findViewById(R.id.container_layout), View.OnClickListener {
            loadData()
        })
        mSwitchViewUtil.a(LayoutStateSwitcher.a_3.LOADING_VIEW)
        mPullListView = findViewById(R.id.dictation_list_pull)
        // Pull-down is turned off; the update listener set below also calls loadData.
        mPullListView.setCanPullDown(false)
        mPullListView.listView.isVerticalScrollBarEnabled = false
        mAdapter = DictationListAdapter(this@DictationListActivity, mData)
        mPullListView.listView.adapter = mAdapter
        mPullListView.setOnUpdateListener(ListPullView.b_2 { loadData() })
        mGoBtn = findViewById(R.id.dictation_list_go_btn)
        mSelectTipsTv = findViewById(R.id.dictation_list_check_tips)
        // setSelect toggles the tapped row and returns the total selected across all groups, which
        // is then shown against mDataSize.
        mPullListView.listView.setOnItemClickListener { _, _, position, _ ->
            val selectSize = mAdapter.setSelect(position)
            setSelectCount(selectSize, mDataSize)

        }
        mGoBtn.setOnClickListener(this)
        loadData()
    }

    override fun onRightButtonClicked(view: View) {
        startActivity(DictationGradeActivity.createIntent(this@DictationListActivity))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dictation_list_go_btn -> {
                // Ids come back in row order, not in the order they were tapped.
                val selectList = mAdapter.selectList
                startActivity(DictationWordListActivity.createIntent(this@DictationListActivity, selectList))
                com.baidu.homework.common.c.EventStat.a("DICTATION_LIST_GO_CLICK", "gradeId", gradeId.toString(), "bookId", bookId.toString(),
                        "count", selectList.size.toString())
            }

        }
    }

    /**
     * Rebuilds the tips text and the go button state from a selected count and a total; called
     * after each tap and after each load.
     */
    private fun setSelectCount(selectSize: Int, dataSize: Int) {
        val text = getString(R.string.dictation_check_tips, selectSize.toString(), dataSize.toString())
        val content = SpannableString(text)
        val span = ForegroundColorSpan(ContextCompat.getColor(this@DictationListActivity, R.color.main_assist))
        // The colored span starts at character 10 and covers as many characters as the selected
        // count has digits, so 12 selected colors characters 10 and 11; this only lines up while
        // the selected count starts at character 10 of the formatted string.
        content.setSpan(span, 10, 10 + selectSize.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mSelectTipsTv.text = content
        // With nothing selected the button is disabled, so onClick cannot start dictation with an
        // empty list.
        mGoBtn.isEnabled = selectSize > 0
        if (mGoBtn.isEnabled) {
            mGoBtn.background = ContextCompat.getDrawable(this@DictationListActivity, R.drawable.dictation_go_select)
            mGoBtn.setTextColor(ContextCompat.getColor(this@DictationListActivity, R.color.p_wz_12))
        } else {
            mGoBtn.background = ContextCompat.getDrawable(this@DictationListActivity, R.drawable.dictation_go_unable)
            mGoBtn.setTextColor(ContextCompat.getColor(this@DictationListActivity, R.color.p_wz_11))
        }
    }


    private fun loadData() {
        val input = DictationTextList.Input.buildInput(bookId)
        // A successful reply goes to onResponseData; on an error the switcher gets ERROR_VIEW.
        c.a(this@DictationListActivity, input, object : c.c_2<DictationTextList>() {
            override fun onResponse(response: DictationTextList?) {
                onResponseData(response)
            }
        }, object : c.b_2() {
            override fun onErrorResponse(error: d?) {
                mSwitchViewUtil.a(LayoutStateSwitcher.a_3.ERROR_VIEW)
            }
        })
    }

    private fun onResponseData(response: DictationTextList?) {
        response?.let {
            mData.clear()
            // The adapter reads mData directly, so the new rows take effect with the
            // notifyDataSetChanged call below.
            mData.addAll(DictationUtil.INSTANCE.transformListItem(response.list))
            // Number of text rows, excluding the group header rows
            mDataSize = mData.size - response.list.size
            mAdapter.notifyDataSetChanged()
            // The tips and the go button restart at zero selected after every load.
            setSelectCount(0, mDataSize)
            // Empty rows pass EMPTY_VIEW and any rows pass MAIN_VIEW to the switcher.
            if (mData.isNullOrEmpty()) {
                mSwitchViewUtil.a(LayoutStateSwitcher.a_3.EMPTY_VIEW)
            } else {
                mSwitchViewUtil.a(LayoutStateSwitcher.a_3.MAIN_VIEW)
            }
        } ?: run {
            // A null reply is handled like a failed request.
            mSwitchViewUtil.a(LayoutStateSwitcher.a_3.ERROR_VIEW)
        }
    }


    companion object {
        /**
         * FLAG_ACTIVITY_CLEAR_TOP makes an instance already in the task come back to the top and
         * closes the activities above it.
         */
        fun createClearTopIntent(context: Context): Intent {
            val intent = Intent(context, DictationListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

    }
}
