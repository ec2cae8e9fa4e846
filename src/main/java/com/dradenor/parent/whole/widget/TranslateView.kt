/*
 * Shows a word's translation popup (the word, its part-of-speech meanings, and British and
 * American phonetics with play buttons) over the page, with a triangle pointer toward the tapped
 * word. The view itself is a transparent overlay. Construction registers the view with a hosting
 * search activity and silently removes any earlier popup. It then inflates and fills the panel,
 * picks the triangle image and measures the panel. The caller then calls setWordPostion, which
 * places the panel and triangle; onLayout and onDraw keep them in place. dismissTranslate tells
 * the web page through JavaScript and detaches the overlay.
 */
package com.dradenor.parent.whole.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.homework.common.ui.widget.HybridWebView
import com.homework.translate.widget.FlowLayout
import com.dradenor.parent.R
import com.dradenor.parent.whole.activity.AbstractSearchActivity
import com.dradenor.parent.whole.common.net.model.v1.SearchSubmitTranslate

import app.launch.SearchResultDecoder
import app.prefs.StringUtils
import analytics.Analytics
import util.DensityUtils

@SuppressLint("ViewConstructor")
class TranslateView @JvmOverloads
constructor(context: Context, isFind: Int, attrs: AttributeSet? = null, translate: SearchSubmitTranslate?, y: Int, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val DIRECTION_UP: Int = 0
    private val DIRECTION_DOWN: Int = 1


    // Placeholder panel, shown instead of translate_root when nothing was found.
    private lateinit var empty_root: TextView
    private lateinit var translate_root: LinearLayout

    private var srcRect: Rect = Rect()
    private var destRect: Rect = Rect()

    var currentWebView: HybridWebView? = null

    var translateDialog: View? = null

    var mSid: String = ""
        set(value) {
            field = value
        }

    var tid: String = ""
        set(value) {
            field = value
        }

    var resultindex: String = ""
        set(value) {
            field = value
        }

    // Read once when the view is built and used only in the detail-tap log.
    var uid: Long? = SearchResultDecoder.getUserIdLong()

    // Set by setWordPostion; onLayout reads it, and only an upward popup gets re-anchored there.
    var direction: Int = DIRECTION_UP

    var bitmaptriangle: Bitmap? = null
    private var translateFlowLayout: FlowLayout? = null
    // Flow layout height measured at construction; onLayout compares later heights against it.
    private var flowHeight: Int = 0

    // Panel top for an upward popup, kept so onLayout can shift it from this base.
    private var translateDialogY: Float = 0f

    var translateDialogHeight: Int = 0
    var translateDialogWidth: Int = 0

    var screenHeight: Int = 0

    private var triangleX: Int = 0
    private var triangleY: Int = 0

    private var isEmptyView: Boolean = false

    init {
        // Ids and the web view come only from such an activity; otherwise they stay empty or null,
        // and the log below sends empty strings.
        if (context is AbstractSearchActivity<*>) {
            val activity = context as AbstractSearchActivity<*>
            val v = activity.translateView
            // Removes the previous popup without calling the page's close script, so the page is
            // not told to close what this popup replaces.
            v?.dismissTranslateNoJs()

            activity.translateView = this

            mSid = activity.sid
            resultindex = activity.currentPosition.toString()
            tid = activity.currentId ?: ""
            currentWebView = activity.getCurrentWeb()
        }

        // Any value other than 0 counts as found.
        if (isFind == 0) {
            isEmptyView = true
        }
        Analytics.logEvent("PS_N66_0_1", "isFind", "$isFind", "mSid", mSid, "tid", tid)
        translateDialog = LayoutInflater.from(context).inflate(R.layout.translate_content_new, null)

        translate_root = translateDialog!!.findViewById(R.id.translate_root);
        empty_root = translateDialog!!.findViewById(R.id.empty_root);
        translateFlowLayout = translateDialog!!.findViewById(R.id.search_flow_layout)

        addView(translateDialog)

        if (isEmptyView) {
            empty_root.visibility = TextView.VISIBLE
            translate_root.visibility = LinearLayout.GONE
        }

        if (translate != null) {
            setWordInfo(translate)
        }


        screenHeight = DensityUtils.getDisplayMetrics(context).heightPixels

        // Compares against the same half-screen line as setWordPostion, so the triangle image
        // matches the direction chosen there when both get the same y.
        if (y > screenHeight / 2) {
            bitmaptriangle = BitmapFactory.decodeResource(context.resources, R.drawable.shape_triangle_translate_up);
        } else {
            bitmaptriangle = BitmapFactory.decodeResource(context.resources, R.drawable.shape_triangle_translate_down);
        }
        // A spec of 0 is UNSPECIFIED, so the panel measures to its content size; setWordPostion
        // relies on this height before any layout pass.
        translateDialog!!.measure(0, 0)
        translateDialogHeight = translateDialog!!.measuredHeight
        translateDialogWidth = translateDialog!!.measuredWidth
        flowHeight = translateFlowLayout?.getTranslateMeasuredHeight()!!

        // Setting a background, even a transparent one, lets the framework call onDraw on this
        // FrameLayout, which draws the triangle.
        setBackgroundColor(Color.parseColor("#00000000"))
    }

    @SuppressLint("SetTextI18n")
    private fun setWordInfo(translate: SearchSubmitTranslate) {
        val searchTranslateWord = translateDialog?.findViewById<TextView>(R.id.search_translate_word)
        searchTranslateWord?.text = translate.word

        val translateIcEn = translateDialog?.findViewById<PronounceView>(R.id.search_translate_ic_en);
        val translatePronEn = translateDialog?.findViewById<TextView>(R.id.search_translate_pron_en);
        val translateIcUs = translateDialog?.findViewById<PronounceView>(R.id.search_translate_ic_us);
        val translatePronUs = translateDialog?.findViewById<TextView>(R.id.search_translate_pron_us);

        val paraphraseDetailRoot = translateDialog?.findViewById<LinearLayout>(R.id.search_dictionary_detail);

        var searchTranslateDetail = translateDialog?.findViewById<LinearLayout>(R.id.search_translate_detail);


        var icSize = DensityUtils.dp2px(context, 20f)
        translateIcEn?.setPiIconLayoutParams(icSize, icSize)
        translateIcUs?.setPiIconLayoutParams(icSize, icSize)

        translateFlowLayout = translateDialog?.findViewById<FlowLayout>(R.id.search_flow_layout)
        // 消费点击事件，避免触发外层的关闭
        translate_root.setOnClickListener { }
        // 消费点击事件，避免触发外层的关闭
        empty_root.setOnClickListener { }
        searchTranslateDetail?.setOnClickListener(TranslateDialogClickListener(0, this, translate))
        // Taps that reach the overlay, outside the panels, close the popup and notify the page.
        setOnClickListener { dismissTranslate() }

        var paraphraseDetail = translate.paraphrase


        if (paraphraseDetail.size > 0) {
            paraphraseDetailRoot?.visibility = LinearLayout.VISIBLE;

            for (paraphrase in paraphraseDetail) {
                // Null entries are skipped; an empty property or meaning hides just that text, not
                // the row.
                if (paraphrase === null) {
                    continue;
                }
                var paraphraseDetailItem = LayoutInflater.from(context).inflate(R.layout.paraphrase_row_new, null);
                var paraphraseDetailItemName = paraphraseDetailItem.findViewById<TextView>(R.id.search_translate_detail_en_name);
                var paraphraseDetailItemMeaning = paraphraseDetailItem.findViewById<TextView>(R.id.search_translate_detail_chinese_name);

                if (paraphrase.property != "") {
                    paraphraseDetailItemName.text = paraphrase.property;
                } else {
                    paraphraseDetailItemName.visibility = TextView.GONE;
                }
                if (paraphrase.meaning != "") {
                    paraphraseDetailItemMeaning.text = paraphrase.meaning;
                } else {
                    paraphraseDetailItemMeaning.visibility = TextView.GONE;
                }

                paraphraseDetailRoot?.addView(paraphraseDetailItem)
            }
        } else {
            paraphraseDetailRoot?.visibility = LinearLayout.GONE;
        }

        // A phonetic line shows only when both its transcription and its audio URL are non-empty;
        // otherwise the label and icon are both hidden.
        if (StringUtils.isEmpty(translate.phonogramENG) || StringUtils.isEmpty(translate.pronunENG)) {
            translatePronEn?.visibility = TextView.GONE
            translateIcEn?.visibility = TextView.GONE
        } else {
            translatePronEn?.text = "英[" + translate.phonogramENG + "]"
            translateIcEn?.setOnClickListener { translateIcEn.playURL(translate.pronunENG) }
        }

        if (StringUtils.isEmpty(translate.phonogramUSA) || StringUtils.isEmpty(translate.pronunUSA)) {
            translatePronUs?.visibility = TextView.GONE
            translateIcUs?.visibility = TextView.GONE
        } else {
            translatePronUs?.text = "美[" + translate.phonogramUSA + "]"
            translateIcUs?.setOnClickListener { translateIcUs.playURL(translate.pronunUSA) }
        }
    }

    fun dismissTranslate() {
        var parent = this.parent
        val parentGroup: ViewGroup? = if (parent is ViewGroup) parent else null
        if (parentGroup != null) {
            // Runs only while attached, so a second call after removal does not notify the page
            // again.
            currentWebView?.loadUrl("javascript:if(window){window. closeSearchEnArticleTransAlert()}")
        }
        parentGroup?.removeView(this)
    }

    fun dismissTranslateNoJs() {
        var parent = this.parent
        val parentGroup: ViewGroup? = if (parent is ViewGroup) parent else null
        parentGroup?.removeView(this)
    }

    fun setWordPostion(x: Int, y: Int, wordHeight: Int) {
        val wordHalfHeight = wordHeight / 2;
        // The gap between word centre and pointer is half the word height plus 3dp.
        val space = DensityUtils.dp2px(context, 3f) + wordHalfHeight

        // Worked example: screenHeight 2000, y 1500, panel 400, triangle 30 and space 29. The
        // panel top is then 1500-400-30-29 = 1041. triangleY is 1441, which is exactly the panel
        // bottom, so the pointer hangs below the panel toward the word.
        if (y > screenHeight / 2) { //上
            direction = DIRECTION_UP
            translateDialogY = y.toFloat() - translateDialogHeight - bitmaptriangle!!.height - space
            translateDialog!!.setY(translateDialogY)
            triangleY = y - bitmaptriangle!!.height - space
        } else { //下
            // Mirror case: with y 500, triangleY is 529 and the panel starts at 559, right under
            // the triangle.
            direction = DIRECTION_DOWN
            val dialogY = y.toFloat() + bitmaptriangle!!.height + space
            translateDialog!!.setY(dialogY)
            triangleY = y + space
        }
        // Shifts left by half the bitmap width so the triangle is centred on x.
        val x = x - (if (bitmaptriangle != null) bitmaptriangle!!.width / 2 else 0)
        triangleX = x
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dialog = translateDialog
        // Refreshes the stored height from the laid-out panel, replacing the value from the
        // constructor's measure.
        translateDialogHeight = dialog!!.height
        val bitmap = bitmaptriangle
        if (bitmap != null) {
            srcRect.set(0, 0, bitmap.width, bitmap.height)
            // Draws at the full bitmap size, at the position stored by setWordPostion.
            destRect.set(triangleX, triangleY, triangleX + bitmap.width, triangleY + bitmap.height)
            canvas.drawBitmap(bitmap, srcRect, destRect, null)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (direction == DIRECTION_UP) {
            var translateFlowLayoutHeight = translateFlowLayout?.getTranslateMeasuredHeight()
            // If the flow layout grew after the constructor measured it, for example from 100 to
            // 160, the panel moves up by 60. Its bottom then stays on the triangle.
            translateDialog?.setY(translateDialogY - (translateFlowLayoutHeight!! - flowHeight))
        }
    }

    companion object {
        /** Taps on the popup's own panels stay on it (they don't reach the page behind). */
        @JvmStatic
        fun swallowTouch(v: View) {
        }

        /**
         * A pronounce icon's click (the merged RouteClickListener names it so): the British icon
         * plays the word's English pronunciation, the American one its US pronunciation.
         */
        @JvmStatic
        fun onPronounceClick(icon: PronounceView, translate: SearchSubmitTranslate, v: View?) {
            // Any icon other than the British one plays the US URL.
            icon.playURL(if (icon.id == R.id.search_translate_ic_en) translate.pronunENG else translate.pronunUSA)
        }

        /** The detail area's tap: logs the word and closes the popup. */
        @JvmStatic
        fun reportAndDismiss(view: TranslateView, translate: SearchSubmitTranslate, v: View?) {
            // uid is put into a string template, so a null id is logged as the text "null".
            Analytics.logEvent("PS_N68_0_1", "mSid", view.mSid, "word", translate.word, "uid", "${view.uid}", "tid", view.tid, "resultindex", view.resultindex)
            view.dismissTranslate()
        }
    }
}
