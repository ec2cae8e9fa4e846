/*
 * Builds a text summary of cache usage under CancelDispatcher.cacheDir and limits reporting to
 * once per calendar day. getCacheSize walks the top-level entries. It adds file lengths directly
 * and takes each directory's byte total and description from reportContent. It appends the
 * descriptions of non-empty directories to reportBuilder, which `report` returns. isReportedToday
 * compares today's formatted date with the one stored in RouterPrefs and caches a match in
 * `reported`; markReportedToday sets that flag and stores the date. reportBuilder is only ever
 * appended to, so each getCacheSize call adds its entries after any from earlier calls.
 */
package com.syronix.router

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import routefiles.RouteFileHelper

class CacheUsageReporter {

    /**
     * Both formatters are built on first use by the factory objects and typed as Any, so the
     * getters cast them back.
     */
    val dateFormatLazy: Lazy<Any> = lazy(DateFormatFactory)
    val decimalFormatLazy: Lazy<Any> = lazy(DecimalFormatFactory)
    /**
     * Shared between calls and never cleared.
     */
    val reportBuilder = StringBuilder()

    val report: String
        get() {
            val rr = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                10166,
                arrayOf<Class<*>>(),
                String::class.java
            )
            if (rr.isSupported) return rr.result as String
            return reportBuilder.toString()
        }
    var reported = false

    fun getDateFormat(): SimpleDateFormat {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10161,
            arrayOf<Class<*>>(),
            SimpleDateFormat::class.java
        )
        if (rr.isSupported) return rr.result as SimpleDateFormat
        return dateFormatLazy.value as SimpleDateFormat
    }

    private fun getDecimalFormat(): DecimalFormat {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10162,
            arrayOf<Class<*>>(),
            DecimalFormat::class.java
        )
        if (rr.isSupported) return rr.result as DecimalFormat
        return decimalFormatLazy.value as DecimalFormat
    }

    fun getCacheSize(): Long {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10165,
            arrayOf<Class<*>>(),
            Long::class.javaPrimitiveType
        )
        if (rr.isSupported) return rr.result as Long
        var total: Long = 0
        // An unlisted cache directory gives a size of 0 and leaves the report unchanged.
        val subDirs = CancelDispatcher.cacheDir.listFiles() ?: return 0

        // Stays true until the first directory is written, so no "|" comes before the first entry.
        var comma = true
        for (dir in subDirs) {
            dir ?: continue
            if (dir.isFile) {
                total += dir.length()
            } else if (dir.isDirectory) {
                val obj = reportContent(dir)
                total += obj.timestamp
                // Directories that are empty or unreadable report zero and are left out of the
                // report, though their zero still goes into the total.
                if (obj.timestamp > 0) {
                    if (!comma) {
                        reportBuilder.append("|")
                    }
                    // Directories are separated by "|", the same separator used between files
                    // inside one directory. For example, two directories can read
                    // "img,a.png,1.5|b,0|js,c.js,2".
                    reportBuilder.append(obj.key)
                    comma = false
                }
            }
        }
        return total
    }

    // Builds "dir,name,sizeMB|name,sizeMB..." for one directory and sums the sizes of its entries
    private fun reportContent(dir: File): VersionedKey {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(dir),
            this,
            changeQuickRedirect,
            false,
            10167,
            arrayOf<Class<*>>(File::class.java),
            VersionedKey::class.java
        )
        if (rr.isSupported) return rr.result as VersionedKey
        // An unreadable directory is reported as its bare name with size 0, so getCacheSize skips
        // it.
        val subFiles = dir.listFiles() ?: return VersionedKey(dir.name, 0L)

        var comma = true
        var total: Long = 0
        val builder = StringBuilder(dir.name)
        builder.append(",")
        for (file in subFiles) {
            file ?: continue
            if (!comma) {
                builder.append("|")
            }
            // Subdirectories are sized through RouteFileHelper.directorySize, and plain files by
            // their length.
            val size = if (file.isDirectory) RouteFileHelper.directorySize(file) else file.length()
            total += size
            builder.append(file.name)
            builder.append(",")
            // 1.0 * forces floating-point division. For example, 1572864 bytes / 1048576 = 1.5,
            // which prints as "1.5", and 0 bytes prints as "0".
            builder.append(getDecimalFormat().format(1.0 * size / (1024 * 1024)))
            comma = false
        }
        return VersionedKey(builder.toString(), total)
    }

    fun isReportedToday(): Boolean {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10163,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (rr.isSupported) return rr.result as Boolean
        // Once a day has matched or been marked, this instance answers without reading preferences
        // again.
        if (reported) {
            return true
        }
        // Stored report date, read through the patchable preference accessor
        val prefsResult = PatchProxy.proxy(
            arrayOf<Any?>(KEY_REPORTED_DATE),
            null,
            RouterPrefs.changeQuickRedirect,
            true,
            10368,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        // When no date is stored, the default cannot equal a formatted date, so the first check of
        // the day returns false.
        val prevDate = if (prefsResult.isSupported) {
            prefsResult.result as String?
        } else {
            RouterPrefs.getPrefs().getString(KEY_REPORTED_DATE, "")
        }
        // The yyyyMMdd format compares whole calendar days in the device's default time zone, so
        // the result changes at local midnight.
        val currentDate = getDateFormat().format(Date())
        if (currentDate == prevDate) {
            reported = true
            return true
        }
        return false
    }

    fun markReportedToday() {
        val rr = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10164,
            arrayOf<Class<*>>(),
            Void.TYPE
        )
        if (rr.isSupported) return
        // The flag is set before the write, so this instance counts as reported even when a patch
        // handles the write instead.
        reported = true
        val currentDate = getDateFormat().format(Date())
        // Stored report date, written through the patchable preference accessor
        val prefsResult = PatchProxy.proxy(
            arrayOf<Any?>(KEY_REPORTED_DATE, currentDate),
            null,
            RouterPrefs.changeQuickRedirect,
            true,
            10369,
            arrayOf<Class<*>>(String::class.java, String::class.java),
            Void.TYPE
        )
        if (prefsResult.isSupported) return
        // apply() writes asynchronously, so the stored date may not be on disk yet when this
        // returns.
        RouterPrefs.getPrefs().edit().putString(KEY_REPORTED_DATE, currentDate).apply()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val KEY_REPORTED_DATE = "hybrid_cache_report_date"
    }
}
