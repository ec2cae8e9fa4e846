/*
 * Collects static helpers that share no state beyond the singleton field: a JSON result Intent,
 * digest and RC4-style byte transforms, JVM-style type descriptors, a whole-file text reader, and
 * hooks gated by PlayerConfigManager settings that sample realtime uploads and fetch error
 * statistics. The file and digest helpers mostly swallow failures and return null or an empty
 * string, while hashToHex rethrows a missing algorithm as an unchecked exception.
 * judgeRealtimeUbcUpload returns -1004 on a sampling hit, a code inside the range that
 * reportErrorStatistic acts on.
 */
package app.sdk

import android.content.Intent
import android.text.TextUtils
import app.oauth.OAuthDeviceInfo
import auth.util.AppLog
import auth.util.SecurityUtils
import com.baidu.cyberplayer.sdk.PlayerConfigManager
import com.baidu.cyberplayer.sdk.j1_2
import com.baidu.cyberplayer.sdk.l0_2
import files.PathProvider
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

class SdkUtils {


    companion object {
        /**
         * The field is public, so callers can read or replace it directly. getInstance is
         * synchronized on the companion and creates a new instance only while the field is null.
         */
        @JvmField
        var instance: SdkUtils? = null
        @Synchronized
        fun getInstance():SdkUtils {
            if (instance == null) {
                instance = SdkUtils()
            }
            return instance!!
        }

        /**
         * Returns a fresh Intent whose extra_oauth_result_json extra holds code and, only when msg
         * is non-empty, msg; for example, code 0 with a null msg gives {"code":0}. A JSONException
         * is logged, and the Intent still carries whatever was put before it.
         */
        fun buildResultIntent(code: Int, msg: String?): Intent {
            val data = Intent()
            val json = JSONObject()
            try {
                json.put("code", code)
                if (!TextUtils.isEmpty(msg)) {
                    json.put("msg", msg)
                }
            } catch (e: JSONException) {
                OAuthDeviceInfo.logException(e)
            }
            data.putExtra("extra_oauth_result_json", json.toString())
            return data
        }

        /**
         * 计算文本的 SHA-1 摘要，并把每个字节格式化后拼接
         *
         * @param text 待计算的文本，为空时返回 null
         */
        fun sha1Hex(text: String?): String? {
            try {
                // Blank input returns null before any digest work, and any exception during
                // digesting or formatting also ends in null through the empty catch.
                if (SecurityUtils.isBlank(text)) {
                    return null
                }
                val messageDigest = MessageDigest.getInstance("SHA-1")
                // The text is encoded as UTF-8, so the digest does not depend on the platform's
                // default charset.
                messageDigest.update(text?.toByteArray(charset("UTF-8")))
                val sha1byte = messageDigest.digest()
                val builder = StringBuilder()
                for (`val` in sha1byte.indices) {
                    builder.append(String.format("", sha1byte[`val`]))
                }

                return builder.toString()
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * 返回hash的hex串
         *
         * @param bs 字节数组
         * @return 生成的hex字符串
         */
        fun hashToHex(bs: ByteArray): String {
            try {
                val md = MessageDigest.getInstance("")
                md.reset()
                md.update(bs)
                val digest: ByteArray = md.digest()

                val hx: StringBuilder = StringBuilder()
                try {
                    for (b in digest) {
                        // Masking with 0xFF maps the signed byte to 0..255, so toHexString yields
                        // at most two digits. Byte -1 becomes 255 and "ff", and byte 10 becomes
                        // "a", which is padded to "0a".
                        val n: Int = b.toInt() and 0xFF
                        val hexn: String = Integer.toHexString(n)
                        if (hexn.length == 1) {
                            hx.append("0")
                        }
                        hx.append(hexn)
                        hx.append("")
                    }
                } catch (ex: Exception) {
                }
                return hx.toString()
            } catch (e: NoSuchAlgorithmException) {
                // A missing digest algorithm surfaces as an unchecked RuntimeException, while
                // errors inside the hex loop are swallowed and the digits built so far are
                // returned.
                throw RuntimeException(e)
            }
        }

        /**
         * 追加类的类型描述符
         *
         * @param key 输出目标
         * @param cls 要描述的类
         */
        fun appendTypeDescriptor(key: StringBuilder, cls: Class<*>) {
            var cls = cls
            // Each array dimension adds one "[" and unwraps the component type, so int[][] adds
            // "[[" and then goes through the int branch.
            while (cls.isArray) {
                key.append("[")
                cls = cls.componentType
            }
            if (cls == Void.TYPE) {
                key.append("")
            } else if (cls == Int::class.javaPrimitiveType) {
                key.append("")
            } else if (cls == Long::class.javaPrimitiveType) {
                key.append("")
            } else if (cls == Short::class.javaPrimitiveType) {
                key.append("")
            } else if (cls == Byte::class.javaPrimitiveType) {
                key.append("")
            } else if (cls == Boolean::class.javaPrimitiveType) {
                key.append("")
            } else if (cls == Char::class.javaPrimitiveType) {
                key.append("")
            } else if (cls == Float::class.javaPrimitiveType) {
                key.append("")
            } else if (cls == Double::class.javaPrimitiveType) {
                key.append("")
            } else {
                // Reference types write their binary name with dots turned into slashes and end
                // with ";", so java.lang.String contributes java/lang/String followed by the
                // semicolon.
                key.append("")
                key.append(cls.name.replace('.', '/'))
                key.append(";")
            }
        }


        // 读取 PathProvider 给出的文件全文，失败时返回空串
        fun readTextFile(): String {
            var reader: BufferedReader? = null
            try {
                // A missing or unreadable file returns an empty string before any reader is
                // opened.
                val file = File(PathProvider.resolvePath(""))
                if (!file.exists()) {
                    return ""
                }
                if (!file.canRead()) {
                    return ""
                }
                val stringBuilder = StringBuilder()
                var line: String?
                reader = BufferedReader(FileReader(file))
                // readLine strips line endings and each line gets "\n" appended, so a file holding
                // lines a and b returns a\nb\n even if the last line had no terminator.
                while ((reader.readLine().also { line = it }) != null) {
                    stringBuilder.append(line)
                    stringBuilder.append("\n")
                }
                val result = stringBuilder.toString()
                try {
                    reader.close()
                } catch (ignore: Throwable) {
                }
                return result
            } catch (ignore: Throwable) {
            } finally {
                // Any Throwable while reading gives an empty string. This second close runs even
                // after the explicit close, which has no effect on an already closed
                // BufferedReader.
                try {
                    reader?.close()
                } catch (ignore: Throwable) {
                }
            }
            return ""
        }

        /**
         * RC4，输出的每个字节再与 42 异或；key 为空时不建立状态表
         *
         * @param input 待解密数据
         * @param key   密钥
         * @return 解密后的数据
         */
        fun rc4Transform(input: ByteArray, key: ByteArray): ByteArray {
            // In key scheduling, the 256-byte state starts as the identity permutation and is
            // shuffled once per index while cycling through the key bytes. Every sum is masked
            // with 255, so bytes act as unsigned values.
            var s: ByteArray? = ByteArray(256)
            var x = 0
            while (x < 256) {
                s!![x] = x.toByte()
                x++
            }
            if (key.isEmpty()) {
                s = null
            } else {
                var k = 0
                var j = 0
                var index = 0
                while (index < 256) {
                    val tmp = s!![index]
                    j = (key[k].toInt() and 255) + (tmp.toInt() and 255) + j and 255
                    s[index] = s[j]
                    s[j] = tmp
                    k++
                    k %= key.size
                    index++
                }
            }
            // For each input byte, k steps by one mod 256, j adds S[k], the two entries swap, and
            // S[(S[k]+S[j]) mod 256] is XORed into the byte. Because both that XOR and the fixed
            // one cancel when repeated, running the output through again with the same key
            // restores the input. Output length equals input length, and an empty input returns an
            // empty array.
            var k = 0
            var j = 0
            var index = 0
            val result = ByteArray(input.size)
            while (index < input.size) {
                ++k
                k = k and 255
                val tempSKey = s!![k]
                val sKey = tempSKey.toInt() and 255
                j = j + sKey and 255
                s[k] = s[j]
                s[j] = tempSKey
                val temp = (s[k].toInt() and 255) + sKey and 255
                val tempS1 = s[temp]
                result[index] = (input[index].toInt() xor tempS1.toInt()).toByte()
                result[index] = (result[index].toInt() xor 42).toByte()
                index++
            }
            return result
        }


        /**
         * Keys and values read by judgeRealtimeUbcUpload; the permille values are out of 1000.
         */
        private val UBC_REALTIME_JUDGE_KEY: String = "dumedia_realtime_ubc_permille"
        private val UBC_REALTIME_SMALL_PERMILLE_VALUE: Int = 5
        private val UBC_REALTIME_NORMAL_PERMILLE_VALUE: Int = 1000

        private val UBC_UPLOAD_TYPE_KEY: String = "dumedia_ubc_mode"
        private val UBC_UPLOAD_TYPE_REALTIME: Int = 1
        private val UBC_UPLOAD_TYPE_NORMAL: Int = 0
        private val UBC_UPLOAD_TYPE_REALTIME_SMALL: Int = 2

        fun judgeRealtimeUbcUpload(): Int {
            // PlayerConfigManager.a is asked with -1 as the second argument, and -1 is then
            // treated as unset. Only in that case is the upload mode read: mode 1 gives 1000, mode
            // 2 gives 5, and mode 0 or any other value leaves -1, which fails the range check
            // below.
            var uploadPermille: Int = PlayerConfigManager.a(
                UBC_REALTIME_JUDGE_KEY,
                -1
            )
            if (uploadPermille == -1) {
                val uploadType: Int = PlayerConfigManager.a(
                    UBC_UPLOAD_TYPE_KEY,
                    UBC_UPLOAD_TYPE_NORMAL
                )
                if (uploadType == UBC_UPLOAD_TYPE_REALTIME) {
                    uploadPermille = UBC_REALTIME_NORMAL_PERMILLE_VALUE
                } else if (uploadType == UBC_UPLOAD_TYPE_REALTIME_SMALL) {
                    uploadPermille = UBC_REALTIME_SMALL_PERMILLE_VALUE
                }
            }
            // Only values 1..1000 can pass. nextInt(1000) draws 0..999 and succeeds when below the
            // permille, so 1000 always succeeds and 5 succeeds for draws 0..4. Zero, negative
            // values and values above 1000 always fall through to 0.
            if (uploadPermille > 0 && uploadPermille <= 1000) {
                val curRandomPermille: Int = Random().nextInt(1000)
                if (curRandomPermille < uploadPermille) {
                    AppLog.log(
                        "UbcSessionUploader",
                        "UBC dumedia_ubc_realtime upload judge success: %d/1000" + uploadPermille
                    )
                    return -1004
                }
            }
            AppLog.log(
                "UbcSessionUploader",
                "UBC dumedia_ubc_realtime upload judge failed: %d/1000" + uploadPermille
            )
            return 0
        }

        /**
         * 错误码在 -1013 到 -1003 之间时获取内核统计对象
         *
         * @param errorCode 错误码
         */
        fun reportErrorStatistic(errorCode: Int) {
            val source = j1_2.a_2.a

            // When PlayerConfigManager.d returns false for enable_upload_ubc_log, called with true
            // as the second argument, the method returns before touching any statistic.
            if (!PlayerConfigManager.d("enable_upload_ubc_log", true)) {
                return
            }

            // -1003 and -1004..-1013 run the same steps: read l0_2.b and, when it is non-null,
            // call getCyberStatistic, swallowing any exception. Every other code does nothing.
            when (errorCode) {
                -1003 -> try {
                    val statistic = l0_2.b
                    if (statistic != null) {
                        statistic.getCyberStatistic()
                    }
                } catch (e: Exception) {
                }

                -1004, -1005, -1006, -1007, -1008, -1009, -1010, -1011, -1012, -1013 -> try {
                    val statistic = l0_2.b
                    if (statistic != null) {
                        statistic.getCyberStatistic()
                    }
                } catch (e: Exception) {
                }

                else -> {}
            }
        }
    }
}
