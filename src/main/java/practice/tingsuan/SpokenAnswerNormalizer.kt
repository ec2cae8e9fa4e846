/*
 * Holds lookup tables and two string helpers for cleaning spoken arithmetic answers.
 * normalizeAnswer cuts the text after the first matching marker in EQUALITY_MARKERS. It then maps
 * a lone non-digit character to a digit through its reading in DIGIT_WORDS. replaceSymbols applies
 * CHINESE_WORD_REPLACEMENTS to the whole text.
 */
package practice.tingsuan

import android.text.TextUtils
import com.github.a.a.b_2

/**
 * 口算听算答案文本的归一化工具：
 * - 转义关键词 → 标准符号
 * - 裁掉 "等于"/"答案"/"="/"商" 等关键字
 * - 单个汉字读数 → 阿拉伯数字
 * - 谐音字替换
 */
object SpokenAnswerNormalizer {

    /** 转义关键词 → 标准符号。 */
    val SYMBOL_REPLACEMENTS = mapOf(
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

    /** 运算符 → 两侧带空格的运算符。 */
    val OPERATOR_SPACING = mapOf(
        "-" to " - ",
        "+" to " + ",
        "=" to " = ",
        "×" to " × ",
        "÷" to " ÷ ",
        "······" to " ······ ",
    )

    /** 答案前的关键字：按顺序取第一个命中的，据此截取答案。 */
    val EQUALITY_MARKERS = arrayListOf("等于", "结果等于", "答案等于", "商", "答案", "余", "=")

    /** 拼音读数 → 阿拉伯数字。 */
    val DIGIT_WORDS = mapOf(
        "LING" to "0", "YI" to "1", "ER" to "2", "SAN" to "3", "SI" to "4",
        "WU" to "5", "LIU" to "6", "QI" to "7", "BA" to "8", "JIU" to "9",
        "SHI" to "10",
        "ling" to "0", "yi" to "1", "er" to "2", "san" to "3", "si" to "4",
        "wu" to "5", "liu" to "6", "qi" to "7", "ba" to "8", "jiu" to "9",
        "shi" to "10"
    )

    /** 谐音替换：'我→五'、'其实→七十'、'吧→八'。 */
    val CHINESE_WORD_REPLACEMENTS = mapOf(
        "我" to "五",
        "其实" to "七十",
        "吧" to "八"
    )

    /**
     * 归一化：
     * 1. 命中 [EQUALITY_MARKERS] 中的关键字时，据此截取答案；
     * 2. 结果仅一个字且不是数字时，转成拼音后按 [DIGIT_WORDS] 查表转阿拉伯数字。
     */
    fun normalizeAnswer(answer: String): String {
        var answer = answer
        // Markers are tried in list order and only the first hit is used: "商三余一" matches 商 before
        // 余 and leaves "三余一".
        for (key in EQUALITY_MARKERS) {
            if (answer.contains(key)) {
                answer = answer.substringAfter(key)
                break
            }
        }
        // Only a single non-digit character is looked up, as with "八"; longer results such as
        // "三余一" are returned as they stand.
        if (!ChineseNumeralConverter.isDigits(answer) && answer.length == 1) {
            // 逐字转拼音，字与字之间用空格分隔
            val number = if (answer.isEmpty()) answer else {
                val sb = StringBuffer()
                for (i in answer.indices) {
                    val ch = answer[i]
                    // Characters outside the 一..龥 range, other than 〇, are kept as they are, and 〇
                    // maps straight to LING.
                    val word = if ((ch in '一'..'龥') && b_2.b(ch) || '〇' == ch) {
                        if (ch == '〇') "LING" else b_2.a(ch.toString(), "")
                    } else {
                        ch.toString()
                    }
                    sb.append(word)
                    if (i != answer.length - 1) sb.append(" ")
                }
                sb.toString()
            }
            // A miss in DIGIT_WORDS gives null, which TextUtils.isEmpty treats as empty, so the
            // cut answer is returned unchanged.
            val digits = DIGIT_WORDS[number.trim()]
            if (!TextUtils.isEmpty(digits)) {
                return digits!!
            }
        }
        return answer
    }

    /** 按 [CHINESE_WORD_REPLACEMENTS] 替换谐音字。 */
    fun replaceSymbols(text: String): String {
        var result = text
        // Replacements run in map insertion order over the whole text, so every "其实" becomes "七十".
        for ((key, value) in CHINESE_WORD_REPLACEMENTS) {
            if (result.contains(key)) {
                result = result.replace(key, value)
            }
        }
        return result
    }
}
