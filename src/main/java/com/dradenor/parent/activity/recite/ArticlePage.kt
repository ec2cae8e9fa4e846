/*
 * Renders an Article as rows of per-character views in a scroll view and updates those views as
 * recitation progresses. Assigning mArticle runs fillPage, which builds the title row and one
 * FlowLayout per sentence or per paragraph and records each sentence's layout in sentenceViewMap.
 * tipMe, refreshPage and resetRecite all end in refreshRange, which turns each character's
 * rangeState into a view state, hides rows with nothing visible and fires reciteCompleteListener
 * once for the last sentence. Style fields and mode are read only while fillPage builds the page,
 * so they must be set before mArticle is assigned. With isShowLineCheck, paragraph rows get a
 * selection image, and mSelectList drives getReciteArticle.
 */
package com.dradenor.parent.activity.recite

import android.content.Context
import android.support.v4.util.ArrayMap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.baidu.homework.common.ui.a.ScreenMetrics
import com.github.a.a.b_2
import com.dradenor.parent.R
import com.dradenor.parent.activity.recite.entiry.Article
import com.dradenor.parent.activity.recite.entiry.Sentence
import com.dradenor.parent.ext.id
import com.dradenor.parent.widget.flow.FlowLayout

class ArticlePage : FrameLayout {

    var isParagraphLine = false   //是否段落一行显示
    var isShowLineCheck = false //是否展示段落选择

    private val titleContainer by id<FlowLayout>(R.id.fmr_title)
    private val contentContainer by id<LinearLayout>(R.id.fmr_content_container)
    val dynastyText by id<TextView>(R.id.fmr_dynasty)
    val dynastyContainer by id<View>(R.id.fmr_dynasty_container)
    val mScrollView by id<ScrollView>(R.id.rap_scroll)
    private val authorText by id<TextView>(R.id.fmr_author)

    /**
     * Every assignment rebuilds all views; fillPage dereferences the article with !!, so only
     * non-null values may be assigned.
     */
    var mArticle: Article? = null
        set(value) {
            field = value
            fillPage()
        }

    /**
     * Copied into mGravity of each content FlowLayout; the title row always gets 0 instead.
     */
    var mFlowGravity = 0

    var mode = MODE_NORMAL      //详情模式
    /**
     * Reset to 0 at the start of refreshRange and raised once per character whose rangeState is 3
     * in a sentence at or after lastRegSentenceIndex; tipMe stops offering tips when it equals 2.
     */
    var currentTipCount = 0
    /**
     * Keeps reciteCompleteListener to a single call; only resetRecite clears it.
     */
    var completeInvoked = false

    /**
     * Characters collected by the latest tipMe; handed back unchanged when the tip limit is
     * reached.
     */
    var tipText = "'"

    var reciteCompleteListener: (() -> Unit)? = null

    var mSelectChangeListener: ((selectNum: Int, total: Int) -> Unit)? = null


    var mTitleTextSize = 22f
    var mCharTextSize = 20f
    var mCharMinWidth = MIN_CHAR_WIDTH
    var mLinePadding = LINE_TOP_PADDING
    var isShowCharPinyin = true

    /**
     * In paragraph-line mode several sentences map to the same FlowLayout, so refreshRange needs
     * an offset to find a sentence's first character view.
     */
    private val sentenceViewMap = ArrayMap<Sentence, FlowLayout>()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init()
    }

    fun init() {
        inflate(context, R.layout.recite_article_page, this)
        // Left inset of a quarter of MIN_CHAR_WIDTH; setArticleStyle removes it.
        val padding = MIN_CHAR_WIDTH / 4
        contentContainer.setPadding(padding, 0, 0, 0)
    }

    /**
     * Switches to one row per paragraph without pinyin; it only affects views built afterwards, so
     * call it before assigning mArticle.
     */
    fun setArticleStyle( isShowLineCheck: Boolean = false) {
        mFlowGravity = -1
        mCharMinWidth = 0
        mCharTextSize = 16f
        mLinePadding = ScreenMetrics.a(20)
        isParagraphLine = true
        isShowCharPinyin = false
        this.isShowLineCheck = isShowLineCheck
        contentContainer.setPadding(0, 0, 0, 0)
    }

    /**
     * 统计所在段落中该句之前的字符数
     */
    private fun getBeforeContentNum(sentence: Sentence): Int {
        // Sums the lengths of the sentences before this one in its paragraph, e.g. preceding
        // lengths 7 and 5 give 12, the index of its first view in the shared row; returns 0 if no
        // paragraph contains it.
        val list = mArticle?.mParagraphs ?: return 0
        for (pg in list) {
            if (pg.mSentences.contains(sentence)) {
                var num = 0
                for (st in pg.mSentences) {
                    if (st === sentence) break
                    num += st.content?.length ?: 0
                }
                return num
            }
        }
        return 0
    }

    private fun fillLineView(lineText: String, pinyins: Array<String>, flowLayout: FlowLayout,
                             isTitleLine: Boolean = false) {
        // Advances only for characters where b_2.b is true, so pinyin entries pair with those
        // characters alone; once entries run out, later characters get null pinyin.
        var wordIndex = 0
        val textSize = if (isTitleLine) mTitleTextSize else mCharTextSize
        for (i in lineText.indices) {
            val c = lineText[i]
            val charView = PinyinChar(context)
            charView.isShowPinyin = isShowCharPinyin
            charView.setHzSize(textSize)
            var py: String? = null
            if (b_2.b(c)) {
                charView.minimumWidth = mCharMinWidth
                val length = pinyins.size
                py = if (wordIndex in 0 until length) pinyins[wordIndex] else null
                wordIndex++
                charView.feed(py, c.toString())
            } else {
                charView.minimumWidth = 0
                charView.feed(c)
            }
            // In recite mode body characters start in state 3; title characters keep the state
            // PinyinChar gives them.
            if (mode == MODE_RECITE && !isTitleLine) {
                charView.state = 3
            }

            flowLayout.addView(charView)
        }
    }

    /**
     * 获取错误总字数
     */
    fun getErrorWordCount(): Int {
        // errorCount is recomputed by refreshRange, so this total reflects each sentence's last
        // refresh.
        var errCount = 0
        mArticle?.mSentences?.forEach {
            errCount += it.errorCount
        }
        return errCount
    }

    /**
     * 展示一次提示
     */
    fun tipMe(listener: ((tipStatus: Boolean, tipText: String) -> Unit)? = null) {
        // After two tip characters are counted, no more are marked and the previous tipText is
        // reported with false.
        if (currentTipCount == 2) {
            listener?.invoke(false, tipText)
            return
        }
        mArticle?.let {
            // Scans forward from lastRegSentenceIndex, past each sentence's maxCorrectSliceIndex,
            // and stops right after the second character that markTip accepts.
            var tipCount = 0
            val ls = it.lastRegSentenceIndex
            val le = it.mSentences.size - 1
            tipText = ""
            outer@ for (i in ls..le) {
                val sentence = it.mSentences[i]
                val len = sentence.content!!.length
                for (j in sentence.maxCorrectSliceIndex() + 1 until len) {
                    if (sentence.markTip(j)) {
                        tipCount++
                        tipText += sentence.charAt(j)
                    }
                    if (tipCount < 2) continue else break@outer
                }
            }
            // Reports only when this pass marked more characters than the tip count from the
            // previous refresh; refreshPage then recounts currentTipCount.
            if (tipCount > this.currentTipCount) {
                listener?.invoke(true, tipText)
            }
            refreshPage(true)
        }
    }

    /**
     * 刷新当前页的句子显示状态
     */
    fun refreshPage(hasAfterSentence: Boolean = false) {
        mArticle?.let {
            val ls = it.lastRegSentenceIndex
            // Example: with lastRegSentenceIndex 5 and 10 sentences, hasAfterSentence refreshes
            // 2..6, otherwise 2..5; the end is clamped to the last index.
            val le = if (hasAfterSentence) minOf(it.mSentences.size - 1, ls + 1) else ls
            val start = maxOf(0, ls - 2 - 1)
            refreshRange(start, le)
        }
    }

    /**
     * 重新开始背诵
     */
    fun resetRecite() {
        mArticle?.let {
            // Computed from the progress before it.resetRecite() runs, so the refresh covers up to
            // one sentence past where the user had reached.
            val vie = minOf(it.mSentences.size - 1, it.lastRegSentenceIndex + 1)
            it.resetRecite()
            completeInvoked = false
            refreshRange(0, vie)
        }
    }

    private fun refreshRange(startIndex: Int, endIndex: Int) {
        currentTipCount = 0
        val it = mArticle!!
        val ls = it.lastRegSentenceIndex
        // last() requires at least one sentence in the article.
        val lastSentence = it.mSentences.last()
        for (index in startIndex..endIndex) {
            val sentence = it.mSentences[index]
            val flowLayout = sentenceViewMap[sentence]
            if (flowLayout != null) {
                var shouldSentenceHide = true
                // Error counts are rebuilt from scratch for every refreshed sentence.
                sentence.errorCount = 0
                val len = sentence.content?.length ?: 0
                val offset = if (isParagraphLine) getBeforeContentNum(sentence) else 0
                val childCount = flowLayout.childCount
                // Only a sentence starting at offset 0 can hide its row; any later sentence
                // sharing the row leaves it visible.
                shouldSentenceHide = shouldSentenceHide && offset <= 0
                for (i in 0 until len) {
                    val c = sentence.content?.get(i) ?: continue
                    val viewIndex = offset + i
                    // Characters without a matching child view are skipped, not added.
                    if (viewIndex >= childCount) continue
                    // rangeState 0 gives view state 0; 1 gives 1 and an error for b_2.b
                    // characters, else 0; 3 and other values give 1 or 0 for sentences already
                    // passed (3 clears tipSlice, others count an error), and for current or later
                    // sentences 1/0 in review mode or 3 otherwise, with rangeState 3 also counting
                    // a tip.
                    var state = when (sentence.rangeState(i)) {
                        0 -> 0
                        1 -> {
                            if (b_2.b(c)) {
                                sentence.errorCount++
                                1
                            } else {
                                0
                            }
                        }
                        3 -> {
                            if (index < ls) {
                                sentence.tipSlice = null
                                if (b_2.b(c)) 1 else 0
                            } else {
                                currentTipCount++
                                if (mode == MODE_REVIEW) {
                                    if (b_2.b(c)) 1 else 0
                                } else {
                                    3
                                }
                            }
                        }
                        else -> {
                            if (index < ls) {
                                if (b_2.b(c)) {
                                    sentence.errorCount++
                                    1
                                } else {
                                    0
                                }
                            } else {
                                if (mode == MODE_REVIEW) {
                                    if (b_2.b(c)) 1 else 0
                                } else {
                                    3
                                }
                            }
                        }
                    }
                    // In review mode a static tip overrides every other state with 2.
                    if (mode == MODE_REVIEW && sentence.inStaticTip(i)) {
                        state = 2
                    }
                    // 有任一字处于可见状态时整句显示
                    if (state == 0 || state == 1 || state == 2) {
                        shouldSentenceHide = false
                    }
                    (flowLayout.getChildAt(viewIndex) as PinyinChar).state = state
                }
                flowLayout.visibility = if (shouldSentenceHide) View.GONE else View.VISIBLE
            }

            // markCompleted is only evaluated for the last sentence while the listener has not
            // fired yet, because of short-circuit evaluation.
            if (!completeInvoked && sentence == lastSentence && sentence.markCompleted()) {
                reciteCompleteListener?.invoke()
                completeInvoked = true
            }
        }
        // Posted rather than called directly so the scroll runs after this call has changed row
        // visibility.
        mScrollView.post {
            mScrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    private fun fillPage() {
        // Old entries point at views removed below, so the map is rebuilt with the rows.
        sentenceViewMap.clear()
        val it = mArticle!!
        authorText.text = it.authorName
        if (TextUtils.isEmpty(it.authorDynasty)) {
            dynastyContainer.visibility = View.GONE
        } else {
            dynastyContainer.visibility = View.VISIBLE
            dynastyText.text = it.authorDynasty
        }
        titleContainer.mGravity = 0
        titleContainer.removeAllViews()
        contentContainer.removeAllViews()
        val titleText = it.titleText
        val titlePy = it.titlePy

        // Splits on single spaces and drops trailing empties, e.g. "chun xiao " gives [chun,
        // xiao]; a double space leaves an inner empty entry that still takes a character slot.
        val pinyins = titlePy.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray()
        fillLineView(titleText, pinyins, titleContainer, true)
        it.mParagraphs.forEachIndexed { i, p ->
            if (isParagraphLine) {
                val flowLayout = FlowLayout(context)
                flowLayout.mGravity = mFlowGravity
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)// width height
                params.topMargin = mLinePadding
                if (isShowLineCheck) {
                    getWrapLineView(flowLayout).apply {
                        setOnClickListener(ArticlePageFillPageInlinedWithLambda1(i, it, this@ArticlePage))
                        contentContainer.addView(this, params)
                    }
                } else {
                    contentContainer.addView(flowLayout, params)
                }
                // In recite mode rows start hidden and are revealed by refreshRange.
                flowLayout.visibility = if (mode == MODE_RECITE) View.GONE else View.VISIBLE
                p.mSentences.forEach { s ->
                    val lineText = s.content!!
                    fillLineView(lineText, s.displayPinyin, flowLayout)
                    sentenceViewMap[s] = flowLayout
                }
            } else {
                p.mSentences.forEach { s ->
                    val flowLayout = FlowLayout(context)
                    flowLayout.mGravity = mFlowGravity
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)// width height
                    params.topMargin = mLinePadding
                    contentContainer.addView(flowLayout, params)
                    flowLayout.visibility = if (mode == MODE_RECITE) View.GONE else View.VISIBLE
                    val lineText = s.content!!
                    fillLineView(lineText, s.displayPinyin, flowLayout)
                    sentenceViewMap[s] = flowLayout
                }
            }
        }

        // Review mode shows every sentence's state at once instead of waiting for progress.
        if (mode == MODE_REVIEW) {
            refreshRange(0, it.mSentences.lastIndex)
        }
    }

    /**
     * The image id is what setSelectView looks up in each row to toggle selection.
     */
    private fun getWrapLineView(flowLayout: FlowLayout): View {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.HORIZONTAL
        val imgView = ImageView(context).apply {
            id = R.id.recite_article_select_img
            setImageResource(R.drawable.recite_article_choice_selector)
            setPadding(0, 0, ScreenMetrics.a(20), 0)
        }
        container.addView(imgView)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_VERTICAL
        container.addView(flowLayout, params)
        return container
    }

    val mSelectList = mutableListOf<Int>()
    /**
     * Toggles by comparing the count only: when every paragraph is selected it clears, otherwise
     * it selects indices 0 until total and notifies with the new count.
     */
    fun selectAll() {
        val t = mArticle ?: return
        val total = t.mParagraphs.size
        if (mSelectList.size == total) {
            setSelectView(false)
            mSelectList.clear()
            mSelectChangeListener?.invoke(mSelectList.size, total)
        } else {
            setSelectView(true)
            mSelectList.clear()
            for (index in t.mParagraphs.indices) {
                val paragraph = t.mParagraphs[index]
                mSelectList.add(index)
            }
            mSelectChangeListener?.invoke(mSelectList.size, total)
        }
    }

    private fun setSelectView(isSelected: Boolean) {
        val size = contentContainer.childCount
        for (i in 0 until size) {
            val v = contentContainer.getChildAt(i)
            // Looks up the selection image inside each row added by fillPage.
            val img = v?.let { it.findViewById<View>(R.id.recite_article_select_img) as ImageView }
            img?.isSelected = isSelected
        }
    }

    /**
     * Without line selection the shown article itself is returned; otherwise a new Article gets
     * the metadata plus the selected paragraphs and their sentences in paragraph order, with
     * totalHzCount copied from the full article rather than recounted.
     */
    fun getReciteArticle(): Article? {
        if (!isShowLineCheck || mArticle == null) return mArticle
        return Article().apply {
            mArticle?.let { t ->
                //设置Title
                titleText = t.titleText
                titlePy = t.titlePy
                //设置作者
                authorName = t.authorName
                authorDynasty = t.authorDynasty
                //设置总字数
                totalHzCount = t.totalHzCount
                for (index in t.mParagraphs.indices) {
                    val paragraph = t.mParagraphs[index]
                    if (mSelectList.contains(index)) {
                        this.mSentences.addAll(paragraph.mSentences)
                        this.mParagraphs.add(paragraph)
                    }
                }
                try {
                    // Stores the selected indices as Gson JSON, e.g. [0,2]; a serialization
                    // exception leaves reciteParagraph unset.
                    reciteParagraph = com.baidu.homework.common.net.core.a.GsonProvider.getGson().toJson(mSelectList)
                } catch (e: Exception) {
                }
            }
        }
    }

    companion object {
        /**
         * mode values: fillPage and refreshRange branch on RECITE and REVIEW; NORMAL takes neither
         * branch.
         */
        const val MODE_NORMAL = 0
        const val MODE_RECITE = 1
        const val MODE_REVIEW = 2
        /**
         * Computed once when the class loads and shared by every page.
         */
        val MIN_CHAR_WIDTH = ScreenMetrics.a(35)
        val LINE_TOP_PADDING = ScreenMetrics.a(15)

    }
}
