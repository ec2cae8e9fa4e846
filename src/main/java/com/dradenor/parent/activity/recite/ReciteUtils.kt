/*
 * Helpers for the recitation feature that turn server article data into local Article, Paragraph
 * and Sentence models, restoring earlier progress from a JSON detail string, and write that
 * progress back in the same nested shape when a result is submitted. The shape is an array of
 * paragraphs, each an array of sentence objects holding a list of start/end slices and a list of
 * integer tips, so fromNetEntry and getReciteDetailJson must agree on keys and nesting. Other
 * helpers map a score to a random percentage, evaluation text and colors, compose a share image,
 * reset an article for another attempt and open a report page.
 */
package com.dradenor.parent.activity.recite

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.baidu.homework.common.net.c
import com.github.a.a.b_2
import com.dradenor.parent.R
import com.dradenor.parent.activity.recite.entiry.Article
import com.dradenor.parent.activity.recite.entiry.Paragraph
import com.dradenor.parent.activity.recite.entiry.Sentence
import com.dradenor.parent.activity.recite.entiry.Slice
import com.dradenor.parent.activity.recite.widget.ScoreProgressView
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.common.net.model.v1.ReciteArticleResult
import com.dradenor.parent.common.net.model.v1.ReciteResultSubmit

import java.util.HashSet
import java.util.Random

import org.json.JSONArray
import org.json.JSONObject

/**
 * 背诵相关工具类
 */
object ReciteUtils {

    const val TYPE_POETRY = 1    //古诗词
    const val TYPE_ARTICLE = 4   //课内文

    /**
     * These keys are shared by getReciteDetailJson, which writes them, and fromNetEntry, which
     * reads them back, so renaming one side stops earlier progress from being restored.
     */
    private const val START_KEY = "start"
    private const val END_KEY = "end"
    private const val RIGHT_RANGE_KEY = "rightRangeList"
    private const val TIPS_KEY = "tipsList"

    fun generateShareBitmap(bitmap: Bitmap, codeBitmap: Bitmap, margin: Int, cutHeight: Int, bottomBitmap: Bitmap? = null): Bitmap? {
        var shareBitmap: Bitmap? = null
        try {
            val bgColor = Color.WHITE
            // Width equals the source width; height drops cutHeight and adds the code image plus a
            // margin above and below it, e.g. source 1000, cutHeight 200, code 300, margin 20
            // gives 800 + 300 + 40 = 1140.
            shareBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height - cutHeight + codeBitmap.height + margin * 2, bitmap.config)
            val canvas: Canvas
            var hasDrawBg = true
            try {
                // hasDrawBg stays true only when eraseColor throws, in which case the drawColor
                // branch below paints the background instead.
                shareBitmap!!.eraseColor(bgColor)
                hasDrawBg = false
            } catch (e: Exception) {
            }

            canvas = Canvas(shareBitmap)
            if (hasDrawBg) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.FILL
                canvas.drawColor(bgColor)
            }

            // Since the canvas is as wide as the source, the horizontal offset works out to 0; the
            // source keeps its full height, so its lowest cutHeight rows lie in the band the code
            // image is drawn into next.
            canvas.drawBitmap(bitmap, (shareBitmap!!.width - bitmap.width).toFloat() / 2.0f, 0.0f, null as Paint?)
            if (bottomBitmap != null) {
                // The optional bottom image is scaled into a full-width strip of its own height at
                // the bottom of the source area, covering those source rows.
                canvas.drawBitmap(bottomBitmap, null as Rect?, Rect(0, bitmap.height - bottomBitmap.height, bitmap.width, bitmap.height), null as Paint?)
            }
            // The code image is centred and its top sits at source height minus cutHeight plus
            // margin; with the numbers above it spans 820 to 1120, leaving 20 white rows at the
            // end.
            canvas.drawBitmap(codeBitmap, (shareBitmap!!.width - codeBitmap.width).toFloat() / 2.0f, 0.0f + (bitmap.height - cutHeight).toFloat() + margin.toFloat(), null as Paint?)
            // codeBitmap is recycled only when drawing finished, while bitmap is recycled on every
            // path below, so callers must not use bitmap after this call.
            if (!codeBitmap.isRecycled) {
                codeBitmap.recycle()
            }
        } catch (e: OutOfMemoryError) {
            // Any failure, including running out of memory, makes the method return null.
            shareBitmap = null
            e.printStackTrace()
        } catch (e: Exception) {
            shareBitmap = null
            e.printStackTrace()
        }

        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }

        return shareBitmap
    }

    /**
     * 根据传入的正确率获取超越大众百分比
     * @param score 正确率
     * @return 超越大众百分比x 表示为x%
     */
    fun getOvercomeNum(score: Int): Int {
        val res: Int

        // A new Random is made per call, so the same score can give different values; scores above
        // 100 or below 71, including negatives, fall into the 60 to 75 band.
        if (score == 100) {
            res = 100
        } else if (score in 96..99) {
            res = Random().nextInt(4) + 96  // 96 ~ 99
        } else if (score in 81..95) {
            res = Random().nextInt(10) + 86  // 86 ~ 95
        } else if (score in 71..80) {
            res = Random().nextInt(10) + 76  // 76 ~ 85
        } else {
            res = Random().nextInt(16) + 60  // 60 ~ 75
        }

        return res
    }

    /**
     * 根据分数设置颜色
     */
    fun setScoreColor(context: Context, score: Int, scoreTv: TextView, scoreUnitTv: TextView, progressView: ScoreProgressView) {
        // A score of 70 gets the first text color and color pair, 71 the second; the boundary
        // matches the lowest band of getEvaluateResId.
        if (score <= 70) {
            scoreTv.setTextColor(ContextCompat.getColor(context, R.color.p_wz_8))
            scoreUnitTv.setTextColor(ContextCompat.getColor(context, R.color.p_wz_8))
            progressView.setColors(0xFF1A9EFF.toInt(), 0xFF56B7FF.toInt())
        } else {
            scoreTv.setTextColor(ContextCompat.getColor(context, R.color.p_wz_9))
            scoreUnitTv.setTextColor(ContextCompat.getColor(context, R.color.p_wz_9))
            progressView.setColors(0xFFFF6E42.toInt(), 0xFFFF9A42.toInt())
        }
    }

    /**
     * 提交背诵结果
     */
    fun submitResult(resultInfo: ResultInfo) {

        // When serialization fails nothing is submitted and the caller is not told.
        val recireJson = getReciteDetailJson(resultInfo.article)
        if (recireJson != null) {
            val input = ReciteResultSubmit.Input.buildInput(
                    resultInfo.articleId,
                    resultInfo.score,
                    resultInfo.tipsNum,
                    resultInfo.errNum,
                    resultInfo.time,
                    recireJson,
                    resultInfo.article.reciteParagraph,
                    resultInfo.aType)

            // The response callback is empty, so the server reply is ignored here.
            c.a(BaseApplication.getApplication(), input, object : c.c_2<ReciteResultSubmit>() {
                override fun onResponse(response: ReciteResultSubmit) {

                }
            }, null)
        }
    }

    /**
     * 根据Article 实体获取背诵的详情json
     */
    private fun getReciteDetailJson(article: Article): String? {
        try {
            // For one paragraph with one sentence the result looks like
            // [[{"rightRangeList":[{"start":0,"end":3}],"tipsList":[2]}]].
            var reciteJsonArray = JSONArray()

            for (paragraph in article.mParagraphs) {
                var sentencesArray = JSONArray()
                for (sentence in paragraph.mSentences) {
                    var sentenceObject = JSONObject()

                    var rightRangeArray = JSONArray()
                    for (slice in sentence.correctSlice) {
                        var sliceObject = JSONObject()
                        sliceObject.put(START_KEY, slice.start)
                        sliceObject.put(END_KEY, slice.end)
                        rightRangeArray.put(sliceObject)
                    }
                    sentenceObject.put(RIGHT_RANGE_KEY, rightRangeArray)

                    var tipsArray = JSONArray()
                    // A null staticTip writes an empty tipsList, which fromNetEntry reads back as
                    // staticTip left null.
                    sentence.staticTip?.forEach { number ->
                        tipsArray.put(number.toInt())
                    }
                    sentenceObject.put(TIPS_KEY, tipsArray)

                    sentencesArray.put(sentenceObject)
                }

                reciteJsonArray.put(sentencesArray)
            }

            return reciteJsonArray.toString()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 从服务器请求到的实体转为本地显示的实体
     */
    fun fromNetEntry(netEntity: ReciteArticleResult.Article): Article {
        var article = Article()
        article.titleText = netEntity.aTitle.name
        article.titlePy = netEntity.aTitle.spell
        article.authorName = netEntity.author.name
        article.authorDynasty = netEntity.author.dynasty
        article.reciteParagraph = netEntity.reciteParagraph

        val paragraphsNet = netEntity.paragraphs
        // Each sentence is added both to the article's flat list and to its paragraph, so both
        // lists hold the same objects and the flat list follows reading order.
        for (p in paragraphsNet) {
            var paragraph = Paragraph()
            val sentencesNet = p.sentences
            for (s in sentencesNet) {
                var sentence = Sentence(s.origin)    // 文字内容
                //总汉字数统计
                for (ch in s.origin) {
                    // The count accumulates across every sentence of every paragraph, giving the
                    // article-wide total after the loops.
                    if (b_2.b(ch)) {
                        article.totalHzCount+=1
                    }
                }
                // 拼音
                sentence.displayPinyin = s.spell.split(" ".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                article.mSentences.add(sentence)
                paragraph.addSentence(sentence)
            }

            article.mParagraphs.add(paragraph)
        }

        // This points at the last sentence, which is -1 for an article with no sentences;
        // getAgainArticle sets it to 0 instead.
        article.lastRegSentenceIndex = article.mSentences.lastIndex

        //之前背过的信息
        try {
            // A null or malformed detail string throws here and the empty catch returns the
            // article without restored progress; an error later on keeps whatever was restored
            // before it.
            var recieteDetailArray = JSONArray(netEntity.reciteDetail)
            var paragraphSize = recieteDetailArray.length()
            for (index in 0 until paragraphSize) {
                // Paragraphs and sentences in the detail beyond those in the article are ignored,
                // and missing entries leave those sentences untouched.
                if (index in 0..(article.mParagraphs.size - 1)) {
                    var paragraph = article.mParagraphs[index]
                    var sentencesArray = recieteDetailArray.optJSONArray(index)
                    if (sentencesArray != null) {
                        var sentenceSize = sentencesArray.length()
                        for (index2 in 0 until sentenceSize) {
                            if (index2 in 0..(paragraph.mSentences.size - 1)) {
                                var sentence = paragraph.mSentences[index2]
                                var sentenceObj = sentencesArray.optJSONObject(index2)
                                if (sentenceObj != null) {

                                    //已经对的内容
                                    var rightRangeArray = sentenceObj.optJSONArray(RIGHT_RANGE_KEY)
                                    if (rightRangeArray != null) {
                                        var rightRangeSize = rightRangeArray.length()
                                        for (index3 in 0 until rightRangeSize) {
                                            var rightRange = rightRangeArray.optJSONObject(index3)
                                            if (rightRange != null) {
                                                // getInt throws when start or end is missing, which
                                                // ends all remaining restoration; slices are
                                                // appended to whatever correctSlice already holds.
                                                sentence.correctSlice.add(Slice(rightRange.getInt(START_KEY),
                                                        rightRange.getInt(END_KEY)))
                                            }
                                        }
                                    }

                                    //之前出错的内容
                                    var tipsArray = sentenceObj.optJSONArray(TIPS_KEY)
                                    // An empty tips list leaves staticTip null; optInt gives 0 for
                                    // entries that are not numbers, and the HashSet drops
                                    // duplicates.
                                    if (tipsArray != null && tipsArray.length() > 0) {
                                        sentence.staticTip = HashSet()
                                        var tipSize = tipsArray.length()
                                        for (tipIndex in 0 until tipSize) {
                                            sentence.staticTip?.add(tipsArray.optInt(tipIndex))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (e: java.lang.Exception) {
        }

        return article
    }

    /**
     * 重置Article的背诵状态以便重新背诵
     */

    fun getAgainArticle(article: Article): Article {
        // The article is reset in place and the same instance is returned, so every holder of it
        // sees the cleared slices, error counts and tips.
        article.lastRegSentenceIndex = 0
        for (sentence in article.mSentences) {
            sentence.correctSlice.clear()
            sentence.errorCount = 0
            sentence.staticTip =null
        }
        return article
    }

    /**
     * 进入错误上报页面
     */
    fun entryReportError(activity: Activity) {
        // Opens a fixed web page in ZybWebActivity, started from the given activity.
        activity.startActivity(ZybWebActivity.createIntent(activity, "https://survey.163.com/web/htmls/p598mh/paper.html"))
    }

    /**
     * 获取不同的评价语
     */
    fun getEvaluateResId(score: Int): Int {
        // The bands share boundaries 96, 81 and 71 with getOvercomeNum, e.g. score 88 gives
        // recite_evaluate_2, and anything of 70 or below, including negatives, gives
        // recite_evaluate_4.
        return when (score) {
            in 96..100 -> R.string.recite_evaluate_1
            in 81..95 -> R.string.recite_evaluate_2
            in 71..80 -> R.string.recite_evaluate_3
            else -> R.string.recite_evaluate_4
        }
    }

}
