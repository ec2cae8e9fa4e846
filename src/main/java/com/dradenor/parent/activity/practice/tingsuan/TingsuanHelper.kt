/*
 * Turns question text written with backslash commands into display symbols with spaces around
 * operators, and reduces a recognized spoken or handwritten answer to a short value, preferably
 * digits. getQuestion runs two ordered replacement passes. getAnswer trims a leading answer phrase
 * and maps a lone character to a digit by its pinyin. replaceKeyWord and getNumber are standalone
 * word and character mappers.
 */
package com.dradenor.parent.activity.practice.tingsuan

import com.baidu.homework.common.utils.StringUtil
import com.github.promeg.pinyinhelper.Pinyin

object TingsuanHelper {

    /**
     * mapOf keeps insertion order, so "\\divisor" is replaced before "\\div"; otherwise
     * "\\divisor" would become "÷isor".
     */
    private val latexToSymbol = mapOf(
        "\\less" to "-",
        "\\plus" to "+",
        "\\equal" to "=",
        "\\greaterThan" to ">",
        "\\lesThan" to "<",
        "\\times" to "×",
        "\\divisor" to "÷",
        "\\div" to "÷",
        "\\percent" to "%",
        "\\bigcirc" to "◯",
        "\\remainder" to "······",
        "\\cdots\\cdots" to "······",
        "\\square" to "²",
        "\\cube" to "³",
        "\\box" to "□"
    )

    private val spaceSymbol: Map<String, String> = mapOf(
        "-" to " - ",
        "+" to " + ",
        "=" to " = ",
        "×" to " × ",
        "÷" to " ÷ ",
        "······" to " ······ "
    )

    /**
     * Public and mutable; getAnswer tests these phrases in list order, not by position in the
     * text.
     */
    var answerSymbol: List<String> = listOf("等于", "结果等于", "答案等于", "商", "答案", "余", "=")

    private val pinyinSymbol = mapOf(
        "LING" to "0", "YI" to "1", "ER" to "2", "SAN" to "3", "SI" to "4",
        "WU" to "5", "LIU" to "6", "QI" to "7", "BA" to "8",
        "JIU" to "9", "SHI" to "10", "ling" to "0", "yi" to "1", "er" to "2",
        "san" to "3", "si" to "4", "wu" to "5", "liu" to "6", "qi" to "7",
        "ba" to "8", "jiu" to "9", "shi" to "10"
    )

    var replaceSymbol: Map<String, String> = mapOf("我" to "五", "其实" to "七十", "吧" to "八")

    /**
     * The command pass must run before the spacing pass, because the spacing keys are the symbols
     * it produces: "3\\plus4\\equal" becomes "3+4=", then "3 + 4 = ". Text that already has spaces
     * gets doubled spaces.
     */
    fun getQuestion(question: String = ""): String {
        var result = question
        for ((k, v) in latexToSymbol) {
            if (result.contains(k)) {
                result = result.replace(k, v)
            }
        }
        for ((k, v) in spaceSymbol) {
            if (result.contains(k)) {
                result = result.replace(k, v)
            }
        }
        return result
    }

    fun getAnswer(str: String = ""): String {
        var result = str
        // Only the first listed phrase found counts, and the cut is after its first occurrence:
        // "结果等于5" matches "等于" and yields "5".
        for (s in answerSymbol) {
            if (result.contains(s)) {
                result = result.substringAfter(s)
                break
            }
        }
        if (ChineseNumToArabicNumUtil.isNum(result)) {
            return result
        }
        // For example, a single "舞" gives the pinyin "WU", which maps to "5"; characters with no
        // entry fall through unchanged.
        if (result.length == 1) {
            // a single character may be a digit written as its pinyin syllable
            pinyinSymbol[Pinyin.toPinyin(result, " ").trim()]?.let {
                if (!StringUtil.isEmpty(it)) {
                    return it
                }
            }
        }
        return result
    }

    fun replaceKeyWord(answer: String = ""): String {
        var result = answer
        // Replacements run in map order over the whole string, and callers may swap the map.
        for ((k, v) in replaceSymbol) {
            if (result.contains(k)) {
                result = result.replace(k, v)
            }
        }
        return result
    }

    /**
     * Maps one numeral character to digits, with '十' giving "10"; any other character is returned
     * as its own string.
     */
    fun getNumber(answer: Char): String {
        return when (answer) {
            '零' -> "0"
            '一' -> "1"
            '二' -> "2"
            '三' -> "3"
            '四' -> "4"
            '五' -> "5"
            '六' -> "6"
            '七' -> "7"
            '八' -> "8"
            '九' -> "9"
            '十' -> "10"
            else -> answer.toString()
        }
    }
}
