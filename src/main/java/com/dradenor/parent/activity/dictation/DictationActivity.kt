/*
 * Runs a dictation session over a word list passed in the launch intent: each word is a page in a
 * view pager, and selecting a page plays that word's audio through DictationUtil. mData keeps the
 * list as received, while mCurData is the list the adapter shows, rebuilt in received or shuffled
 * order by refreshSettings. On start a count-down layer covers the screen, and the first word
 * plays when that layer is removed. Work posted to mHandler is cleared before every page change,
 * pause, new word and exit, so it cannot run afterwards. Returning from the settings screen
 * re-reads the settings, then either rebuilds the list or resumes playback.
 */
package com.dradenor.parent.activity.dictation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.homework.common.c.EventStat
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.baidu.homework.common.utils.n
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import com.dradenor.parent.R
import com.dradenor.parent.activity.dictation.widget.CountDownLayerView
import com.dradenor.parent.common.net.model.v1.DictationTextWords
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.widget.FixedViewPager
import com.dradenor.parent.widget.ScaleInTransformer

class DictationActivity : BaseDictationActivity(), View.OnClickListener {

    /**
     * Word list as received from the intent; it drives the page count in the title and the upper
     * bound in setNextPager, and stays null if the extra is absent.
     */
    private var mData: ArrayList<DictationTextWords.ListItem.WordsItem>? = null
    /**
     * Backing list for the adapter; it is refilled in place with clear and addAll followed by
     * notifyDataSetChanged, never reassigned.
     */
    internal var mCurData = ArrayList<DictationTextWords.ListItem.WordsItem>()
    /**
     * Settings are read once at construction and again after the settings screen returns OK; order
     * 1 means shuffled and light 0 keeps the screen on, per refreshSettings.
     */
    private var mSettingsCount = n.c(DictationPreference.KEY_SETTING_READ_COUNT)
    private var mSettingsOrder = n.c(DictationPreference.KEY_SETTING_READ_ORDER)
    private var mSettingsLight = n.c(DictationPreference.KEY_SETTING_READ_LIGHT)
    internal var mSettingsTime = n.c(DictationPreference.KEY_SETTING_READ_INTERVAL_TIME)

    private lateinit var mViewPager: FixedViewPager
    internal lateinit var mPagerAdapter: DictationAdapter
    internal lateinit var mPlayBtn: ImageView
    private var mCountDownLayer: CountDownLayerView? = null
    private lateinit var mPagerTitleView: TextView
    private lateinit var mPagerLeft: ImageView
    private lateinit var mPagerRight: ImageView
    /**
     * Created on the thread that constructs the activity, the main thread, so posted runnables run
     * on the UI thread.
     */
    internal val mHandler = Handler()
    /**
     * Mirrors the play button icon; only setPlayBtnImage writes it, and onClick toggles pause or
     * resume from it.
     */
    internal var isPlay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initViews, whose refreshSettings call fills mCurData from mData.
        initConfig()
        setContentView(R.layout.activity_dictation)
        initRightButton()
        initViews()
    }

    private fun initConfig() {
        if (intent != null) {
            // Unchecked cast; mData stays null when the extra is missing, and every later use
            // checks for that.
            mData = intent.getSerializableExtra(INPUT_WORD_LIST) as ArrayList<DictationTextWords.ListItem.WordsItem>?
        }
    }

    private fun showLayer() {
        // When the layer removes itself it plays the first word, warns if the volume is low, and
        // clears mCurData's layer reference so handleBack stops ignoring the back key.
        mCountDownLayer = CountDownLayerView(this).apply {
            mListener = object : CountDownLayerView.OnRemoveListener {
                override fun onRemoved() {
                    if (mCurData.isNotEmpty()) {
                        playAudio(mCurData[0])
                        if (DictationUtil.INSTANCE.isAudioVolumeLow) {
                            ToastUtil.showToast(getString(R.string.dictation_volume_low_toast))
                            log("DICTATION_VOLUME_LOW_TOAST")
                        }
                    }
                    mCountDownLayer = null
                }
            }
        }
        rootView.addView(mCountDownLayer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Waits until the play button has been laid out so its global rect is real; the listener
        // removes itself so it runs once.
        mPlayBtn.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mPlayBtn.viewTreeObserver.removeOnPreDrawListener(this)
                // Place the count-down circle over the play button, relative to the visible window frame
                val mCircleParams = Rect()
                val rect = Rect()
                val window = this@DictationActivity.window
                window.decorView.getWindowVisibleDisplayFrame(rect)
                mPlayBtn.getGlobalVisibleRect(mCircleParams)
                val mButtonPadding = ScreenMetrics.a(14f).toInt()
                // The rect is moved up by the frame top and then inset by the padding on every
                // side: with frame top 60, padding 40 and a button at 1500..1700 by 400..600, top
                // becomes 1480, bottom 1600, left 440, right 560.
                mCircleParams.top -= rect.top - mButtonPadding
                mCircleParams.bottom -= rect.top + mButtonPadding
                mCircleParams.left += mButtonPadding
                mCircleParams.right -= mButtonPadding
                // A failure to place the circle is swallowed and the count-down still starts.
                try {
                    mCountDownLayer?.setCircleLayout(mCircleParams)
                } catch (ignored: Exception) {}
                mCountDownLayer?.startCountDown(3, 300L)
                // Returning true lets the current frame draw.
                return true
            }
        })
    }

    private fun initRightButton() {
        titleTextView.textSize = 13f
        titleTextView.setTextColor(ContextCompat.getColor(this, R.color.black_60))
        setRightButtonText2(R.string.dictation_report_error)
        rightButtonText2.setBackgroundResource(R.drawable.recite_report_error_bg)
        rightButtonText2.setPadding(0, 0, 0, 0)
        rightButtonText2.gravity = Gravity.CENTER
        setRightButtonIcon2(R.drawable.dictation_settings_icon)
        val layoutParams = rightButtonText2.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = ScreenMetrics.a(44)
        layoutParams.height = ScreenMetrics.a(24)
        // A value of 0 clears the align-right rule, so the report button sits left of the settings
        // icon instead of overlapping it.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.title_right_view)
        rightButtonText2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DictationUtil.INSTANCE.entryReportError(this@DictationActivity)
                EventStat.a("DICTATION_REPORT_ERROR_CLICK", "gradeId", gradeId.toString(), "bookId", bookId.toString())
                // Stops audio and pending work while the report screen is open.
                pausePlay()
            }
        })
    }

    private fun initViews() {
        mViewPager = findViewById(R.id.dictation_view_pager)
        // Paging between words takes 300 ms: the pager's scroller is swapped for one of that
        // duration (the field is the support ViewPager's own).
        runCatching {
            // Any reflection failure is swallowed by runCatching, leaving the pager with its
            // default scroll timing.
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller").apply { isAccessible = true }
            scrollerField.set(mViewPager, object : Scroller(this, DecelerateInterpolator()) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
                    // The requested duration is ignored; every page scroll, including
                    // setCurrentItem animations, takes 300.
                    super.startScroll(startX, startY, dx, dy, 300)
                }
            })
        }
        mPagerTitleView = findViewById(R.id.dictation_pager_title)
        mPagerAdapter = DictationAdapter(mCurData)
        mViewPager.adapter = mPagerAdapter
        mViewPager.setPageTransformer(true, ScaleInTransformer(0.85f))
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Updates the title and the adapter's position, then plays the selected word; with an
            // empty list the range 0..-1 is empty and nothing plays.
            override fun onPageSelected(position: Int) {
                setPagerIndicator(position)
                mPagerAdapter.updateCurPosition(position)
                val size = mCurData.size
                if (position in 0..size - 1) playAudio(mCurData[position])
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        mPagerLeft = findViewById(R.id.dictation_pager_left)
        mPagerRight = findViewById(R.id.dictation_pager_right)
        mPlayBtn = findViewById(R.id.dictation_audio_play_btn)
        mPagerLeft.setOnClickListener(this)
        mPagerRight.setOnClickListener(this)
        mPlayBtn.setOnClickListener(this)
        // showPlay is true here, so refreshSettings does not play; the count-down layer's removal
        // plays the first word instead.
        refreshSettings(true, true)
        showLayer()
        // Shows "1/n" in the title and hides the left arrow before any page is selected.
        setPagerIndicator(0)
    }

    override fun onLeftButtonClicked(v: View) {
        handleBack()
    }

    override fun onRightButtonClicked(v: View) {
        // Playback is paused here and resumed in onActivityResult unless the order changed.
        startActivityForResult(DictationSettingsActivity.createIntent(this), REQUEST_CODE_SETTINGS)
        overridePendingTransition(0, 0)
        pausePlay()
        EventStat.a("DICTATION_SETTINGS_CLICK", "gradeId", gradeId.toString(), "bookId", bookId.toString(), "from", "1")
    }

    override fun onBackPressed() {
        handleBack();
    }

    private fun handleBack() {
        // Back is ignored while the count-down layer is attached; once it is removed the reference
        // is null and the confirm dialog shows.
        if (mCountDownLayer?.parent == null) {
            showConfirmDialog()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dictation_audio_play_btn -> {
                if (isPlay) {
                    pausePlay()
                } else {
                    resumePlay()
                }
            }
            R.id.dictation_pager_left -> {
                doDelayClick(object : com.baidu.homework.base.ResultCallback<Any?> {
                    override fun callback(obj: Any?) {
                        setPreviousPager()
                    }
                })
            }
            R.id.dictation_pager_right -> {
                doDelayClick(object : com.baidu.homework.base.ResultCallback<Any?> {
                    override fun callback(obj: Any?) {
                        // On the last word there is no next page, so the session moves to the
                        // check list.
                        if (!setNextPager()) {
                            entryGoCheckActivity()
                        }
                    }
                })
            }
        }
    }

    private fun showConfirmDialog() {
        try {
            // Only the left button exits; the right button just closes the dialog, and a failure
            // to show it leaves the activity open.
            dialogUtil.a(this, getString(R.string.parent_common_exit), getString(R.string.dictation_exit_continue), object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                override fun OnLeftButtonClick() {
                    EventStat.a("DICTATION_DIALOG_EXIT_CLICK", "gradeId", gradeId.toString(), "bookId", bookId.toString())
                    finish()
                }
                override fun OnRightButtonClick() {}
            }, getString(R.string.dictation_exit_dialog_tips))
        } catch (ignored: Exception) {}
    }

    private fun resumePlay() {
        DictationUtil.INSTANCE.mediaPlayManager.play()
        setPlayBtnImage(true)
    }

    private fun pausePlay() {
        // Cancels posted work first so nothing queued can restart or advance playback after a
        // pause.
        mHandler.removeCallbacksAndMessages(null)
        DictationUtil.INSTANCE.mediaPlayManager.pause()
        setPlayBtnImage(false)
    }

    private fun setPlayBtnImage(isPlay: Boolean) {
        mPlayBtn.setImageResource(if (isPlay) R.drawable.dictation_audio_pause else R.drawable.dictation_audio_play)
        this.isPlay = isPlay
    }

    internal fun setNextPager(): Boolean {
        mHandler.removeCallbacksAndMessages(null)
        val item = mViewPager.currentItem
        // The bound uses mData's size: with 5 words, pages 0 to 3 advance, page 4 returns false,
        // and a null mData always returns false.
        if (null != mData && item < mData!!.size - 1) {
            mViewPager.currentItem = item + 1
            return true
        }
        return false
    }

    private fun setPreviousPager() {
        mHandler.removeCallbacksAndMessages(null)
        val item = mViewPager.currentItem
        // No-op on the first page.
        if (item > 0) mViewPager.currentItem = item - 1
    }

    private fun setPagerIndicator(position: Int) {
        if (null != mData) {
            // Position is 0-based, so position 2 of 10 words shows "3/10".
            setTitleText("${position + 1}/${mData!!.size}")
        }
        // Only the left arrow hides; the right arrow stays visible because on the last page it
        // leads to the check list.
        mPagerLeft.visibility = if (position == 0) View.GONE else View.VISIBLE
    }

    private fun refreshSettings(updateData: Boolean, showPlay: Boolean) {
        mViewPager.keepScreenOn = mSettingsLight == 0
        try {
            // Any Throwable from setting the play count is swallowed so the rest of the refresh
            // still runs.
            DictationUtil.INSTANCE.mediaPlayManager.setPlayCount(mSettingsCount)
        } catch (ignored: Throwable) {}
        if (updateData) {
            val rawList = mData
            // Order 1 shuffles the received list; any other value keeps it as received, and a null
            // list leaves mCurData untouched.
            if (mSettingsOrder == 1) {
                if (null != rawList) {
                    mCurData.clear()
                    mCurData.addAll(DictationUtil.INSTANCE.shuffleList(rawList, 0))
                    mPagerAdapter.notifyDataSetChanged()
                }
            } else {
                if (null != rawList) {
                    mCurData.clear()
                    mCurData.addAll(rawList)
                    mPagerAdapter.notifyDataSetChanged()
                }
            }
            // Captured before jumping to page 0 because ViewPager reports onPageSelected only when
            // the item changes; if the pager was already on page 0, audio has to be started here
            // instead.
            val start = mViewPager.currentItem == 0
            mViewPager.setCurrentItem(0, false)
            // Downloads for the previous order are cancelled before fetching the new list.
            DictationUtil.INSTANCE.cancelAllDownload()
            DictationUtil.INSTANCE.downloadMulti(mCurData)
            // showPlay is false only on the settings path, so the count-down start never plays
            // here.
            if (start && !showPlay && mCurData.isNotEmpty()) {
                playAudio(mCurData[0])
            }
        }
    }

    private fun playAudio(item: DictationTextWords.ListItem.WordsItem) {
        // A new word drops any work still posted for the previous one.
        mHandler.removeCallbacksAndMessages(null)
        EventStat.a("DICTATION_AUDIO_PLAY")
        // Audio completion is handled by a closure holding this activity and the item.
        DictationUtil.INSTANCE.start(item.audioUrl, mSettingsCount, DictationActivityPlayAudioClosure(this, item))
        mPagerTitleView.text = "《${item.textName}》"
        setPlayBtnImage(true)
    }

    internal fun entryGoCheckActivity() {
        mHandler.removeCallbacksAndMessages(null)
        // Passes mCurData, so the check list follows the order actually read, shuffled or not;
        // finish keeps back from returning here.
        startActivity(DictationCheckListActivity.createIntent(this, mCurData))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                // The new order is compared before any field is overwritten, so orderChanged
                // reflects the value in use until now.
                val newOrder = n.c(DictationPreference.KEY_SETTING_READ_ORDER)
                val orderChanged = newOrder != mSettingsOrder
                mSettingsCount = n.c(DictationPreference.KEY_SETTING_READ_COUNT)
                mSettingsLight = n.c(DictationPreference.KEY_SETTING_READ_LIGHT)
                mSettingsTime = n.c(DictationPreference.KEY_SETTING_READ_INTERVAL_TIME)
                if (orderChanged) {
                    mSettingsOrder = newOrder
                }
                // Light and count are always reapplied; the list is rebuilt and restarted at page
                // 0 only when the order changed.
                refreshSettings(orderChanged, false)
                if (!orderChanged) {
                    // With the same order the current word simply resumes, as it does when
                    // settings were cancelled.
                    resumePlay()
                }
            } else {
                resumePlay()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops downloads, posted work and the player when the screen goes away.
        DictationUtil.INSTANCE.cancelAllDownload()
        mHandler.removeCallbacksAndMessages(null)
        DictationUtil.INSTANCE.mediaPlayManager.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> DictationUtil.INSTANCE.mediaPlayManager.volumeDown()
            KeyEvent.KEYCODE_VOLUME_UP -> DictationUtil.INSTANCE.mediaPlayManager.volumeUp()
        }
        // Volume keys are forwarded to the player and still passed to super, so the system handles
        // them too.
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val INPUT_WORD_LIST = "INPUT_WORD_LIST"
        /**
         * Matched in onActivityResult to tell settings results apart.
         */
        private const val REQUEST_CODE_SETTINGS = 10

        fun createIntent(context: Context, list: ArrayList<DictationTextWords.ListItem.WordsItem>): Intent {
            return Intent(context, DictationActivity::class.java).apply {
                // The list travels as a Serializable extra and is read back in initConfig.
                putExtra(INPUT_WORD_LIST, list)
            }
        }
    }
}
