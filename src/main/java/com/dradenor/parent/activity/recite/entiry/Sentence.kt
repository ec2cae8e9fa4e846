/*
 * Tracks recitation progress for one sentence by character index, with Slice ends inclusive.
 * markCorrect widens a recognised range and merges it into correctSlice, and markTip records
 * hinted positions. rangeState classifies an index for display and clears tips that progress has
 * reached. reset restores the fresh state; content and pinyin stay.
 */
package com.dradenor.parent.activity.recite.entiry

import com.github.a.a.b_2
import java.io.Serializable
import java.util.Arrays

/**
 * 句子
 */

class Sentence(content: String?) : Serializable {
    var content: String? = null
    var tipSlice: Slice? = null//当前要提示的点
    var errorCount: Int = 0
    lateinit var pinyin: Array<String>//由内容生成的拼音
    lateinit var displayPinyin: Array<String>//展示的拼音
    var correctSlice: MutableList<Slice> = ArrayList()//正确的slice
    var staticTip: MutableSet<Int>? = null//背诵期间提示过的点

    private var markCompleted = false
    var regCharIndex: Int = 0

    /**
     * 获取该句已对的最远字位置
     */
    fun maxCorrectSliceIndex(): Int {
        // Returns -1 when nothing is marked correct, otherwise the largest end in correctSlice.
        var maxCorrectSliceIndex = -1
        for (slice in correctSlice) {
            if (slice.end > maxCorrectSliceIndex) {
                maxCorrectSliceIndex = slice.end
            }
        }
        return maxCorrectSliceIndex
    }

    init {
        this.content = content
        // With null content, pinyin stays unassigned and reading it throws; otherwise it is
        // b_2.a's result split on "|".
        if (content != null) {
            val py = b_2.a(content, "|")
            pinyin = py.split("|").dropLastWhile { it.isEmpty() }.toTypedArray()
        }
    }

    /**
     * 重置背诵状态
     */
    fun reset() {
        correctSlice.clear()
        markCompleted = false
        tipSlice = null
        staticTip = null
        errorCount = 0
    }

    fun charAt(index: Int): Char {
        return content!![index]
    }

    fun markTip(charIndex: Int): Boolean {
        if (content == null || charIndex >= content!!.length) {
            return false
        }
        // The first hint fixes tipSlice.start and later larger indices only push end out. Hints at
        // 3 then 5 give (3,5); a later hint at 1 leaves that unchanged but still lands in
        // staticTip, which clearTip never shrinks.
        if (tipSlice == null) {
            tipSlice = Slice(charIndex, charIndex)
        }
        if (tipSlice!!.end < charIndex) {
            tipSlice!!.end = charIndex
        }
        if (staticTip == null) {
            staticTip = HashSet()
        }
        staticTip?.add(charIndex)
        return true
    }

    /**
     * 增加背对信息，背对以后，背完前面就能知道后面是对的
     *
     * @param correctSlice 对的slice
     */
    fun markCorrect(correctSlice: Slice?) {
        // The passed slice object itself is adjusted and may be stored.
        if (correctSlice == null || correctSlice.start > correctSlice.end || correctSlice.end >= charCount()) {
            return
        }

        // A start on RIGHT_PUNCTUATION moves forward past it, and an end on LEFT_PUNCTUATION moves
        // back. With '（' at index 2, Slice(1,2) becomes (1,1).
        val len = content!!.length
        //标点符号和空格影响判断
        //开头是右侧标点，向后跳过
        for (i in correctSlice.start until len - 1) {
            if (RIGHT_PUNCTUATION.contains(content!![i])) {
                correctSlice.start = i + 1
            } else {
                break
            }
        }
        //结尾是左侧标点，向前跳过
        var i = correctSlice.end
        while (i >= 1) {
            if (LEFT_PUNCTUATION.contains(content!![i])) {
                correctSlice.end = i - 1
            } else {
                break
            }
            i--
        }

        //向前扩展 correctSlice.start，遇到汉字或右侧标点停止，不包括当前
        if (correctSlice.start > 0) {
            // Start walks left and end walks right over characters for which neither b_2.b nor the
            // matching punctuation list holds, absorbing them into the range.
            var j = correctSlice.start - 1
            while (j >= 0) {
                if (b_2.b(content!![j]) || RIGHT_PUNCTUATION.contains(content!![j])) {
                    break
                }
                correctSlice.start = j
                j--
            }
        }
        //向后扩展 correctSlice.end，遇到汉字或左侧标点停止，不包括当前
        if (correctSlice.end < len - 1) {
            for (j in correctSlice.end + 1 until len) {
                if (b_2.b(content!![j]) || LEFT_PUNCTUATION.contains(content!![j])) {
                    break
                }
                correctSlice.end = j
            }
        }
        //已到句末则标记完成
        if (correctSlice.end == charCount() - 1) {
            markCompleted = true
        }

        for (slice in this.correctSlice) {
            if (merge(correctSlice, slice)) {
                return
            }
        }
        this.correctSlice.add(correctSlice)
    }

    private fun merge(slice: Slice, target: Slice): Boolean {
        // Adjacent or overlapping slices merge. With stored (0,3) and new (4,6), 4 <= 3+1 holds,
        // so the stored slice becomes (0,6) and the new one is not added; only the first match
        // widens.
        if (slice.start <= target.end + 1 && slice.end + 1 >= target.start) {
            if (slice.start <= target.start) {
                target.start = slice.start
            }
            if (slice.end >= target.end) {
                target.end = slice.end
            }
            return true
        }
        return false
    }

    /**
     * @return 是否已背到句末
     */
    fun markCompleted(): Boolean {
        return markCompleted
    }

    fun charCount(): Int {
        return content?.length ?: 0
    }

    fun inStaticTip(index: Int): Boolean {
        return staticTip != null && staticTip!!.contains(index)
    }

    fun rangeState(index: Int): Int {
        // maxCorrectIndex starts at 0, so an uncovered index 0 is never a gap. With slices (0,2)
        // and (5,6), index 3 lies below 6, so it is a gap and its tip is cleared; index 8 is out
        // of range.
        var maxCorrectIndex = 0
        for (slice in correctSlice) {
            if (index >= slice.start && index <= slice.end) {
                clearTip(index)
                return STATE_IN_SLICE
            }
            if (slice.end > maxCorrectIndex) {
                maxCorrectIndex = slice.end
            }

        }

        var state: Int
        if (index < maxCorrectIndex) {
            clearTip(index)
            state = STATE_IN_GAP
        } else {
            state = STATE_OUT_RANGE
        }

        // A remaining tip outranks gap and out-of-range states but not an in-slice hit.
        if (tipSlice != null && tipSlice!!.start <= index && tipSlice!!.end >= index) {
            return STATE_TIP
        }
        return state
    }

    /**
     * 检测是否设置了提示字并且如果是提示字，需要清除第 index 位处的提示
     *
     * @param index 需要清除提示的字位置
     */
    fun clearTip(index: Int) {
        if (tipSlice == null) return
        // Only the ends shrink, so an inner index stays hinted. For (3,3) cleared at 3, the slice
        // becomes (4,2) and is dropped.
        if (tipSlice!!.start == index) {
            tipSlice!!.start = tipSlice!!.start + 1
        }
        if (tipSlice!!.end == index) {
            tipSlice!!.end = tipSlice!!.end - 1
        }
        if (tipSlice!!.start > tipSlice!!.end) {
            tipSlice = null
        }
    }

    override fun toString(): String {
        return content.toString()
    }

    companion object {
        const val STATE_IN_SLICE = 0x0
        const val STATE_IN_GAP = 0x1
        const val STATE_OUT_RANGE = 0x2
        const val STATE_TIP = 0x3

        private val LEFT_PUNCTUATION = Arrays.asList('《', '‘', '（', '(')
        private val RIGHT_PUNCTUATION = Arrays.asList('》', '’', '）', ')')
    }
}
