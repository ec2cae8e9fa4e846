/*
 * Holds the status, result and memo parts of a payment result string and extracts the braced value
 * for a key.
 */
package ui.dialog

internal class AlipayResult {
    @JvmField
    var resultStatus: String? = null
    @JvmField
    var result: String? = null
    @JvmField
    var memo: String? = null

    //对支付结果进行解析
    fun extractValue(content: String, key: String): String {
        var key = key
        key = "$key={"
        // Example: content "resultStatus={9000}" with key "resultStatus" searches for
        // "resultStatus={" at 0, ends at the last "}", and returns "9000".
        val start = content.indexOf(key, 0)
        val end = content.lastIndexOf("}")
        return content.substring(start + key.length, end)
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
