/*
 * Encodes or decodes the strings of a CorrectAnswers in place, choosing the direction from
 * downloadType. With 1, every entry is Base64-decoded, and page data is gunzipped when the gzip
 * flag is set. With 0, each entry goes through UrlProvider.buildUrl with the provider's token as
 * key, and when encryption is 1 each page entry is wrapped a second time with its tid. The
 * remaining methods are the per-list and per-string steps that encode combines, and each one first
 * lets a PatchProxy patch take over.
 */
package correction

import android.util.Base64
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.prefs.FileUtils
import text.StringUtils2
import java.nio.charset.StandardCharsets

object CorrectionEncoder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Mutates src's lists and commonPageInfo and returns the same instance. A downloadType,
     * encryption or gzip value outside 0..1 is rejected with IllegalArgumentException before
     * anything changes.
     */
    fun encode(src: CorrectAnswers, downloadType: Int, cipher: UrlProvider): CorrectAnswers {
        val redirect = PatchProxy.proxy(arrayOf<Any>(src, downloadType, cipher), this, changeQuickRedirect, false, 14062, arrayOf<Class<*>>(CorrectAnswers::class.java, Integer.TYPE, UrlProvider::class.java),
                CorrectAnswers::class.java)
        if (redirect.isSupported) {
            return redirect.result as CorrectAnswers
        }

        val total = src.allTids
        if (downloadType in 0..1 && src.encryption in 0..1 && src.gzip in 0..1) {
            val tids = src.tids
            val vsHomeworkId = src.mainPageInfo
            val vsHomeworkInfo = src.commonPageInfo
            val useGzip = src.gzip == 1
            // A patch may supply the new commonPageInfo for the whole page step. The branches
            // below run only when no patch is installed.
            val pageRedirect = PatchProxy.proxy(
                    arrayOf<Any?>(tids, vsHomeworkId, vsHomeworkInfo, downloadType, src.encryption, (if (useGzip) 1 else 0).toByte(), cipher),
                    this,
                    changeQuickRedirect,
                    false,
                    14063,
                    arrayOf<Class<*>>(
                        MutableList::class.java, MutableList::class.java, String::class.java, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE,
                        UrlProvider::class.java
                    ),
                    String::class.java)
            src.commonPageInfo = if (pageRedirect.isSupported) {
                pageRedirect.result as String?
            } else if (downloadType == 1) {
                // When decoding, tids are never gunzipped, while main-page entries and the page
                // string follow the gzip flag. A null page string decodes to an empty string.
                decodeEach(tids)
                CorrectionEncoder.decodeEach(vsHomeworkId, useGzip)
                CorrectionEncoder.decodeString(vsHomeworkInfo ?: "", useGzip)
            } else if ((tids != null && !tids.isEmpty() || vsHomeworkId != null && !vsHomeworkId.isEmpty() || vsHomeworkInfo != null && vsHomeworkInfo.length != 0)) {
                // This is reached only when tids, main-page entries or the page string has
                // content. An all-empty payload therefore gets an empty commonPageInfo without a
                // key being fetched.
                val key = CorrectionEncoder.getKey(cipher)
                if (src.encryption == 1) {
                    // Every main-page entry needs a tid at the same index. For example, 3 entries
                    // with 2 tids, or with null tids counted as 0, fail here before any list is
                    // touched.
                    if (vsHomeworkId != null && !vsHomeworkId.isEmpty() && (tids?.size ?: 0) < vsHomeworkId.size) {
                        throw IllegalArgumentException("Missing TID for encrypted correction page")
                    }

                    // tids are replaced first, so the loop below wraps each page entry with the
                    // already encrypted tid, not the raw one.
                    CorrectionEncoder.encryptEach(tids, key, false, cipher)
                    vsHomeworkId?.let { list ->
                        val listx = list as MutableList<String?>
                        val len = listx.size

                        for (i in 0 until len) {
                            val tid = tids?.get(i) ?: throw IllegalArgumentException("Required value was null.")
                            if (StringUtils2.isBlank(tid)) {
                                throw IllegalArgumentException("Empty TID for encrypted correction page")
                            }
                            // Each entry gets two passes: first with its tid and no gzip, then
                            // with the shared key and the gzip flag.
                            val tmp = cipher.buildUrl(listx[i] as String, tid, false)
                            listx[i] = cipher.buildUrl(tmp, key, useGzip)
                        }
                    }
                } else {
                    CorrectionEncoder.encryptEach(tids, key, false, cipher)
                    CorrectionEncoder.encryptEach(vsHomeworkId, key, useGzip, cipher)
                }

                // The page string is always encoded with the shared key and never with a tid; null
                // is treated as empty.
                cipher.buildUrl(vsHomeworkInfo ?: "", key, useGzip)
            } else {
                ""
            }

            // allTids is handled after the page data and always without gzip. When encoding, it is
            // skipped if null or empty.
            if (downloadType == 1) {
                CorrectionEncoder.decodeEach(total)
            } else if (total != null && !total.isEmpty()) {
                CorrectionEncoder.encryptEach(total, CorrectionEncoder.getKey(cipher), false, cipher)
            }

            return src
        } else {
            throw IllegalArgumentException("Unsupported correction answer encoding")
        }
    }

    fun decodeString(url: String, useZip: Boolean): String {
        val redirect = PatchProxy.proxy(
                arrayOf<Any>(url, (if (useZip) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                14067,
                arrayOf<Class<*>>(String::class.java, java.lang.Boolean.TYPE),
                String::class.java
            )
        if (redirect.isSupported) {
            return redirect.result as String
        } else if (url.length == 0) {
            return ""
        } else {
            // Flag 2 is Base64.NO_WRAP. The bytes are gunzipped only when useZip is set, then read
            // as UTF-8.
            val bys = Base64.decode(url, 2)
            return String((if (useZip) FileUtils.gunzip(bys) else bys)!!, StandardCharsets.UTF_8)
        }
    }

    /**
     * Replaces each element in place; a null element fails the cast to String.
     */
    fun decodeEach(src: MutableList<String>?, useZip: Boolean = false) {
        if (!PatchProxy.proxy(arrayOf<Any?>(src, (if (useZip) 1 else 0).toByte()), this, changeQuickRedirect, false, 14065, arrayOf<Class<*>>(MutableList::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            if (src != null) {
                val listx = src as MutableList<String?>
                val len = listx.size

                for (i in 0 until len) {
                    listx[i] = decodeString(listx[i] as String, useZip)
                }
            }

        }
    }

    fun encryptEach(src: MutableList<String>?, key: String, useZip: Boolean, urlProvider: UrlProvider) {
        if (!PatchProxy.proxy(arrayOf<Any?>(src, key, (if (useZip) 1 else 0).toByte(), urlProvider), this, changeQuickRedirect, false, 14064, arrayOf<Class<*>>(MutableList::class.java, String::class.java, java.lang.Boolean.TYPE, UrlProvider::class.java),
                Void.TYPE).isSupported) {
            if (src != null) {
                val listx = src as MutableList<String?>
                val len = listx.size

                for (i in 0 until len) {
                    listx[i] = urlProvider.buildUrl(listx[i] as String, key, useZip)
                }
            }

        }
    }

    fun getKey(urlProvider: UrlProvider): String {
        val redirect = PatchProxy.proxy(arrayOf<Any>(urlProvider), this, changeQuickRedirect, false, 14068, arrayOf<Class<*>>(UrlProvider::class.java), String::class.java)
        return if (redirect.isSupported) {
            redirect.result as String
        } else {
            val key = urlProvider.getToken()
            // A null or empty token is an error, so every encoding path fails before any entry
            // would be built without a key.
            if (key != null && key.length != 0) key else throw IllegalArgumentException("Missing RC4 key")
        }
    }
}
