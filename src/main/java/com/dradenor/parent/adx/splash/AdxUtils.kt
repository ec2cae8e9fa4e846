/*
 * Builds ad-exchange request inputs from device, app and user data, and fires tracking pings for
 * ad URLs. Callers use the companion's createInput to assemble a request, and its sendPing to fill
 * placeholder tokens in each tracking URL. Each filled URL then goes through the shared instance's
 * sendPing, which adds a timestamp parameter and queues an uncached PingRequest on the common
 * Volley queue. When a ping succeeds, ReportSuccessListener decides from the URL whether to log a
 * stat for the ad item.
 */
package com.dradenor.parent.adx.splash

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.AppHolder
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.NumberUtils
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.parent.adx.AdxLibApplication
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.stat.AdxStat
import com.dradenor.parent.utils.AppPreloadUtil
import java.util.HashMap
import java.util.UUID

class AdxUtils {

    companion object {
        private var instance: AdxUtils? = null
        /**
         * Lazily creates the single shared instance with double-checked locking; the companion's
         * sendPing reaches the network only through it.
         */
        fun getInstance(): AdxUtils? {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AdxUtils()
                    }
                }
            }
            return instance
        }

        private val mScreenType: SparseArray<Float> = SparseArray()

        init {
            mScreenType.put(1, 0.5714286f)
            mScreenType.put(2, 0.6666667f)
            mScreenType.put(3, 0.75f)
            mScreenType.put(4, 0.6f)
            mScreenType.put(6, 0.5f)
        }

        // Carrier name -> carrier code
        private val pns: HashMap<String, Int> = object : HashMap<String, Int>() {
            init {
                put("未知", 0)
                put("中国移动", 7012)
                put("中国联通", 70121)
                put("中国电信", 70123)
            }
        }

        /**
         * Looks up the device's operator name in pns; any name not in the table yields 0.
         */
        fun getPnsType(): Int {
            return pns[AppPreloadUtil.getOperatorName()] ?: 0
        }

        /**
         * Sends one ping per URL in list, and a null list sends nothing. reportStat and adxItem go
         * to a ReportSuccessListener for each URL, so a stat is logged only after that URL's own
         * ping succeeds.
         */
        fun sendPing(list: List<String>?, reportStat: String? = null, adxItem: AdxAdExchange.ListItem? = null, vararg keyValue: String) {
            list ?: return
            for (url in list) {
                var finalUrl = url
                // keyValue holds (placeholder, replacement) pairs
                var i = 0
                // Pairs are read two at a time. With keyValue of ("__A__", "7", "__B__") the loop
                // runs once, because at i = 2 the check 4 <= 3 fails and the unpaired last entry
                // is ignored.
                while (i + 2 <= keyValue.size) {
                    // A pair with an empty placeholder or an empty replacement is skipped, which
                    // leaves that token in the URL.
                    if (!TextUtils.isEmpty(keyValue.get(i)) && !TextUtils.isEmpty(
                            keyValue.get(
                                i + 1
                            )
                        )
                    ) {
                        // Replaces every occurrence and matches case exactly.
                        finalUrl = finalUrl.replace(keyValue.get(i), keyValue.get(i + 1), false)
                    }
                    i += 2
                }
                getInstance()?.sendPing(finalUrl, ReportSuccessListener(reportStat, finalUrl, adxItem))
            }
        }

        /**
         * Uses one random UUID for both uuid and uqid.
         */
        fun createInput(position: String): AdxAdExchange.Input {
            val tag = UUID.randomUUID().toString()
            return createInput(position, tag, tag)
        }

        fun createInput(position: String, uuid: String): AdxAdExchange.Input {
            return createInput(position, uuid, uuid)
        }

        fun createInput(
            position: String,
            uuid: String,
            uqid: String
        ): AdxAdExchange.Input {
            // Logs the start-of-load stat for position on every call, before any device data is
            // read.
            AdxStat.adxStartLoadReport(position)
            val commonGradeId = AdxLibApplication.getCommonGradeId()
            val gradeChangeTime = AdxLibApplication.getGradeChangeTime().toLong()
            val enrollYear = AdxLibApplication.getEnrollYear()
            val cityCode = AdxLibApplication.getCityCode()
            val versionName = AppHolder.getVersionName()
            val networkType = NetworkUtils.getNetworkType()
            val screenWidth = AppPreloadUtil.getScreenSize(AppHolder.getApplication()).x
            val screenHeight = AppPreloadUtil.getScreenSize(AppHolder.getApplication()).y
            val pkgName: String = AppHolder.getApplication().packageName
            // Latitude and longitude stay 0.0 when the stored value is empty or fails to parse.
            var lat = 0.0
            if (!TextUtils.isEmpty(AdxLibApplication.getLatId())) {
                lat = NumberUtils.parseDouble(AdxLibApplication.getLatId(), 0.0)
            }
            var lon = 0.0
            if (!TextUtils.isEmpty(AdxLibApplication.getLon())) {
                lon = NumberUtils.parseDouble(AdxLibApplication.getLon(), 0.0)
            }
            // density is the display scale factor, not dots per inch.
            val ppi = AppHolder.getApplication().resources.displayMetrics.density.toDouble()
            val cuid = AppHolder.getCuid()
            val channel = AppPreloadUtil.getChannel()
            val miuiVersion = AdxLibApplication.getMiui()
            val versionCode = AppHolder.getVersionCode()
            val uid: String? = AdxLibApplication.getUid()
            // Arguments are positional. cityCode is passed both as a number and as a string, and
            // the literal 0s and empty strings fill the remaining slots with fixed values.
            return AdxAdExchange.Input.buildInput(
                Build.BRAND, Build.MODEL, position, uuid, 2, cityCode, 0, "", 2, 3, 1,
                AdxLibApplication.getUA(), versionName, cityCode.toString(), 0, networkType, getPnsType(), screenWidth, screenHeight,
                pkgName, 0, lat, lon, Build.VERSION.RELEASE, ppi, "", cuid, "", channel, "", 0, 0, 0,
                uqid, miuiVersion, versionCode, 0, 0, "", 0, "", "", "", "", 0, "", "", 0, "", commonGradeId, "", "",
                0, "", "", uid, "", 0, "", "", 0, "", "", "", "", 0, 0, gradeChangeTime, "", "", "", "", "", "",
                "", "", "", 0, 0, 0, "", "", "", "", "", "", "", "", "", enrollYear, "", ""
            )
        }
    }

    fun sendPing(url: String, listener: Net.SuccessListener<String>? = null) {
        if (StringUtil.isEmpty(url)) {
            return
        }
        val pingUrl = appendParameter(url, "__t", "${System.currentTimeMillis()}")
        // Wraps the optional success listener in a Volley listener. No error listener is passed,
        // so a failed ping produces no callback.
        val request = PingRequest(pingUrl, listener?.let { l -> Response.Listener<String> { l.onResponse(it) } }, null)
        // Starts with a 10 s timeout and allows up to 3 retries, with each retry's timeout grown
        // by the 2.0 multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(10000, 3, 2.0f))
        Net.getRequestQueue().add(request)

    }

    private fun appendParameter(url: String?, key: String?, value: String?): String {
        // A null or empty URL yields an empty string, although sendPing already returns early in
        // that case.
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        var finalUrl = url!!
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        if (builder != null) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (uri.getQueryParameter(key!!) == null) {
                    builder.appendQueryParameter(key, value)
                }
            }
            finalUrl = builder.build().toString()
        }
        return finalUrl
    }

    fun requestSdkbl() {

    }

    /**
     * String GET request used for tracking pings.
     */
    class PingRequest(
        url: String,
        b: Response.Listener<String>?,
        a: Response.ErrorListener?
    ) : StringRequest(url, b, a) {

        init {
            // Disables Volley's cache so that a repeated ping still reaches the network.
            setShouldCache(false)
        }

        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            val headers = HashMap<String, String>()
            headers["User-Agent"] = AdxLibApplication.getUA()
            return headers
        }

        override fun deliverResponse(response: String) {
            super.deliverResponse(response)
        }
    }

    /**
     * Logs reportStat for adxItem after a successful ping, depending on the ping URL.
     */
    class ReportSuccessListener(
        private val reportStat: String?,
        private val url: String,
        val adxItem: AdxAdExchange.ListItem?
    ) :
        Net.SuccessListener<String>() {

        override fun onResponse(response: String?) {
            if (reportStat.isNullOrEmpty()) {
                return
            }
            // The test is on substrings of the URL, so a URL containing rtype=1, rtype=2 or
            // rtype=16 anywhere qualifies. A null adxItem logs nothing.
            if (url.contains("rtype=16") || url.contains("rtype=1") || url.contains("rtype=2")) {
                adxItem?.let {
                    AdxStat.adxReport(reportStat, it)
                }
            }
        }

    }
}
