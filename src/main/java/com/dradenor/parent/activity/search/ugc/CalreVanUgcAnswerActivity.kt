/*
 * Shows one or more answer images whose URLs arrive as a JSON array string in the INPUT_ANSWERS
 * extra. When there is more than one answer, it adds one tab per answer. The user can mark the
 * answer helpful or unhelpful and open a full-screen zoomable preview. onCreate parses the extra
 * and closes at once if nothing was parsed; otherwise setupView wires every click to onClick and
 * loads the first image through loadAnswerImage. selectedIndex is shared by onClick and
 * updateFeedbackStyle, and the preview's visibility is shared by onClick and onBackPressed.
 */
package com.dradenor.parent.activity.search.ugc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.adx.report.EventLogUtils
import app.search.ugc.UgcAnswerSwitchListener
import AppHolder.AppContextHolder
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.BitmapUtils
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RoundImageView
import com.dradenor.parent.widget.StateTextView
import dimenUtils.DensityUtils
import imagetarget.ItemAnimationHelper
import imagesource.DataSource
import imageloader.ImageLoader
import imagecache.DiskCacheStrategyHolder
import org.json.JSONArray
import org.json.JSONException

class CalreVanUgcAnswerActivity : TitleActivity(), View.OnClickListener {
    private val backButton by lazyFindActivityView<View>(R.id.btn_back)
    private val radioGroup by lazyFindActivityView<RadioGroup>(R.id.radioGroup)

    private val answerImage by lazyFindActivityView<RoundImageView>(R.id.answerImage)
    private val helpfulView by lazyFindActivityView<StateTextView>(R.id.helpfulView)
    private val unhelpfulView by lazyFindActivityView<StateTextView>(R.id.unhelpfulView)

    private val previewLayout by lazyFindActivityView<RelativeLayout>(R.id.previewLayout)
    private val closePreviewButton by lazyFindActivityView<ImageButton>(R.id.closePreviewButton)
    private val zoomImage by lazyFindActivityView<TouchImageView>(R.id.zoomImage)

    /**
     * Answer URLs in the order they appear in the extra; the tab built for position i shows
     * answers[i].
     */
    private val answers = ArrayList<String>()
    /**
     * Feedback state: 0 means neither option is chosen, 1 means helpful, 2 means unhelpful;
     * onClick changes it and updateFeedbackStyle renders it.
     */
    private var selectedIndex = 0

    /**
     * URL attached to every feedback event; it is empty until onCreate sets it to the first
     * answer.
     */
    private var ugcUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusMargin(R.layout.activity_fuse_search_ugc_answer)
        try {
            // A missing extra becomes an empty string, which org.json rejects with JSONException,
            // so the list stays empty and the activity finishes below.
            val array =
                JSONArray(intent.getStringExtra("INPUT_ANSWERS") ?: "")
            for (i in 0 until array.length()) {
                // optString turns non-string entries into text rather than skipping them, so each
                // array position yields one entry.
                val url = array.optString(i, "")
                answers.add(url)
            }
        } catch (e: JSONException) {
            // malformed input: keep whatever was parsed so far
        }
        // Nothing to show, so close right away; the overridden finish still reports RESULT_OK.
        if (answers.isEmpty()) {
            finish()
            return
        }
        ugcUrl = answers[0]
        setupView()
    }

    override fun finish() {
        // Setting the result here means the early exit in onCreate, the back button and any other
        // finish all return RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    private fun setupView() {
        backButton.setOnClickListener(this)
        helpfulView.setOnClickListener(this)
        unhelpfulView.setOnClickListener(this)
        answerImage.setOnClickListener(this)
        closePreviewButton.setOnClickListener(this)
        // The zoom view's center region spans the whole app screen, from the top-left corner to
        // its width and height in pixels.
        zoomImage.setCenterRegion(
            RectF(
                0f,
                0f,
                ScreenUtil.getAppScreenWidth().toFloat(),
                ScreenUtil.getAppScreenHeight().toFloat()
            )
        )
        answerImage?.setScaleTypes(
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.CENTER_CROP
        )
        answerImage?.scaleType = ImageView.ScaleType.CENTER_CROP
        // Tabs are built only for two or more answers; with a single answer the group is hidden
        // and that image is loaded directly.
        if (answers.size > 1) {
            // Clears any children already in the group before adding one button per answer.
            radioGroup.removeAllViews()
            answers.forEachIndexed { index, s ->
                val radioButton = RadioButton(this)
                // The label is a fixed prefix plus the 1-based position, so index 0 reads 参考1.
                radioButton.text = "参考${index + 1}"
                radioButton.textSize = 12f
                radioButton.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
                radioButton.setBackgroundResource(R.drawable.selector_bg_ugc_answer_tab)
                // Drawable 0 removes the radio circle, so only the tab background shows.
                radioButton.setButtonDrawable(0)
                radioButton.gravity = Gravity.CENTER
                // The id equals the list index, so a checked id matches the answer's position in
                // answers.
                radioButton.id = index
                // Only the first tab starts checked, and only its image is loaded during setup.
                radioButton.isChecked = index == 0
                if (index == 0) {
                    loadAnswerImage(s, answerImage)
                }
                // Each tab is 70dp by 30dp with a 10dp left margin, converted to pixels through
                // the app context.
                val layoutParams = RadioGroup.LayoutParams(
                    DensityUtils.dpToPx(AppContextHolder.context, 70),
                    DensityUtils.dpToPx(AppContextHolder.context, 30)
                )
                layoutParams.setMargins(
                    DensityUtils.dpToPx(AppContextHolder.context, 10),
                    0,
                    0,
                    0
                )
                // Inserting at index keeps the tab order the same as answers.
                radioGroup.addView(
                    radioButton, index, layoutParams
                )
            }
            radioGroup.visibility = View.VISIBLE
        } else {
            val ugcCard = answers.first()
            loadAnswerImage(ugcCard, answerImage)
            radioGroup.visibility = View.GONE
        }
        // The listener is attached only after every button has been added and the first one
        // checked, so that initial check does not go through it.
        radioGroup.setOnCheckedChangeListener(
            UgcAnswerSwitchListener(this)
        )
    }

    /**
     * Builds a bitmap request for url bound to this activity and passes it to an AnswerImageTarget
     * wrapping view, with the default disk cache strategy.
     */
    fun loadAnswerImage(url: String, view: RoundImageView) {
        val imageRequestBuilder = ImageLoader.with(this)
            .bind(this)
            .asBitmap()
            .load(url)
        imageRequestBuilder.into(AnswerImageTarget(view), null, imageRequestBuilder, DiskCacheStrategyHolder.DEFAULT)
    }

    /**
     * Receives the loaded bitmap and sets the view's height to keep the image's aspect ratio;
     * clearing the load leaves the view unchanged.
     */
    private class AnswerImageTarget(private val view: RoundImageView) :
        ItemAnimationHelper<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(bitmap: Bitmap, dataSource: DataSource?) {
            val screenWidth = ScreenUtil.getAppScreenWidth()
            val maxWidth = screenWidth - DensityUtils.dpToPx(AppContextHolder.context, 32)
            // Example: a 400x800 bitmap gives scale 2.0; on a 1080px screen where 32dp is 96px,
            // maxWidth is 984 and the height becomes 1968.
            val scale = bitmap.height.toFloat() / bitmap.width
            view.layoutParams.height = (scale * maxWidth).toInt()
            view.setImageBitmap(bitmap)
        }
    }

    /**
     * A single handler for all clicks, dispatched by view id; a null view matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> onBackPressed()
            // The tap is logged before toggling, so helpful=1 is recorded even when the tap clears
            // the choice.
            R.id.helpfulView -> {
                EventLogUtils.logParams(
                    "FUSE_RESULT_UGC_FEED_BACK",
                    "ugc_url",
                    ugcUrl,
                    "helpful",
                    "1"
                )
                // Toggle: 1 goes back to 0, while 0 or 2 becomes 1, so choosing helpful also drops
                // an unhelpful choice.
                selectedIndex =
                    if (selectedIndex == 1) {
                        0
                    } else {
                        1
                    }
                updateFeedbackStyle()
            }

            // Mirrors the helpful branch with helpful=0 and state 2: a second tap clears the
            // choice, and a tap while helpful is chosen switches to unhelpful.
            R.id.unhelpfulView -> {
                EventLogUtils.logParams(
                    "FUSE_RESULT_UGC_FEED_BACK",
                    "ugc_url",
                    ugcUrl,
                    "helpful",
                    "0"
                )
                selectedIndex =
                    if (selectedIndex == 2) {
                        0
                    } else {
                        2
                    }
                updateFeedbackStyle()
            }

            // Shows whatever drawable the card holds at this moment, converted to a bitmap and
            // fitted to the center of the zoom view.
            R.id.answerImage -> {
                previewLayout.visibility = View.VISIBLE
                zoomImage?.showBitmapFitCenter(BitmapUtils.drawableToBitmap(answerImage.drawable))
            }

            R.id.closePreviewButton -> {
                previewLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The chosen option gets the active color and orange icon, and the other gets the normal color
     * and gray icon; any value outside 0 to 2 leaves both views unchanged.
     */
    fun updateFeedbackStyle() {
        if (selectedIndex == 0) {
            helpfulView.setTextColor(TITLE_COLOR_NORMAL)
            unhelpfulView.setTextColor(TITLE_COLOR_NORMAL)
            // Icons go in the left slot; the top, right and bottom slots are cleared.
            helpfulView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_ugc_feedback_fusion_helpful_gray
                ), null, null, null
            )
            unhelpfulView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_ugc_feedback_fusion_unhelpful_gray
                ), null, null, null
            )
        } else if (selectedIndex == 1) {
            helpfulView.setTextColor(TITLE_COLOR_ACTIVE)
            unhelpfulView.setTextColor(TITLE_COLOR_NORMAL)
            helpfulView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_ugc_feedback_fusion_helpful_orange
                ), null, null, null
            )
            unhelpfulView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_ugc_feedback_fusion_unhelpful_gray
                ), null, null, null
            )
        } else if (selectedIndex == 2) {
            helpfulView.setTextColor(TITLE_COLOR_NORMAL)
            unhelpfulView.setTextColor(TITLE_COLOR_ACTIVE)
            helpfulView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_ugc_feedback_fusion_helpful_gray
                ), null, null, null
            )
            unhelpfulView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_ugc_feedback_fusion_unhelpful_orange
                ), null, null, null
            )
        }

    }

    override fun onBackPressed() {
        // Back first closes an open preview; only when the preview is already hidden does it leave
        // the activity, which goes through finish and RESULT_OK.
        if (previewLayout.visibility == View.VISIBLE) {
            previewLayout.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Text colors as packed ARGB ints, used only by updateFeedbackStyle.
     */
    companion object {
        private const val TITLE_COLOR_ACTIVE = -19421
        private const val TITLE_COLOR_NORMAL = -6710887
    }
}
