/*
 * The companion holds process-wide static state for several separate jobs. romName maps
 * Build.MANUFACTURER to a ROM label, and log, logThrowable and writeToFile append lines to a
 * size-capped file set up by configure. getAppVersion resolves an app version string from package
 * info and application meta-data and then pads short versions with the version code. combination
 * and computeCombinationIndex are integer combinatorics helpers. The log methods and configure are
 * @Synchronized, while version resolution is not. Version resolution caches through the
 * manifestParsed and metaParsed flags, so each source is read at most once. Log calls write
 * nothing until configure has given a non-blank file name and prefix.
 */
package app.log2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import com.google.jtm.internal.i
import com.google.jtm.internal.j_2
import com.dradenor.parent.utils.privacy.PackageManagerAdapter

import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList

import app.binder.Logger2
import auth.util.SecurityUtils
import app.monitor.RMonitorLog

class AppInfoLogger : j_2 {
    override fun construct(): Any = i<Any?, Any?>()

    companion object {
        private const val TAG = "RMonitor_AppVersionHelper"

        // The last string produced by padding in getAppVersion. For example, "1" with version code
        // 45 becomes "1.45"; the next call still sees only one dot, but the name matches this
        // value, so it is not padded again to "1.45.45".
        private var checkedVersionName: String? = null

        // When true, getAppVersion returns the resolved name without the dot-count padding.
        @JvmField
        var userSetVersion = false

        // The cached result of getAppVersion; it starts empty, and the manifest and meta-data
        // lookups run only while it is empty.
        @JvmField
        var appVersionName: String? = ""

        @JvmField
        var manifestVersionName = ""

        @JvmField
        var manifestVersionCode = ""

        // Filled by parseMetaData from two application meta-data keys; a missing key leaves it
        // empty.
        @JvmField
        var metaVersionName = ""

        @JvmField
        var metaBuildNo = ""

        // Both flags are set before their read is attempted, so a read that throws is not retried.
        @JvmField
        var manifestParsed = false

        @JvmField
        var metaParsed = false

        // The first field of every line written by writeToFile; while it or logFileName is blank,
        // messages are dropped.
        @JvmField
        var logTagPrefix: String = ""

        @JvmField
        var enabledFlag = false

        @JvmField
        var readyFlag = false

        @JvmField
        var logFileName: String = ""

        @JvmField
        var logDir: String = ""

        @JvmField
        var logger: Logger2? = null

        @JvmField
        var romVersion = ""

        @JvmStatic
        val romName: String
            get() {
                // Matches the manufacturer case-insensitively against a fixed chain, and the first
                // match wins. Some branches return System.getProperty for a key, falling back to
                // the given default when the property is unset; for example, "Xiaomi" matches
                // "XIAOMI" and yields the property value or "MIUI".
                try {
                    val str = Build.MANUFACTURER
                    if (!TextUtils.isEmpty(str)) {
                        if (str.equals("HUAWEI", ignoreCase = true)) {
                            return "EmotionUI"
                        } else if (str.equals("HONOR", ignoreCase = true)) {
                            return "MagicUI"
                        } else if (str.equals("XIAOMI", ignoreCase = true)) {
                            return System.getProperty("ro.miui.ui.version.name", "MIUI")
                        } else if (str.equals("OPPO", ignoreCase = true)) {
                            return "ColorOS"
                        } else if (str.equals("VIVO", ignoreCase = true)) {
                            return System.getProperty("ro.vivo.os.name", "Funtouch")
                        } else if (str.equals("BBK", ignoreCase = true)) {
                            return "BBK"
                        } else if (str.equals("MEIZU", ignoreCase = true)) {
                            return System.getProperty("ro.build.user", "Flyme")
                        } else if (str.equals("samsung", ignoreCase = true)) {
                            return "SAMSUNG"
                        } else if (str.equals("GiONEE", ignoreCase = true)) {
                            return System.getProperty("ro.build.display.id", "Amigo")
                        } else if (str.equals("ZTE", ignoreCase = true)) {
                            // For ZTE, model X9180 alone maps to "Bliss"; any other model uses the
                            // property lookup with default "ZTE".
                            val str2 = Build.MODEL
                            return if (!TextUtils.isEmpty(str2) && str2.equals(
                                            "X9180",
                                            ignoreCase = true
                                        )
                            ) "Bliss" else System.getProperty(
                                "ro.build.nubia.rom.name",
                                "ZTE"
                            )
                        } else if (str.equals("LeMobile", ignoreCase = true) || str.equals(
                                        "Letv",
                                        ignoreCase = true
                                )
                        ) {
                            return "EUI"
                        } else if (str.equals("LENOVO", ignoreCase = true)) {
                            return "LENOVO"
                        } else if (str.equals("YuLong", ignoreCase = true)) {
                            return "COOLUI"
                        } else if (str.equals("OnePlus", ignoreCase = true)) {
                            return "H2OS"
                        } else if (str.equals("QiKU", ignoreCase = true)) {
                            return "QIKU"
                        } else if (str.equals("nubia", ignoreCase = true)) {
                            return System.getProperty("ro.build.nubia.rom.name", "NUBIAUI")
                        } else if (str.equals("motorola", ignoreCase = true)) {
                            return "MOTOROLA"
                        } else if (str.equals("HTC", ignoreCase = true)) {
                            return "HTC Sense"
                        } else if (str.equals("ZUK", ignoreCase = true)) {
                            return "ZUI"
                        } else if (str.equals("coolpad", ignoreCase = true)) {
                            return "COOLPAD"
                        } else if (str.equals("360", ignoreCase = true)) {
                            return System.getProperty("ro.build.uiversion", "360")
                        } else if (str.equals("K-Touch", ignoreCase = true)) {
                            return "KTOUCH"
                        } else if (str.equals("MeiTu", ignoreCase = true)) {
                            return System.getProperty("ro.build.user", "MEITU")
                        } else if (str.equals("DOOV", ignoreCase = true)) {
                            return System.getProperty("ro.fota.oem", "DOOV")
                        } else if (str.equals("TCL", ignoreCase = true)) {
                            return "TCL"
                        } else if (str.equals("Yota Devices Limited", ignoreCase = true)) {
                            return "Yota"
                        } else if (str.equals("lge", ignoreCase = true)) {
                            return System.getProperty("ro.build.product", "LGE")
                        } else if (str.equals("hisense", ignoreCase = true)) {
                            return "VISION"
                        } else if (str.equals("Changhong", ignoreCase = true)) {
                            return "CHANGHONG"
                        } else if (str.equals("Sony", ignoreCase = true)) {
                            return "Sony"
                        } else if (str.equals("smartisan", ignoreCase = true)) {
                            return "smartisan"
                        } else if (str.equals("NM", ignoreCase = true)) {
                            return "newman"
                        } else if (str.equals("REALME", ignoreCase = true)) {
                            return "realmeUI"
                        } else {
                            return if (str.equals("Google", ignoreCase = true)) "Google" else ""
                        }
                    }
                } catch (unused: Throwable) {
                }
                return ""
            }

        @JvmStatic
        @Synchronized
        fun log(msg: String) {
            val msgList = ArrayList<String>()
            msgList.add(msg)
            writeToFile(msgList) //直接写一条
        }

        @JvmStatic
        @Synchronized
        fun configure(dir: String, fileName: String, logTag: String) {
            // Messages logged before this call are dropped, not queued, because writeToFile checks
            // these fields on each call.
            logDir = dir
            logFileName = fileName
            logTagPrefix = logTag
        }

        @JvmStatic
        @Synchronized
        fun logThrowable(ex: Throwable?) {
            val msgList = ArrayList<String>()
            // A null throwable still writes a line, with an empty message: "prefix, " followed by
            // a newline.
            var errLog = ""
            if (ex != null) {
                val buffer = StringWriter()
                // printStackTrace writes the full multi-line trace, causes included, so one logged
                // entry can span many lines of the file.
                ex.printStackTrace(PrintWriter(buffer))
                errLog = buffer.toString()
            }
            msgList.add(errLog)
            writeToFile(msgList) //直接写一条
        }

        @JvmStatic
        @Synchronized
        fun writeToFile(msgList: ArrayList<String>) {
            if (SecurityUtils.isBlank(logFileName) || SecurityUtils.isBlank(logTagPrefix)) {
                //配置没加载完成
                return
            }
            // Line format: the prefix, then ", item" for each entry. For example, prefix "TAG"
            // with items ["a", "b"] gives "TAG, a, b" and a newline.
            val sb = StringBuffer()
            sb.append(logTagPrefix)
            for (item in msgList) {
                sb.append(", $item")
            }
            sb.append("\n")
            try {
                val dir = File(logDir)
                // The results of mkdirs and createNewFile are ignored; if either fails, opening
                // the writer throws, and the catch below swallows it.
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(logDir, logFileName)
                if (!file.exists()) {
                    file.createNewFile()
                }

                // 超过 50KB 时覆盖重写
                val writer: FileWriter = if (file.length() + sb.length > 50 * 1024) {
                    FileWriter(file)
                } else {
                    FileWriter(file, true)
                }

                writer.write(sb.toString())
                writer.flush()
                writer.close()
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun getAppVersion(context: Context?): String? {
            // With a null context, the manifest read is skipped without setting manifestParsed,
            // and parseMetaData also returns early, so a later call with a context can still
            // resolve the version.
            if (TextUtils.isEmpty(appVersionName)) {
                if (context == null) {
                    RMonitorLog.instance.i(TAG, "parseAppVersionFromPackageInfo for context is null")
                } else {
                    if (!manifestParsed) {
                        manifestParsed = true
                        try {
                            val packageInfo = context.packageManager.let {
                                PackageManagerAdapter.getPackageInfo(it, context.packageName, 0)
                            }
                            if (packageInfo != null) {
                                manifestVersionName = packageInfo.versionName ?: ""
                                manifestVersionCode = packageInfo.versionCode.toString()
                            }
                        } catch (e: Throwable) {
                            RMonitorLog.instance.exception(TAG, e)
                        }
                        RMonitorLog.instance.i(
                                TAG,
                                "parseAppVersionFromPackageInfo, manifestVersionName: $manifestVersionName, manifestVersionCode: $manifestVersionCode"
                        )
                    }
                }
                if (!TextUtils.isEmpty(manifestVersionName)) {
                    appVersionName = manifestVersionName
                }
                parseMetaData(context)
                if (!TextUtils.isEmpty(metaVersionName)) {
                    appVersionName = metaVersionName
                }
            }

            // Padding runs on every call, not only on the call that first resolves the name.
            if (userSetVersion) {
                RMonitorLog.instance.i(TAG, "checkAppVersion for userSetVersion is true")
            } else {
                val versionName = appVersionName
                if (!versionName.isNullOrEmpty()) {
                    var count = 0

                    for (c in versionName.toCharArray()) {
                        if (c == '.') {
                            count++
                        }
                    }

                    // 不足四段时补上 versionCode
                    if (count < 3 && versionName != checkedVersionName) {
                        // If the package info read failed, manifestVersionCode is empty and the
                        // result ends in a bare trailing dot, such as "2.3.1.".
                        val newVersion = "$versionName.$manifestVersionCode"
                        RMonitorLog.instance.i(
                                TAG,
                                "checkAppVersion, old:$versionName, new: $newVersion"
                        )
                        appVersionName = newVersion
                        checkedVersionName = newVersion
                    }
                } else {
                    RMonitorLog.instance.i(TAG, "checkAppVersion for versionName is null or empty")
                }
            }
            return appVersionName
        }

        /**
         * 计算组合数 C(n, k)
         */
        @JvmStatic
        fun combination(n: Int, k: Int): Int {
            // Computes C(n, k) by multiplying n down to the larger of k and n-k, while dividing by
            // 1, 2, … up to the smaller one. Each partial product of j consecutive integers is
            // divisible by j!, so every division is exact. Example C(5,2): small 2, large 3; 5/1 =
            // 5, then 5·4/2 = 10. All steps use Int, so res·top must fit in Int.
            var top = n
            var small = n - k
            var large = k
            if (small > large) {
                val temp = small
                small = large
                large = temp
            }
            // With k equal to 0 or n, small is 0 and large is n, so neither loop runs and the
            // result is 1.
            var res = 1
            var divisor = 1
            while (top > large) {
                res *= top
                if (divisor <= small) {
                    res /= divisor
                    divisor++
                }
                top--
            }
            // For 0 ≤ k ≤ n, the first loop already runs small times and uses up every divisor, so
            // this loop only acts on inputs outside that range.
            while (divisor <= small) {
                res /= divisor
                divisor++
            }
            return res
        }

        // Ranks nums among ordered splits of their sum into nums.size positive parts. For each
        // position except the last, it adds the number of splits that share the earlier parts but
        // have a smaller value there, using the stars-and-bars count C(remaining−1, rest−2).
        // Splits with a later part above num are subtracted. Example with num 5 and nums [2,1]:
        // total 3, width 1 gives remaining 2 and C(1,0) = 1, so the result is 1, since only [1,2]
        // ranks before it.
        @JvmStatic
        fun computeCombinationIndex(num: Int, nums: IntArray, isSorted: Boolean): Int {
            var total = 0
            for (s in nums) {
                total += s
            }
            val size = nums.size
            var res = 0
            var mask = 0
            var index = 0
            // The last position is fixed by the others, so only size−1 positions are walked.
            while (index < size - 1) {
                val bit = 1 shl index
                mask = mask or bit
                var width = 1
                // Tries every value below the actual part; after the loop, width equals
                // nums[index] for parts of at least 1, so total drops to the sum of the parts
                // still to place.
                while (width < nums[index]) {
                    val remaining = total - width
                    val rest = size - index
                    val restMinusTwo = rest - 2
                    var sub = combination(remaining - 1, restMinusTwo)
                    // The current position's bit is set on entry and cleared after its first
                    // width, so mask is zero only from the second width onward. Bits of earlier
                    // positions whose part was 1 are never cleared, which disables this correction
                    // for all later positions.
                    if (isSorted && mask == 0) {
                        val restMinusOne = rest - 1
                        if (remaining - restMinusOne >= restMinusOne) {
                            sub -= combination(remaining - rest, restMinusTwo)
                        }
                    }
                    // With two or more later positions, it counts, for each over-limit value from
                    // remaining−(rest−2) down to num+1, the ways to fill the others. That sum is
                    // weighted by the number of later positions that could hold it.
                    if (rest - 1 > 1) {
                        var less = 0
                        var limit = remaining - restMinusTwo
                        while (limit > num) {
                            less += combination(remaining - limit - 1, rest - 3)
                            limit--
                        }
                        sub -= (size - 1 - index) * less
                    } else if (remaining > num) {
                        sub--
                    }
                    res += sub
                    width++
                    mask = mask and bit.inv()
                }
                total -= width
                index++
            }
            return res
        }

        @JvmStatic
        fun parseMetaData(context: Context?) {
            // Returning before metaParsed is set lets a later call that has a context still read
            // the meta-data.
            if (context == null) {
                RMonitorLog.instance.i(TAG, "parseMetaData fail for context is null")
                return
            }
            if (metaParsed) {
                return
            }
            metaParsed = true
            try {
                val applicationInfo = PackageManagerAdapter.getApplicationInfo(context.packageManager,
                        context.packageName, PackageManager.GET_META_DATA)
                val metaData = applicationInfo.metaData
                if (metaData != null) {
                    // Values of either type are stringified; an absent key gives null and is
                    // stored as "".
                    val versionValue = metaData.get("BUGLY_APP_VERSION")
                    val buildNoValue = applicationInfo.metaData.get("com.tencent.rdm.uuid")
                    metaVersionName = versionValue?.toString() ?: ""
                    metaBuildNo = buildNoValue?.toString() ?: ""
                }
            } catch (e: Throwable) {
                RMonitorLog.instance.exception(TAG, e)
            }
            RMonitorLog.instance.i(TAG, "parseMetaData, appVersionFromMeta: $metaVersionName, buildNoFromMeta: $metaBuildNo")
        }
    }
}
