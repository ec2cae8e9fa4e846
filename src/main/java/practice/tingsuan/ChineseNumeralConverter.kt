/*
 * Converts runs of Chinese numeral characters inside a string into decimal digits in one
 * left-to-right pass, copying every other character through unchanged. A run's value is built from
 * the pending digit (multiplier) and the running total (digit). A unit character scales the
 * pending digit, and the next digit flushes it into the total. The run is usually appended when
 * its last character is reached. After any append, the compressed flag clears the value state
 * before the next character is read.
 */
package practice.tingsuan


/**
 * 汉字数字（零一二三…十百千万亿）→ 阿拉伯数字的转换工具。
 */
object ChineseNumeralConverter {

    /**
     * 将含汉字数字的字符串转换为阿拉伯数字串；无法识别的字符原样保留。
     */
    fun convertToDigits(chineseNum: String): String {
        val result = StringBuilder()
        val length = chineseNum.length
        var compressed = 0     // 已输出一段结果，处理下一个字符前重置本段状态
        var zeroEmitted = 0    // 当前这串汉字数字已输出过结果，遇到非数字字符时清零
        var digit = 0          // 本段累加值
        var multiplier = 1     // 当前数字，遇到单位字符时与单位相乘
        var multiple = 0       // 已遇到的单位字符个数
        var skipNextUnit = 0   // 当前“零”与相邻的“零”相连，直接输出当前值
        var startedAtUnit = 0  // 两个数字相邻（如“一二”），逐位直接输出
        for (i in 0 until length) {
            if (compressed != 0) {
                compressed = 0
                digit = 0
                multiple = 0
                multiplier = 1
            }
            val ch = chineseNum[i]
            if ("零一二三四五六七八九十百千万亿".indexOf(ch) < 0) {
                result.append(ch)
                zeroEmitted = 0
                continue
            }
            // Two adjacent ones-digits are emitted digit by digit: "一二" appends 1 at the first
            // character and 2 at the second, giving "12".
            if (i < chineseNum.length - 1 &&
                "一二三四五六七八九".indexOf(ch) >= 0 &&
                "一二三四五六七八九".indexOf(chineseNum[i + 1]) >= 0
            ) {
                startedAtUnit = 1
            }
            var isUnitChar = true
            for (j in 0..9) {
                if (ch == DIGITS[j]) {
                    if (multiple != 0) {
                        digit += multiplier
                        multiple = 0
                    }
                    // The run ends here, so the flushed total plus this digit is appended: "一百零五"
                    // reaches 五 with digit 100 and yields 105.
                    if (zeroEmitted == 0 && (i == chineseNum.length - 1 ||
                                "零一二三四五六七八九十百千万亿".indexOf(chineseNum[i + 1]) < 0)
                    ) {
                        digit += j
                        result.append(digit)
                        compressed = 1
                        zeroEmitted = 1
                    }
                    multiplier = j
                    isUnitChar = false
                    break
                }
            }
            if (startedAtUnit != 0) {
                result.append(multiplier)
                compressed = 1
                startedAtUnit = 0
            } else {
                var expectsValue = 0
                if (i < length - 1 && "零".indexOf(chineseNum[i + 1]) >= 0) {
                    expectsValue = 1
                }
                if (i > 0 && "零".indexOf(chineseNum[i - 1]) >= 0) {
                    expectsValue = 1
                }
                // A 零 that touches another 零 appends its own value at once, so "零零" becomes "00".
                if (i < length - 1 && "零".indexOf(ch) >= 0 && expectsValue != 0) {
                    skipNextUnit = 1
                }
                if (isUnitChar) {
                    var unitIndex = 0
                    while (unitIndex < 6) {
                        if (ch == UNITS[unitIndex]) {
                            when (unitIndex) {
                                1 -> multiplier *= 10     // 十
                                2 -> multiplier *= 100    // 百
                                3 -> multiplier *= 1000   // 千
                                // 万 moves the part of the total below 10^8 into the multiplier
                                // times 10000, while 亿 moves the whole total times 10^8; "三万"
                                // gives (0 + 3) × 10000 = 30000.
                                4 -> { val low = digit % 100000000; multiplier = (low + multiplier) * 10000; digit -= low }  // 万
                                5 -> { multiplier = (digit + multiplier) * 100000000; digit = 0 } // 亿
                            }
                            multiple++
                        }
                        unitIndex++
                    }
                }
                if (skipNextUnit != 0) {
                    result.append(multiplier)
                    compressed = 1
                    skipNextUnit = 0
                } else if (zeroEmitted == 0 && (i == length - 1 ||
                            "零一二三四五六七八九十百千万亿".indexOf(chineseNum[i + 1]) < 0)
                ) {
                    // A unit ending the run is counted by adding the scaled multiplier: "十" alone
                    // gives 1 × 10 = 10.
                    digit += multiplier
                    result.append(digit)
                    compressed = 1
                    zeroEmitted = 1
                }
            }
        }
        return result.toString()
    }

    /** 是否为纯阿拉伯数字串。 */
    fun isDigits(s: String): Boolean = Regex("[0-9]+").matches(s)

    /**
     * A digit's index in this array is its value, which convertToDigits uses as j.
     */
    private val DIGITS = charArrayOf('零', '一', '二', '三', '四', '五', '六', '七', '八', '九')
    private val UNITS = charArrayOf('零', '十', '百', '千', '万', '亿')
}
