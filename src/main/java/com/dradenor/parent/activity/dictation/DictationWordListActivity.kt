/*
 * Shows the words of the text ids passed in the intent, grouped by text, and lets the user
 * deselect words before starting dictation. onCreate reads the intent ids and book id, then
 * initViews wires the state switcher, pull list and adapter and calls loadData. Its response
 * refills mData, which is the same list instance the adapter holds, and recomputes mWordCount.
 * Selection lives in the adapter as a list of unselected word ids, and setWordCount turns that
 * count into the "selected of total" tip and the start button state. A one-time overlay points at
 * the settings button, and back closes it before anything else.
 */
package com.dradenor.parent.activity.dictation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.a.BookPageStateSwitcher
import com.baidu.homework.common.ui.list.ListPullView
import com.baidu.homework.common.ui.list.core.LayoutStateSwitcher
import com.baidu.homework.common.utils.n
import com.baidu.homework.common.utils.ViewUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.dictation.media.SoundPoolManager
import com.dradenor.parent.common.net.model.v1.DictationTextWords
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.CommonGuideView
import com.dradenor.parent.widget.XListPullView
import org.json.JSONArray

class DictationWordListActivity : BaseDictationActivity(), View.OnClickListener,
    DictationWordListAdapter.OnSelectChangeListener {

    companion object {
        private const val INPUT_TEXT_LIST = "INPUT_TEXT_LIST"

        /**
         * The list holds text ids; initConfig reads it back once and loadData sends it as a JSON
         * array.
         */
        fun createIntent(context: Context, list: ArrayList<Int>) =
            Intent(context, DictationWordListActivity::class.java).apply {
                putIntegerArrayListExtra(INPUT_TEXT_LIST, list)
            }
    }

    private lateinit var mSwitchViewUtil: BookPageStateSwitcher

    private lateinit var mPullListView: XListPullView
    private lateinit var mStartBtn: View
    private lateinit var mAdapter: DictationWordListAdapter
    private val mData = mutableListOf<DictationTextWords.ListItem>()
    private val mSelectTipsTv: TextView by id(R.id.dictation_word_list_tips)
    private val mSelectAllTv: TextView by id(R.id.dictation_word_list_tips_select_all)
    private var mGuideView: CommonGuideView? = null

    /**
     * Text ids from the intent; it stays empty when the extra is absent, and loadData then sends
     * "[]".
     */
    private var mTextList = arrayListOf<Int>()
    /**
     * Total word count across all loaded texts, refreshed after each response; selected counts are
     * derived from it by subtracting the unselected ids.
     */
    private var mWordCount: Int = 0
    private var mBookId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictation_word_list)
        // Runs before initViews because the first loadData call there needs mTextList and mBookId.
        initConfig()
        setTitleText(getString(R.string.dictation_word_list_title))
        setRightButtonIcon2(R.drawable.dictation_settings_icon)
        initViews()
    }

    private fun initConfig() {
        intent?.run {
            val list = getIntegerArrayListExtra(INPUT_TEXT_LIST)
            if (list != null) mTextList.addAll(list)
        }
        mBookId = GradeUtil.getBookInfo().bookId
        SoundPoolManager.instance.prepareLoad()
    }

    override fun onRightButtonClicked(v: View?) {
        startActivity(DictationSettingsActivity.createIntent(this))
        overridePendingTransition(0, 0)
        com.baidu.homework.common.c.EventStat.a(
            "DICTATION_SETTINGS_CLICK",
            "gradeId", gradeId.toString(), "bookId", bookId.toString(), "from", "0"
        )
    }

    private fun initViews() {
        val context = this
        mSwitchViewUtil = BookPageStateSwitcher(context, findViewById(R.id.dictation_word_list_container)) { loadData() }
        // The loading state is set before the first loadData call at the end of initViews.
        mSwitchViewUtil.a(LayoutStateSwitcher.a_3.LOADING_VIEW)
        mPullListView = findViewById(R.id.dictation_word_list_pull)
        mPullListView.setCanPullDown(false)
        mPullListView.listView.apply {
            isVerticalScrollBarEnabled = false
        }
        mAdapter = DictationWordListAdapter(context, mData)
        mPullListView.listView.adapter = mAdapter
        mAdapter.mOnSelectListener = this
        // Each update reloads the whole list, and the response replaces mData rather than
        // appending to it.
        mPullListView.setOnUpdateListener(object : ListPullView.b_2 {
            override fun onUpdate(flag: Boolean) {
                loadData()
            }
        })
        mStartBtn = findViewById(R.id.dictation_word_list_start_btn)
        mStartBtn.setOnClickListener(this)
        mSelectAllTv.setOnClickListener(this)
        showSettingsGuide()
        loadData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dictation_word_list_start_btn -> {
                // Only words whose ids are not in the adapter's unselected list are passed on, in
                // row order and then tag order.
                val list = mAdapter.getSelectList()
                startActivity(DictationActivity.createIntent(this, list))
                overridePendingTransition(R.anim.activity_slide_in_bottom, 0)
                com.baidu.homework.common.c.EventStat.a(
                    "DICTATION_WORD_START_CLICK",
                    "gradeId", gradeId.toString(), "bookId", bookId.toString()
                )
            }
            R.id.dictation_word_list_tips_select_all -> {
                log("RECITE_SELECT_ALL")
                // setSelectAll returns the new selected count; e.g. with 10 words and none
                // unselected it unselects all 10 and returns 0, which disables the start button.
                setWordCount(mAdapter.setSelectAll(mWordCount))
            }
        }
    }

    override fun onBackPressed() {
        // While the guide overlay is attached, back only removes it and the activity stays open;
        // without an attached guide it falls through to the normal back handling.
        mGuideView?.run {
            if (this.parent != null) {
                ViewUtils.removeFromParent(this)
                return
            }
        }
        super.onBackPressed()
    }

    private fun showSettingsGuide() {
        // The overlay is set up only when n.e returns false for KEY_SETTING_GUIDE_SHOWED; that key
        // is set in the guide listener's onDetached.
        if (!n.e(DictationPreference.KEY_SETTING_GUIDE_SHOWED)) {
            rightImageButton.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener is removed first so the measuring below runs in a single
                        // pre-draw pass, after the title button has been laid out.
                        rightImageButton.viewTreeObserver.removeOnPreDrawListener(this)
                        val rect = Rect()
                        val contentRect = Rect()
                        window.decorView.getWindowVisibleDisplayFrame(contentRect)
                        rightImageButton.getGlobalVisibleRect(rect)
                        // Shifts the rect from screen coordinates into the visible window frame
                        // and trims the button's horizontal padding; the rect is then replaced by
                        // a square of side 2 * size around its center, e.g. center (300, 80) with
                        // size 40 gives left 260, top 40, right 340, bottom 120.
                        rect.top -= contentRect.top
                        rect.bottom -= contentRect.top
                        rect.left += rightImageButton.paddingLeft
                        rect.right -= rightImageButton.paddingRight
                        val size = com.baidu.homework.common.ui.a.ScreenMetrics.a(20f)
                        val cx = rect.centerX()
                        val cy = rect.centerY()
                        rect.left = (cx - size).toInt()
                        rect.right = (cx + size).toInt()
                        rect.top = (cy - size).toInt()
                        rect.bottom = (cy + size).toInt()
                        // Remember that the guide was shown once it is dismissed
                        val listener = object : CommonGuideView.GuideListener {
                            override fun onDetached() {
                                n.a(DictationPreference.KEY_SETTING_GUIDE_SHOWED, true)
                            }
                        }
                        // A failure while decoding the bitmap or adding the overlay is caught, so
                        // the list still shows without the guide; mGuideView stays null if the
                        // constructor throws.
                        try {
                            mGuideView = CommonGuideView(
                                this@DictationWordListActivity,
                                arrayOf(RectF(rect)),
                                arrayOf<Bitmap?>(BitmapFactory.decodeResource(resources, R.drawable.dictation_settings_guide)),
                                1,
                                (-size / 2).toInt(), com.baidu.homework.common.ui.a.ScreenMetrics.a(5f).toInt(), size,
                                listener
                            )
                            rootView.addView(mGuideView, -1, -1)
                        } catch (t: Throwable) {
                        }
                        // Returning true lets this frame draw.
                        return true
                    }
                })
        }
    }

    /**
     * Derives the selected count from the running total; e.g. 12 words with 3 unselected ids shows
     * 9 of 12.
     */
    override fun onSelectChange(unSelectList: MutableList<String>) {
        setWordCount(mWordCount - unSelectList.size)
    }

    /**
     * Every call here passes wordCount explicitly and leaves total at mWordCount.
     */
    private fun setWordCount(wordCount: Int = mWordCount - mAdapter.getUnSelectCount(), total: Int = mWordCount) {
        mSelectTipsTv.text = getString(R.string.dictation_word_list_check_tips, wordCount.toString(), total.toString())
        // When all words are selected the checked icon shows, and a tap on select all then
        // unselects everything.
        if (wordCount == total) {
            mSelectAllTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dictation_item_text_checked, 0, 0, 0)
        } else {
            mSelectAllTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dictation_item_text_normal, 0, 0, 0)
        }
        // Zero selected words disables start and dims it to 30% opacity; this also covers an empty
        // load, where mWordCount is 0.
        mStartBtn.isEnabled = wordCount > 0
        mStartBtn.alpha = if (mStartBtn.isEnabled) 1f else 0.3f
    }

    private fun loadData() {
        val input = DictationTextWords.Input.buildInput(mBookId, getJsonTextIds())
        c.a(this, input, object : c.c_2<DictationTextWords>() {
            override fun onResponse(vo: DictationTextWords?) {
                // A null response keeps the previous mData but still recounts it below, so the tip
                // matches what the adapter holds.
                if (vo != null) {
                    // The list is cleared and refilled in place because the adapter holds this
                    // same instance.
                    mData.clear()
                    mData.addAll(vo.list)
                    mAdapter.notifyDataSetChanged()
                    mSwitchViewUtil.a(LayoutStateSwitcher.a_3.MAIN_VIEW)
                } else {
                    mSwitchViewUtil.a(LayoutStateSwitcher.a_3.ERROR_VIEW)
                }
                // Recounted after every response so that select-all and onSelectChange subtract
                // from the current total.
                mWordCount = getWordCount()
                setWordCount(mWordCount)
            }
        }, object : c.b_2() {
            override fun onErrorResponse(error: d) {
                mSwitchViewUtil.a(LayoutStateSwitcher.a_3.ERROR_VIEW)
            }
        })
    }

    private fun getWordCount(): Int {
        // Rows with null words count as 0; e.g. rows with 4, null and 2 words give 6.
        return mData.asSequence().map { it.words?.size ?: 0 }.sum()
    }

    /**
     * Turns the ids into JSON array text, e.g. [3, 7] becomes "[3,7]"; on an exception an empty
     * string is sent instead.
     */
    private fun getJsonTextIds(): String {
        return try {
            return JSONArray(mTextList).toString()
        } catch (e: Exception) {
            ""
        }
    }
}
