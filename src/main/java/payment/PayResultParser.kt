/*
 * Gathers helpers around payment results and stored device text. PayResultParser supplies a fresh
 * ordered map through construct. In its companion it builds a MediaScanner record under a shared
 * lock from text read through ItemAnimationHelper, splits result strings into key-value maps, and
 * compares strings against decoded references. The top-level functions are independent utilities
 * for pixel conversion, reflective MotionEvent calls, rounding, span replacement, appending,
 * external storage sizes and reflective class loading.
 */
package payment

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.MotionEvent
import app.util3.AppHelper
import com.google.jtm.internal.j_2
import common.CommonLoginStatus
import ids.CharDigits
import java.lang.reflect.Method
import java.util.regex.Pattern
import java.util.zip.Adler32
import payresult.ResultStatus
import storage.WrongSelectionListener

open class PayResultParser : j_2 {

    /**
     * Each call returns a new LinkedHashMap, so entries keep insertion order and no map is shared
     * between callers.
     */
    override fun construct(): Any? {
        val returnMap: MutableMap<Any, Any> = LinkedHashMap()
        return returnMap
    }

    companion object {
        @JvmField
        var requestCount = 0
        @JvmField
        var successCount = 0
        @JvmField
        var errorCount = 0
        @JvmField
        var timeoutCount = 0
        @JvmField
        val LOCK = Any()
        @JvmField
        var cachedInfo: MediaScanner? = null

        @JvmStatic
        fun createInfo(context: Context?): MediaScanner? {
            // A null context yields null before the lock is taken.
            if (context == null) {
                return null
            }

            // Holding LOCK makes concurrent calls read the stored text and build records one at a
            // time.
            synchronized(LOCK) {

                var deviceIdInfo = ItemAnimationHelper.getInstance(context).readInfo()
                if (CommonLoginStatus.isEmpty(deviceIdInfo)) {
                    return null
                }

                // Only one trailing newline is stripped, so "abc\n\n" becomes "abc\n".
                if (deviceIdInfo.endsWith("\n")) {
                    deviceIdInfo = deviceIdInfo.substring(0, deviceIdInfo.length - 1)
                }

                val replaceAbleInfo = MediaScanner()
                replaceAbleInfo.id = ""
                replaceAbleInfo.extra = ""
                replaceAbleInfo.token = ""
                replaceAbleInfo.payload = ""
                replaceAbleInfo.timestamp = 0

                val timestamp = System.currentTimeMillis()
                val hash = CharDigits.generate()

                // The same generated value becomes both id and token, extra stays empty, and the
                // timestamp is the current time in milliseconds.
                replaceAbleInfo.id = hash
                replaceAbleInfo.token = hash
                replaceAbleInfo.timestamp = timestamp
                replaceAbleInfo.extra = ""
                replaceAbleInfo.payload = deviceIdInfo

                // The checksum runs only after every field is set, because it reads all five of
                // them.
                computeChecksum(replaceAbleInfo)
                return replaceAbleInfo
            }

        }

        /**
         * 将result字符串解析为键值对
         *
         * @param from
         *            解析字符串
         */
        @JvmStatic
        fun parseResultMap(from: String?): HashMap<String, String> {
            // The !! makes a null input throw NullPointerException; parseResult catches this and
            // other failures, but direct callers do not.
            val misc = Pattern.compile("").split(from!!)
            val resultMap = HashMap<String, String>()
            for (entryStr in misc) {
                // The key is the text before the first marker, and the value runs from the end of
                // the prefix that a_2.f returns for that key up to the last marker. A later entry
                // with the same key overwrites an earlier one, and any substring failure
                // propagates.
                val key = entryStr.substring(0, entryStr.indexOf(""))
                val prefix = androidx.appcompat.graphics.drawable.a_2.f(key, "")
                val value = entryStr.substring(entryStr.indexOf(prefix) + prefix.length, entryStr
                        .lastIndexOf("", entryStr.length))
                resultMap[key] = value
            }

            return resultMap
        }

        /**
         * 用给定表达式匹配字符串，返回第二个分组
         */
        @JvmStatic
        fun extractGroup(url: String, arg: String): String? {
            return try {
                // Returns group 2 of the first match, or an empty string when nothing matches. Any
                // error also gives an empty string, such as an invalid pattern built from arg or a
                // pattern with fewer than two groups. Group 2 can be null when it took no part in
                // the match.
                val matcher = Pattern.compile("" + arg + "").matcher(url)
                if (matcher.find()) {
                    matcher.group(2)
                } else ""
            } catch (e: Throwable) {
                AppHelper.stackTraceToString(e)
                ""
            }
        }

        /**
         * 格式化result值
         */
        @Suppress("unused")
        @JvmStatic
        fun parseResult(paramString: String, logUt: tracing.TraceContext): HashMap<String, String> {
            // The default map carries the CANCELED status code and memo with an empty result. It
            // is returned only when parseResultMap throws, after the error is reported as
            // FormatResultEx.
            val status = ResultStatus.fromCode(ResultStatus.CANCELED.code)
            val basePayResult = HashMap<String, String>()
            basePayResult["resultStatus"] = status.code.toString()
            basePayResult["memo"] = status.memo
            basePayResult["result"] = ""
            return try {
                parseResultMap(paramString)
            } catch (e: Throwable) {
                logging.ErrorReporter.report(logUt, "", "FormatResultEx", e)
                basePayResult
            }
        }

        @JvmStatic
        fun computeChecksum(info: MediaScanner) {
            // The fields are joined in the order payload, token, timestamp digits, extra and id.
            // An empty join ends the method before any checksum work; otherwise Adler-32 runs over
            // the UTF-8 bytes of the joined string.
            val tempString: String = info.payload + info.token + info.timestamp + info.extra + info.id
            if (CommonLoginStatus.isEmpty(tempString)) return
            val checksum = Adler32()
            checksum.reset()
            checksum.update(tempString.toByteArray())
            val adler32Value: Long = checksum.value
        }

        @JvmStatic
        fun isUsable(value: String?): Boolean {
            return try {
                // Null or empty input is unusable, and so is a value equal to the decoded
                // reference string; any exception from decoding also yields false.
                if (TextUtils.isEmpty(value)) {
                    return false
                }
                val pair = v3.StringCodec.decode("")
                if (pair == value) {
                    return false
                }
                true
            } catch (e: Throwable) {
                false
            }
        }

        @JvmStatic
        fun checkPair(pair: Array<String?>): Boolean {
            return try {
                val k: String = v3.StringCodec.decode("")
                val v: String = v3.StringCodec.decode("")
                // A non-null pair[0] that differs from k passes at once. Otherwise the result
                // depends on pair[1], which must be non-null and differ from v. An array shorter
                // than two elements throws inside the try and yields false.
                if ((pair[0] == null) || k == pair[0]) {
                    if (pair[1] == null) {
                        return false
                    }
                    return v != pair[1]
                }
                true
            } catch (e: Throwable) {
                false
            }
        }
    }
}

/**
 * Rounds to the nearest pixel by adding 0.5 before truncating: 10.3 dp at density 2.0 gives 20.6 +
 * 0.5 = 21.1, which becomes 21.
 */
fun dpToPx(context: Context, dp: Float): Int {
    val scale: Float = context.getResources().getDisplayMetrics().density
    return (dp * scale + 0.5f).toInt()
}

/**
 * A null motionEvent, a missing public method or a failing invocation each print the stack trace
 * and return null. Void or null-returning methods also give null, so the result cannot tell
 * failure from success.
 */
fun invokeMotionEventMethod(motionEvent: MotionEvent?, method: String?, paramClass: Array<Class<*>>, value: Array<out Any?>): Any? {
    try {
        val m: Method = motionEvent!!.javaClass.getMethod(method, *paramClass)
        return m.invoke(motionEvent, *value)
    } catch (e: SecurityException) {
        e.printStackTrace()
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Rounds half away from zero: 2.5 becomes 3.0 and then 3, and -2.5 becomes -3.0 and then -3.
 */
fun Float.roundToInt(): Int = (this + if (this < 0) -0.5f else 0.5f).toInt()
/**
 * An empty array gives 0, and sums beyond Int range wrap around as plain Int addition does.
 */
fun IntArray.sum() = fold(0) { acr, t -> acr + t }

fun setSpanReplacing(spannableStringBuilder: SpannableStringBuilder, what: Any, start: Int, end: Int) {
    // Only spans of the same class that cover exactly start to end with SPAN_EXCLUSIVE_EXCLUSIVE
    // are removed. Repeated calls therefore do not stack duplicates on one range, while spans with
    // other ranges or flags stay.
    spannableStringBuilder.getSpans(start, end, what::class.java)
            .filter { spannableStringBuilder.getSpanStart(it) == start && spannableStringBuilder.getSpanEnd(it) == end && spannableStringBuilder.getSpanFlags(it) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE }
            .map { spannableStringBuilder.removeSpan(it) }
    spannableStringBuilder.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun StringBuilder.simpleAppend(value: Any?, transform: ((Any?) -> CharSequence?)?) {
    when {
        // A transform takes precedence over every other branch. A null value appends the text
        // null, and a Char is appended as a character rather than as its code.
        transform != null -> append(transform(value))
        value == null -> append(value as String?)
        value is CharSequence -> append(value)
        value is Char -> append(value)
        else -> append(value.toString())
    }
}

fun getStorageInfo(): WrongSelectionListener? {
    val state = Environment.getExternalStorageState()
    // Any state other than mounted or mounted read-only yields null.
    if (!TextUtils.equals(state, Environment.MEDIA_MOUNTED) && !TextUtils.equals(state, Environment.MEDIA_MOUNTED_READ_ONLY)) return null
    val directory = Environment.getExternalStorageDirectory()
    val stat = StatFs(directory.absolutePath)
    // Sizes are widened to Long before multiplying: 4096-byte blocks times 3,000,000 blocks is
    // 12,288,000,000, which is beyond Int range.
    val blockSize = stat.blockSize.toLong()
    val totalBlockCount = stat.blockCount.toLong()
    val availableBlockCount = stat.availableBlocks.toLong()
    val storageInfo = WrongSelectionListener()
    storageInfo.directory = directory
    storageInfo.totalBytes = blockSize * totalBlockCount
    storageInfo.availableBytes = blockSize * availableBlockCount
    return storageInfo
}

fun loadClassName(context: Context): String? {
    try {
        var clsName = v3.StringCodec.decode("")
        // The class name, method name and argument all come from StringCodec.decode. Any failure
        // along the way returns null, including a null invocation result hitting !!.
        val clazz: Class<*>? = context.getClassLoader().loadClass(clsName)
        if (clazz != null) {
            clsName = v3.StringCodec.decode("")
            // Only a public method with a single String parameter is looked up, and it is invoked
            // on a new instance made by the no-argument constructor.
            val m: Method = clazz.getMethod(clsName, *arrayOf<Class<*>>(String::class.java))

            clsName = v3.StringCodec.decode("")
            val obj: Any = m.invoke(clazz.newInstance(), *arrayOf<Any>(clsName))!!
            // The canonical name is null for local or anonymous classes, so null can also come
            // back here.
            return obj.javaClass.canonicalName
        }
    } catch (e: Throwable) {
        return null
    }
    return null
}
