/*
 * Tracks a reader's progress through an article by matching recognised speech tokens against a
 * sliding window of its sentences. ReciteRecognition builds or wraps an Article and passes each
 * non-null speech string to its RegEngine. The engine's onSpeak turns digits into Chinese
 * numerals, splits the text into tokens, keeps the tokens found in the window's pinyin sequence
 * and repeatedly asks match for the best contiguous run. Accepted runs are marked on the sentences
 * they cover, and completed sentences slide the window forward through allSentences. The window,
 * dstPys and per-sentence offsets are shared state that is rebuilt whenever the window moves, so
 * init must run before onSpeak.
 */
package com.dradenor.parent.activity.recite

import com.github.a.a.b_2
import com.dradenor.parent.activity.recite.entiry.Article
import com.dradenor.parent.activity.recite.entiry.Paragraph
import com.dradenor.parent.activity.recite.entiry.Sentence
import com.dradenor.parent.activity.recite.entiry.Slice

class ReciteRecognition {
    private lateinit var mRegEngine: RegEngine
    lateinit var article: Article // 原始内容

    /**
     * The setter also pushes the listener into the current engine, and resetRecite copies it again
     * so it survives a reset.
     */
    var onRecognitionChangeListener: (() -> Unit)? = null
        set(value) {
            field = value
            mRegEngine.onRecognitionChangeListener = value
        }

    constructor(article: Article) {
        mRegEngine = RegEngine()
        this.article = article
        mRegEngine.init(article.mSentences)
        // Keeps article.lastRegSentenceIndex in step with the engine's last recognised sentence;
        // the list-based constructor does not install this callback.
        mRegEngine.lastRegSentenceChangeListener = {
            article.lastRegSentenceIndex = article.mSentences.indexOf(it)
        }
    }

    constructor(paras: List<List<String>>) {
        mRegEngine = RegEngine()
        init(paras)
        mRegEngine.init(article.mSentences)
    }

    /**
     * Every sentence is added both to the flat article.mSentences list, which the engine walks,
     * and to its Paragraph, in input order.
     */
    private fun init(paras: List<List<String>>) {
        article = Article()
        for (paragraph in paras) {
            val para = Paragraph()
            for (sentence in paragraph) {
                val s = Sentence(sentence)
                article.mSentences.add(s)
                para.addSentence(s)
            }
            article.mParagraphs.add(para)
        }
    }

    fun feedSpeak(speech: String?) {
        if (speech != null) {
            mRegEngine.onSpeak(speech)
        }
    }

    fun resetRecite() {
        // A fresh engine starts again from an empty window at sentence 0; the Article object
        // itself is kept.
        mRegEngine = RegEngine()
        mRegEngine.init(article.mSentences)
        mRegEngine.lastRegSentenceChangeListener = {
            article.lastRegSentenceIndex = article.mSentences.indexOf(it)
        }
        mRegEngine.onRecognitionChangeListener = onRecognitionChangeListener
    }

    /**
     * Holds a window of at most regDistance + 2 (3) consecutive sentences; all slice positions are
     * indices into dstPys, the concatenation of the window's pinyin.
     */
    class RegEngine {
        companion object {
            //跳过识别的误差
            const val regDistance = 1
        }

        //识别区间内句子的拼音序列
        var dstPys: MutableList<String> = ArrayList(20)
        /**
         * Input tokens from the latest onSpeak call that occur somewhere in dstPys; match indexes
         * into this list.
         */
        var validInputPys: MutableList<String> = ArrayList()

        lateinit var allSentences: List<Sentence>
        var regRegion: MutableList<Sentence> = ArrayList()
        var tmpSlice: MutableList<Slice> = ArrayList()
        /**
         * Position in dstPys near which a single-token match must fall to be accepted; recomputed
         * after each onSpeak that accepted a slice.
         */
        var regStartIndex = 0
            set(value) {
                field = value
            }

        /**
         * Index in allSentences of the last sentence in the window; it is -1 when there are no
         * sentences.
         */
        var regSentenceEndIndex = 0
            set(value) {
                field = value
            }

        var currentSentence: Sentence? = null
        var lastRegSentence: Sentence? = null
        var lastRegSentenceChangeListener: ((Sentence) -> Unit)? = null
        var onRecognitionChangeListener: (() -> Unit)? = null

        fun init(sentences: List<Sentence>) {
            // 产生正确的文本
            allSentences = sentences

            // Takes the first min(size, 3) sentences, so with 2 sentences the window holds both
            // and regSentenceEndIndex becomes 1.
            val readySentences = if (regDistance + 2 > sentences.size) {
                sentences
            } else {
                sentences.subList(0, regDistance + 2)
            }
            regRegion.addAll(readySentences)

            regSentenceEndIndex = regRegion.size - 1
            currentSentence = if (sentences.isNotEmpty()) sentences[0] else null
            onRegSentenceChanged()
        }

        /**
         * Appending a fourth sentence drops the oldest, which shifts every dstPys index; callers
         * must therefore discard offsets such as lastMaxEnd.
         */
        private fun appendSentence(sentence: Sentence) {
            regRegion.add(sentence)
            if (regRegion.size > regDistance + 2) {
                regRegion.removeAt(0)
            }
            onRegSentenceChanged()
        }

        /**
         * Must run after every window change, because match and the marking loop in onSpeak rely
         * on dstPys and regCharIndex matching regRegion.
         */
        private fun onRegSentenceChanged() {
            dstPys.clear()
            var sIndex = 0
            for (sequence in regRegion) {
                // regCharIndex is set to the running offset of the sentence within the window each
                // time the window is rebuilt.
                sequence.regCharIndex = sIndex
                sIndex += sequence.charCount()
                dstPys.addAll(sequence.pinyin.toList())
            }
        }

        //全局的。。
        private val builder = StringBuilder()
        private val digits = arrayOf('零', '一', '二', '三', '四', '五', '六', '七', '八', '九')

        /**
         * Each character that parses to 0..9 is replaced by its numeral, so "3点" becomes "三点";
         * anything else, including characters that fail toInt, is copied unchanged.
         */
        private fun revertNumToChinese(content: String): String {
            builder.setLength(0)
            for (ch in content) {
                if (ch.isDigit()) {
                    try {
                        val num = ch.toString().toInt()
                        val numCount = digits.size
                        if (num < 0 || numCount <= num) {
                            builder.append(ch)
                        } else {
                            builder.append(digits[num])
                        }
                    } catch (e: NumberFormatException) {
                        builder.append(ch)
                    }

                } else {
                    builder.append(ch)
                }
            }
            return builder.toString()
        }

        fun onSpeak(inputSpeak: String) {
            //0027 123 转中文
            val speak = b_2.a(revertNumToChinese(inputSpeak), " ")
            // Splits on single spaces and drops only trailing empty tokens, so "a b  " gives [a,
            // b]; empty tokens in the middle are kept and are later filtered out unless dstPys
            // contains them.
            val pys = speak.split(" ".toRegex()).reversed().dropWhile { it.isEmpty() }.reversed()
            validInputPys.clear()
            pys.filterTo(validInputPys) { dstPys.contains(it) }
            val length = validInputPys.size
            //找到最优区间：
            //1、单字（或单字加符号）的匹配须落在上次识别位置附近
            //2、尽量使得上一个最大的位置后面的有效结果尽可能大
            var step = 0
            var lastMaxEnd = -1
            var dirty = false
            // If no slice starts at an input position, step moves on by one; otherwise it skips by
            // the slice length, so at most one slice is taken per starting token.
            while (step < length) {
                val bestSlice = match(step)
                if (bestSlice != null) {
                    step += bestSlice.len()
                    // A slice also counts as single when it has two entries and the second is one
                    // non-letter character, meaning a character followed by punctuation.
                    val isSingle = bestSlice.len() == 1
                            || (bestSlice.len() == 2 && dstPys[bestSlice.end].run { this.length == 1 && !this[0].isLetter() })

                    // Longer slices are always accepted. A single slice is accepted only when its
                    // start is 0 to 2 positions past regStartIndex and not before the furthest
                    // accepted end; with regStartIndex 5, a start of 7 passes and a start of 8 is
                    // dropped.
                    if (!isSingle || bestSlice.start - regStartIndex in 0..(regDistance + 1)
                            && (lastMaxEnd == -1 || bestSlice.start - lastMaxEnd >= 0)
                    ) {
                        //过滤后才处理结果
                        if (lastMaxEnd < bestSlice.end) {
                            lastMaxEnd = bestSlice.end
                        }
                        var sentence: Sentence? = null
                        var start = 0
                        // Maps the window-wide slice onto each sentence using charCount offsets.
                        // For lengths 4 and 5 and slice 2..6, sentence 0 gets 2..3 and sentence 1
                        // gets 0..2; currentSentence ends on the last sentence touched.
                        for (value in regRegion) {
                            val eachLen = value.charCount()
                            if (bestSlice.start <= start && bestSlice.end >= start) {
                                if (bestSlice.end >= start + eachLen) {
                                    value.markCorrect(Slice(0, eachLen - 1))
                                } else {
                                    value.markCorrect(Slice(0, bestSlice.end - start))
                                }
                                sentence = value
                            } else {
                                if (start <= bestSlice.start && start + eachLen > bestSlice.start) {
                                    val curStart = bestSlice.start - start
                                    if (bestSlice.end < start + eachLen) {
                                        value.markCorrect(Slice(curStart, bestSlice.len() + curStart - 1))
                                    } else {
                                        // The end works out to eachLen - 1, so the mark runs to
                                        // the end of this sentence.
                                        value.markCorrect(Slice(curStart, start + eachLen + curStart - bestSlice.start - 1))
                                    }
                                    sentence = value
                                } else if (bestSlice.end < start) {
                                    // Sentences are in order, so once one starts after the slice
                                    // end, none of the later ones can overlap it.
                                    break
                                }
                            }
                            if (sentence != null && sentence !== currentSentence) {
                                currentSentence = sentence
                            }
                            start += value.charCount()
                        }
                        if (currentSentence != null) {
                            // 收缩 并 获取下一个句子
                            var sIndex = regRegion.indexOf(currentSentence!!)
                            // Completing the first sentence of the window does not slide it. With
                            // window [s0, s1, s2] and s1 completed, s3 is appended, the window
                            // becomes [s1, s2, s3] and s2 becomes current.
                            while (currentSentence!!.markCompleted() && sIndex >= 1) {
                                if (regSentenceEndIndex < allSentences.size - 1) {
                                    regSentenceEndIndex++
                                    appendSentence(allSentences[regSentenceEndIndex])
                                    // The old window positions no longer apply after the shift, so
                                    // the single-match ordering check starts over.
                                    lastMaxEnd = -1
                                }
                                sIndex = regRegion.indexOf(currentSentence!!)
                                if (sIndex < regRegion.size - 1) {
                                    currentSentence = regRegion[++sIndex]
                                } else {
                                    break
                                }
                            }
                        }
                        dirty = true
                    }
                } else {
                    step++
                }
            }
            if (dirty) {
                var pysLength = 0
                var maxWeightSentence: Sentence? = null
                // maxWeightSentence ends up as the last sentence in the window that has any
                // correct slice, and pysLength sums the pinyin sizes of only the marked sentences
                // up to and including it.
                for (sentence in regRegion) {
                    // 更新最优句子
                    if (sentence.correctSlice.isNotEmpty()) {
                        pysLength += sentence.pinyin.size
                        maxWeightSentence = sentence
                    }
                }
                if (maxWeightSentence != null) {
                    // With marked sentences of 6 and 5 pinyin and maxCorrectSliceIndex 3,
                    // regStartIndex becomes 6 + 5 - 5 + 3 = 9.
                    regStartIndex = pysLength - maxWeightSentence.pinyin.size + maxWeightSentence.maxCorrectSliceIndex()
                }
                if (lastRegSentence != maxWeightSentence) {
                    lastRegSentence = maxWeightSentence
                    if (maxWeightSentence != null) lastRegSentenceChangeListener?.invoke(maxWeightSentence)
                }
                onRecognitionChangeListener?.invoke()
            }
        }

        /**
         * For each place in dstPys where the token at srcStart occurs, extends forward while input
         * tokens match and records the run. The next search resumes just past that run.
         */
        private fun match(srcStart: Int): Slice? {
            tmpSlice.clear()
            val length = validInputPys.size
            val dstPysSize = dstPys.size

            val first = validInputPys[srcStart]
            var regStart = 0
            while (regStart < dstPysSize) {
                regStart = if (regStart < dstPysSize) {
                    (regStart until dstPysSize).firstOrNull { fastEquals(dstPys[it], first) }
                            ?: -1
                } else -1

                if (regStart > -1) {
                    var reg = regStart
                    var src = srcStart
                    var next = regStart
                    var l = 0
                    while (reg < dstPysSize) {
                        // 特殊符号过滤
                        val ptm = dstPys[reg]
                        // Single non-letter entries such as punctuation are absorbed into the run
                        // without consuming an input token, so a slice can end on punctuation.
                        if (ptm.length == 1 && !ptm[0].isLetter()) {
                            l++
                            if (++reg == dstPysSize) {
                                tmpSlice.add(Slice(regStart, regStart + l - 1))
                                next += l
                            }
                            continue
                        }
                        if (fastEquals(dstPys[reg], validInputPys[src])) {
                            l++
                            reg++
                            if (++src < length && reg < dstPysSize) {
                                continue
                            }
                            tmpSlice.add(Slice(regStart, regStart + l - 1))
                        } else if (l > 0) {
                            tmpSlice.add(Slice(regStart, regStart + l - 1))
                        }
                        next += l
                        break
                    }
                    regStart = next
                } else break
            }

            var bestSlice: Slice? = null
            if (tmpSlice.isNotEmpty()) {
                if (tmpSlice.size == 1) {
                    bestSlice = tmpSlice[0]
                } else {
                    // Picks the longest slice. On equal length, it switches only when the later
                    // slice's sentence has strictly more positions not yet marked correct, so
                    // earlier slices win ties otherwise.
                    for (slice in tmpSlice) {
                        if (bestSlice == null || slice.len() > bestSlice.len()) {
                            bestSlice = slice
                        }
                        // 如果长度相同，取未订正字数更多的一个
                        if (slice.len() == bestSlice.len()) {
                            val sentence1 = getSentenceByCharIndex(slice.start)
                            val sentence2 = getSentenceByCharIndex(bestSlice.start)
                            if (sentence1 != null && sentence2 != null && getUnCorrectCount(sentence1, slice) > getUnCorrectCount(sentence2, bestSlice)) {
                                bestSlice = slice
                            }
                        }
                    }
                }
            }
            return bestSlice
        }

        /**
         * Converts window positions to sentence-local ones through regCharIndex and counts those
         * whose rangeState is not 0.
         */
        private fun getUnCorrectCount(curSentence: Sentence, slice: Slice): Int {
            var unCorrect = 0
            val baseIndex = curSentence.regCharIndex
            var sIndex = slice.start
            val end = slice.end
            while (sIndex <= end) {
                if (curSentence.rangeState(sIndex - baseIndex) != 0) unCorrect++
                sIndex++
            }
            return unCorrect
        }

        /**
         * Subtracts each sentence's content length in turn; with lengths 4 and 5, index 6 leaves
         * 2, which falls in the second sentence. An index past the window gives null, and null
         * content counts as length 0.
         */
        private fun getSentenceByCharIndex(charIndex: Int): Sentence? {
            var start = charIndex
            return regRegion.firstOrNull {
                val isValid = start - (it.content?.length ?: 0) < 0
                start -= it.content?.length ?: 0
                isValid
            }
        }
    }

    companion object {
        /**
         * Checks for the same reference first, then compares hash codes before the full equals, so
         * most unequal pinyin strings are rejected quickly.
         */
        fun fastEquals(s1: String?, s2: String?): Boolean {
            return s1 === s2 || s1 != null && s2 != null && s1.hashCode() == s2.hashCode() && s1 == s2
        }
    }
}
