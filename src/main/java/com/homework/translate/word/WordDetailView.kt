/*
 * Shows a floating card for one tapped English word, with its meaning, British and American
 * pronunciation buttons, a link to the full word page and a two-option feedback form. The
 * constructor inflates the card, fills it from the search result through setWordsInfo, then
 * measures it, so the measured size includes the content. The caller must then call
 * setWordPosition, which places the card above or below the word and turns on drawing so onDraw
 * can paint the pointer triangle. The feedback choices live in map, which the static toggle
 * helpers change and the submit button reads and clears. Playing audio either reuses a cached URL
 * in audioEngUrl or audioUsagUrl, or requests speech from the network.
 */
package com.homework.translate.word

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Search_submit_englishcard
import com.baidu.homework.common.net.model.v1.Toolcenter_search_tts
import com.homework.translate.R
import com.homework.translate.model.TtsInput
import com.homework.translate.router.TranslateService
import com.homework.translate.widget.FlowLayout
import com.homework.translate.widget.PronounceView
import dimenUtils.DensityUtils
import json.JsonParser2
import router.RouterNavigator
import toast.ToastHelper

/**
 * A FrameLayout that holds the inflated card as its only child and draws a triangle bitmap that
 * points from the card to the word.
 */
class WordDetailView @JvmOverloads constructor(
    context: Context,
    wordsBean: Search_submit_englishcard,
    y: Int, sid: String?, serveset: String? ,word:String?,hasFeedback:Boolean?,attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Where the card sits relative to the word: UP means above it, DOWN means below it.
     */
    private val DIRECTION_UP = 0
    private val DIRECTION_DOWN = 1
    /**
     * Set by setWordPosition and read by onLayout, which only adjusts the card's position when it
     * sits above the word.
     */
    var direction = DIRECTION_UP
    private var translateDialog: View? = null

    private var tvWord: TextView? = null
    private var imageClose: ImageView? = null
    private var translate_en_play: PronounceView? = null
    private var translate_en_text: TextView? = null
    private var translate_us_play: PronounceView? = null
    private var translate_us_text: TextView? = null
    private var translate_context: FlowLayout? = null
    private var layoutFeedback:RelativeLayout? = null
    private var rootView: ConstraintLayout? = null
    private var meaning: TextView? = null


    private var layoutWhole: RelativeLayout? = null
    private var goWhole: TextView? = null
    private var goFeedback: TextView? = null
    private var wordError: TextView? = null
    private var notDetailed: TextView? = null
    private var submitFeedback: TextView? = null

    private var translateFlowLayout: LinearLayout? = null
    var screenHeight = 0
    val sid: String?
    val serveset: String?
    private val srcRect = Rect()
    private val destRect = Rect()
    var bitmaptriangle: Bitmap? = null
    /**
     * Measured once in the constructor without limits, then overwritten by the card's real height
     * in each onDraw.
     */
    var translateDialogHeight = 0
    var translateDialogWidth = 0
    /**
     * The card's Y when it sits above the word; onLayout shifts it from this baseline if the
     * content grows.
     */
    private var translateDialogY = 0f
    /**
     * Left edge of the triangle, centred on the word by setWordPosition and then clamped inside
     * the card by onDraw.
     */
    private var triangleX = 0
    private var triangleY = 0
    /**
     * Height of the meaning area at construction, kept as the baseline for how much the content
     * has grown since.
     */
    private var contentHeight = 0
    /**
     * Selected feedback options: key 0 means "meaning is wrong" and key 1 means "not detailed".
     * Each key appears at most once, because the toggles add or remove it.
     */
    private val map = HashMap<Int, String>()
    /**
     * Called with the word after feedback is submitted; null means no caller is listening.
     */
    private var feedbackCall: ((String?) -> Unit)? = null

    init {
        this.sid = sid
        this.serveset = serveset
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent and then added as this view's only child.
        translateDialog = inflater.inflate(R.layout.search_translate_word_dialog, null)
        addView(translateDialog)
        tvWord = translateDialog?.findViewById(R.id.translate_tv_word)
        imageClose = translateDialog?.findViewById(R.id.translate_btn_close)
        translate_en_play = translateDialog?.findViewById(R.id.translate_en_play)
        translate_en_text = translateDialog?.findViewById(R.id.translate_en_text)
        translate_us_play = translateDialog?.findViewById(R.id.translate_us_play)
        translate_us_text = translateDialog?.findViewById(R.id.translate_us_text)
        translate_context = translateDialog?.findViewById(R.id.translate_context)
        val iconSize: Int = DensityUtils.dp2px(context, 20f)
        translate_en_play?.setPiIconLayoutParams(iconSize,iconSize)
        translate_us_play?.setPiIconLayoutParams(iconSize,iconSize)

        layoutFeedback = translateDialog?.findViewById(R.id.layout_feedback)
        rootView = translateDialog?.findViewById(R.id.root_view)
        meaning = translateDialog?.findViewById(R.id.translate_context_meaning)

        layoutWhole = translateDialog?.findViewById(R.id.layout_whole)
        goWhole = translateDialog?.findViewById(R.id.translate_go_search)
        goFeedback = translateDialog?.findViewById(R.id.translate_go_feedback)
        (a_2.h(TranslateService::class.java) as TranslateService).javaClass
        wordError = translateDialog?.findViewById(R.id.translate_word_error)
        notDetailed = translateDialog?.findViewById(R.id.translate_not_detailed)
        submitFeedback = translateDialog?.findViewById(R.id.translate_feedback)
        translateFlowLayout = translateDialog?.findViewById(R.id.lay_translate_flow)

        // The content is filled before measuring, so the measured height and width reflect the
        // real text.
        setWordsInfo(wordsBean, sid, serveset,word,hasFeedback)
        screenHeight = DensityUtils.getScreenMetrics(context).heightPixels
        // Picks the triangle bitmap by screen half: with a 2000px screen, y = 1200 is past 1000
        // and gets the bottom triangle, because the card will sit above the word.
        if (y > screenHeight / 2) {
            bitmaptriangle = BitmapFactory.decodeResource(context.resources, R.drawable.translate_bottom_triangle)
        } else {
            bitmaptriangle = BitmapFactory.decodeResource(context.resources, R.drawable.translate_top_triangle)
        }
        // Passes the UNSPECIFIED mode constant as both specs, so the card is measured with no size
        // limit and reports its natural size.
        translateDialog!!.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED)
        translateDialogHeight = translateDialog!!.measuredHeight
        translateDialogWidth = translateDialog!!.measuredWidth

        contentHeight = translate_context?.getTranslateMeasuredHeight()!!
        // Consume clicks on the dialog body
        rootView?.setOnClickListener(ViewClickListener(0))
    }

    /**
     * Cached speech URLs. While a field is null or empty, a tap on its button makes a network
     * request; once it is filled, later taps play it directly.
     */
    internal var audioEngUrl: String? = ""
    internal var audioUsagUrl: String? = ""

    /**
     * Fills the card in one of two ways. When the result has no dictionary entry, it shows generic
     * pronunciation labels with speech fetched on demand, plus the first machine-translation
     * meaning. Otherwise it shows dictionary meanings and phonetic spellings. In both cases it
     * then sets up the close button, the feedback entry and the submit button.
     */
    private fun setWordsInfo(result: Search_submit_englishcard, sid: String?, serveset: String?, word: String?, hasFeedback: Boolean?) {
        tvWord?.text = word
        if (result.wordInfo == null || TextUtils.isEmpty(result.wordInfo.word)){
            translate_en_text?.text = "英式发音"
            translate_en_play?.setOnClickListener{
                tts(word,"eng",translate_en_play,"F54_010")
            }
            translate_us_text?.text = "美式发音"
            translate_us_play?.setOnClickListener {
                tts(word,"usa",translate_us_play,"F54_011")
            }
            // With no dictionary entry there is no full word page to open, so the link is hidden.
            goWhole?.visibility = GONE
            if(result.translator.paraphrase.size >0){
                val paraphrase = result.translator.paraphrase.get(0)
                meaning?.text = paraphrase.dst
            }else{
                // With no meaning to show, the whole meaning area is hidden.
                translate_context?.visibility = GONE
            }
        }else{
            goWhole?.setOnClickListener(WebViewClickListener(this, sid, word, 0))
            if(result.wordInfo.paraphrase.size>0){

                val builder = StringBuilder()
                // Joins each sense as type, space, meaning, space; for example the senses ("n.",
                // "apple") and ("v.", "eat") become "n. apple v. eat ".
                for (item in result.wordInfo.paraphrase) {
                    builder.append(item.type)
                    builder.append(" ")
                    builder.append(item.meaning)
                    builder.append(" ")
                }
                meaning?.text = builder.toString()
            }else{
                translate_context?.visibility = GONE
            }
            if(result.wordInfo.pronunciation.size>0){
                translateFlowLayout?.visibility = VISIBLE
                // Only ENG and USA entries are used; if a type repeats, the later entry overwrites
                // the text and listener.
                for (item in result.wordInfo.pronunciation) {
                    if(TextUtils.equals(item.type,"ENG")){
                        translate_en_text?.text = "英[" + item.phonogram + "]"
                        translate_en_play?.setOnClickListener(CalreVanClickListener(0, this, item.pronun))
                    }else if(TextUtils.equals(item.type,"USA")){
                        translate_us_text?.text = "美[" + item.phonogram + "]"
                        translate_us_play?.setOnClickListener(RouteClickListener(0, this, item.pronun))
                    }
                }
            }
        }

        imageClose?.setOnClickListener {
            dismissTranslate(true)
            Analytics.logEvent("F54_012", 100, "mSid", sid, "serveset", serveset)
        }
        // If feedback was already given, the entry only shows the done label and gets no listener,
        // so the form cannot be opened again.
        if(hasFeedback!=null && hasFeedback==true){
            goFeedback?.setText("已反馈")
        }else{
            goFeedback?.setOnClickListener(ClickActionListener(this, sid, serveset, 0))
        }
        wordError?.setOnClickListener(com.homework.translate.ClickDispatcher(this, 1))
        notDetailed?.setOnClickListener(com.homework.translate.TranslateClickListener(this, 1))
        submitFeedback?.setOnClickListener {
            // An empty selection shows a hint and returns early, so the form stays open and
            // nothing is logged.
            if(map.isEmpty()){
                ToastHelper.showToast("还没有选中任何选项")
                return@setOnClickListener
            }else{
                val builder = StringBuilder()
                // Joins the selected keys with commas and drops the trailing comma; the keys {0,
                // 1} give "0,1".
                for (index in map.keys) {
                    builder.append(index).append(",")
                }
                Analytics.logEvent(
                    "F54_002",
                    100,
                    "mSid",
                    sid,
                    "serveset",
                    serveset,
                    "feedback_vol",
                    word,
                    "feedback_index_type",
                    builder.substring(0, builder.length - 1)
                )
                // The selection is cleared after logging, so a later submit starts from an empty
                // map.
                map.clear()
            }
            // Switches back from the form to the links and marks the feedback as done, removing
            // its listener so it cannot be sent twice.
            layoutWhole?.visibility = VISIBLE
            layoutFeedback?.visibility = GONE
            goFeedback?.setText("已反馈")
            goFeedback?.setOnClickListener(null)

            if(feedbackCall!=null){
                feedbackCall?.invoke(word)
            }
        }
    }

    /**
     * The tap is logged on every call before any playback. A cached URL for the matching type is
     * played at once. Otherwise the button shows loading and a speech request for the single word
     * is sent, whose result and error go to the two callback objects.
     */
    private fun tts(word:String?,tts_type:String,pronounceView: PronounceView?,event:String){
        Analytics.logEvent(event, 100, "mSid", sid, "serveset", serveset)
        if(tts_type == "eng"
            && !audioEngUrl.isNullOrEmpty()){
            pronounceView?.playURL(audioEngUrl)
            return
        }else if(tts_type == "usa"
            && !audioUsagUrl.isNullOrEmpty()){
            pronounceView?.playURL(audioUsagUrl)
            return
        }
        pronounceView?.loadingView()
        // The request takes a JSON array of inputs, so the single word is wrapped in a one-item
        // list.
        val inputs = ArrayList<TtsInput>()
        val ttsInput =
            TtsInput(
                word
            )
        inputs.add(ttsInput)
        NetRequest.request(
            context,
            Toolcenter_search_tts.Input.buildInput(
                sid,
                JsonParser2.toJson(inputs),
                tts_type,"zyb_translate_word",1,1
            ),
            AudioUrlCallback(tts_type,this,pronounceView),
            PlaybackErrorCallback(pronounceView)
        )
    }

    /**
     * Removes the card from whatever parent holds it, if any. Only a call with isClose set logs
     * the close event.
     */
    fun dismissTranslate(isClose:Boolean) {

        (parent as? ViewGroup)?.removeView(this@WordDetailView)

        if(isClose){
            Analytics.logEvent(
                "F54_012",
                100,
                "mSid",
                sid,
                "serveset",
                serveset
            )
        }
    }

    /**
     * Logs a show event each time the card is attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Analytics.logEvent(
            "F54_008",
            100,
            "mSid",
            sid,
            "serveset",
            serveset
        )
    }

    /**
     * Draws the triangle over the card's child views. It keeps the triangle at least 10dp inside
     * the card's left and right edges, so it never sticks out past the rounded body.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val dialogHeight = translateDialog!!.height
        translateDialogHeight = dialogHeight
        if (bitmaptriangle != null) {
            srcRect.set(0, 0, bitmaptriangle!!.width, bitmaptriangle!!.height)
            // Left clamp: at 3x density 10dp is 30px, so with rootView.left = 40 any triangleX
            // below 70 becomes 70.
            if(triangleX < DensityUtils.dp2px(context, 10f)+if(rootView!=null) rootView!!.left else 0){
                triangleX = DensityUtils.dp2px(context, 10f)+if(rootView!=null) rootView!!.left else 0
            }
            // Right clamp: with rootView.right = 1000, a 30px margin and a 36px-wide bitmap,
            // triangleX is capped at 934.
            if(triangleX + bitmaptriangle!!.width > (if(rootView!=null) rootView!!.right else 0) - DensityUtils.dp2px(context, 10f)){
                triangleX = ((if(rootView!=null) rootView!!.right else 0) - DensityUtils.dp2px(context, 10f)) - bitmaptriangle!!.width
            }
            destRect.set(triangleX,triangleY,triangleX + bitmaptriangle!!.width,triangleY+bitmaptriangle!!.height)
            canvas?.drawBitmap(bitmaptriangle!!, srcRect, destRect, null)
        }
    }

    /**
     * When the card sits above the word, content that grows after the first measure would push its
     * bottom down over the word. This shifts it up by the growth instead: with translateDialogY
     * 800, contentHeight 300 and a new height of 360, Y becomes 740.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if(direction == DIRECTION_UP){
            var transHeight = translate_context?.getTranslateMeasuredHeight()
            // Shift the dialog up by however much the content grew since it was first measured
            translateDialog?.setY(translateDialogY-(transHeight!!-contentHeight))
        }
    }
    /**
     * Must be called after construction. It uses the same half-screen test as the constructor, so
     * with the same Y the direction matches the triangle bitmap chosen there.
     */
    fun setWordPosition(wordX: Int, wordY: Int, wordWidth: Int) {
        if (wordY > screenHeight / 2) {
            direction = DIRECTION_UP
            // Above the word: with wordY 1500, card height 400 and triangle height 20, the card
            // goes to Y 1080 and the triangle to Y 1480, ending right at the word.
            translateDialogY = wordY.toFloat() - translateDialogHeight - bitmaptriangle!!.height
            translateDialog!!.setY(translateDialogY)
            triangleY = wordY - bitmaptriangle!!.height
        }else{
            direction = DIRECTION_DOWN
            // Below the word: the card starts below the triangle, and both are offset down by
            // wordWidth from wordY.
            translateDialog!!.setY(wordY.toFloat() + bitmaptriangle!!.height + wordWidth)
            triangleY = wordY + wordWidth
        }
        // Centres the triangle on wordX: wordX 500 with a 36px bitmap gives 482. onDraw may still
        // clamp this value.
        triangleX = wordX - (if(bitmaptriangle!=null) bitmaptriangle!!.width else 0) / 2
        // A FrameLayout skips onDraw by default, so drawing is turned on here or the triangle
        // would never be painted.
        setWillNotDraw(false)
    }
    /**
     * Stores the callback that the submit button invokes with the word.
     */
    fun setFeedbackListener(call:((String?) -> Unit)?){
        feedbackCall = call

    }

    /**
     * Static handlers that receive the card as an explicit argument and reach its private members.
     */
    companion object {
        /** Clicks on the card's body stay on the card. */
        @JvmStatic
        fun ignoreClick(v: View) {
        }

        /** Opens the whole word page of the word, closes the card and logs the tap. */
        @JvmStatic
        fun dismissTranslateWithLog(view: WordDetailView, sid: String?, word: String?, v: View) {
            // The card is closed with isClose false, so the close event is not logged, and the
            // whole-page event is logged instead.
            RouterNavigator.getInstance().javaClass
            (RouterNavigator.getInstance().navigation(TranslateService::class.java) as TranslateService).startEnglishTranslate(
                view.context,
                sid,
                word
            )
            view.dismissTranslate(false)
            Analytics.logEvent("F54_009", 100, "mSid", view.sid, "serveset", view.serveset)
        }

        /** Plays the British pronunciation of the word card. */
        @JvmStatic
        fun playEnglishAudio(view: WordDetailView, url: String?, v: View) {
            // Plays the given URL directly with no network request, unlike the tts path.
            view.translate_en_play?.playURL(url)
            Analytics.logEvent("F54_010", 100, "mSid", view.sid, "serveset", view.serveset)
        }

        /** Plays the American pronunciation of the word card. */
        @JvmStatic
        fun playUsAudio(view: WordDetailView, url: String?, v: View) {
            view.translate_us_play?.playURL(url)
            Analytics.logEvent("F54_011", 100, "mSid", view.sid, "serveset", view.serveset)
        }

        /** Swaps the card's links for its feedback options. */
        @JvmStatic
        fun showFeedbackLayout(view: WordDetailView, sid: String?, serveset: String?, v: View) {
            // Hides the links and shows the options; the submit button later reverses this.
            view.layoutWhole?.visibility = GONE
            view.layoutFeedback?.visibility = VISIBLE
            Analytics.logEvent("F54_003", 100, "mSid", sid, "serveset", serveset)
        }

        /** Ticks or unticks the option "the word's meaning is wrong". */
        @JvmStatic
        fun toggleWordError(view: WordDetailView, v: View) {
            // Key 0 is the index that submit logs for this option. Each tap flips both the map
            // entry and the chosen or unchosen style.
            if(view.map.containsKey(0)){
                view.map.remove(0)
                view.wordError?.setBackground(view.getContext().resources.getDrawable(R.drawable.shape_unchoose_feedback))
                view.wordError?.setTextColor(view.resources.getColor(R.color.color_212529))
            }else{
                view.map.put(0,"单词释义有误")
                view.wordError?.setBackground(view.getContext().resources.getDrawable(R.drawable.shape_choose_feedback))
                view.wordError?.setTextColor(view.resources.getColor(R.color.color_4582FF))
            }
        }

        /** Ticks or unticks the option "the meaning is not detailed". */
        @JvmStatic
        fun toggleNotDetailed(view: WordDetailView, v: View) {
            // Key 1 is the index that submit logs for this option, flipped the same way as key 0.
            if(view.map.containsKey(1)){
                view.map.remove(1)
                view.notDetailed?.setBackground(view.getContext().resources.getDrawable(R.drawable.shape_unchoose_feedback))
                view.notDetailed?.setTextColor(view.resources.getColor(R.color.color_212529))
            }else{
                view.map.put(1,"没有详细释义")
                view.notDetailed?.setBackground(view.getContext().resources.getDrawable(R.drawable.shape_choose_feedback))
                view.notDetailed?.setTextColor(view.resources.getColor(R.color.color_4582FF))
            }
        }
    }
}
