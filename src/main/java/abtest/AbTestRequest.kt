/*
 * Builds and runs one request for A/B test items. setup fills shared defaults, host and params set
 * the target and the user fields, prepare restores the last stored answer into AdHolder, and start
 * fetches on a worker thread. A successful answer replaces AdHolder's items and is saved for the
 * next prepare, and the outcome code reaches the listener through the main handler.
 */
package abtest

import abtest.request.AdHolder
import abtest.request.TaskExecutor
import abtestapi.AbTestParams
import abtestapi.AbTestResultListener
import android.content.Context
import android.net.Uri
import com.homework.abtest.AbInternalParamsImpl
import com.homework.abtest.AbTestConst
import com.homework.abtest.model.ABItemBean
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

/**
 * One request to the AB server (AbTestManager.newRequest(...).setup().host(...).prepare()
 * .params(...)): start() asks the server with the user's parameters, keeps the answer's items
 * (AdHolder, and the preferences for the next launch) and tells the listener once how it ended.
 */
class AbTestRequest(val context: Context) {
    private var params: AbTestParams? = null
    private var listener: AbTestResultListener? = null

    fun setup(): AbTestRequest {
        // Only defaults that are still unset are filled, so values set earlier survive repeated
        // setup calls.
        if (AbTestConst.abInternalParams == null) {
            AbTestConst.abInternalParams = AbInternalParamsImpl()
        }
        if (AbTestConst.path.isEmpty()) {
            AbTestConst.path = "/abtest/getabtest"
        }
        return this
    }

    fun host(host: String): AbTestRequest {
        // The host lives in shared AbTestConst state, so it also applies to later requests that
        // never call host.
        AbTestConst.host = host
        return this
    }

    /** Until the server answers, the items of the last answer are in force. */
    fun prepare(): AbTestRequest {
        val stored = prefs().getString(KEY_ITEMS, null)
        // Stored items are restored only while AdHolder is empty, so items already in memory are
        // kept; unreadable stored JSON leaves AdHolder as it was.
        if (stored != null && AdHolder.allAbValues.isEmpty()) {
            try {
                AdHolder.update(parseItems(JSONArray(stored)))
            } catch (e: Exception) {
            }
        }
        return this
    }

    fun params(params: AbTestParams): AbTestRequest {
        this.params = params
        return this
    }

    fun setListener(listener: AbTestResultListener): AbTestRequest {
        this.listener = listener
        return this
    }

    fun start() {
        // The listener is read here, so a setListener call after start does not change who hears
        // this result.
        val callback = listener
        AbTestConst.inRequest = true
        TaskExecutor.workerPool.execute {
            val code = try {
                val items = fetch()
                AdHolder.update(parseItems(items))
                // The answer is saved only after AdHolder accepted it, so a parse error saves
                // nothing and ends as FAILURE.
                prefs().edit().putString(KEY_ITEMS, items.toString()).apply()
                AbtestRequestHelper.SUCCESS
            } catch (e: SocketTimeoutException) {
                AbtestRequestHelper.OVERTIME
            } catch (e: Exception) {
                AbtestRequestHelper.FAILURE
            }
            // Both flags change on every outcome, before the callback is posted.
            AbTestConst.inRequest = false
            AbTestConst.hasRequested = true
            TaskExecutor.mainHandler.post { callback?.onResult(code) }
        }
    }

    private fun fetch(): JSONArray {
        val builder = Uri.parse(AbTestConst.host + AbTestConst.path).buildUpon()
        val p = params
        if (p != null) {
            // A null userId is sent as an empty uid, and the version field travels as cuid.
            builder.appendQueryParameter("channel", p.channel)
                .appendQueryParameter("uid", p.userId ?: "")
                .appendQueryParameter("userType", p.userType)
                .appendQueryParameter("cuid", p.version)
        }
        val internal = AbTestConst.abInternalParams
        if (internal != null) {
            builder.appendQueryParameter("os", internal.getSystemType())
                .appendQueryParameter("mc", internal.getMc())
                .appendQueryParameter("sv", internal.getSv())
        }
        builder.appendQueryParameter("sdkVersion", AbTestConst.version.toString())
        val connection = URL(builder.build().toString()).openConnection() as HttpURLConnection
        // A zero or negative configured timeout falls back to 3000 ms for both the connect and the
        // read.
        val timeout = if (AbTestConst.timeout > 0) AbTestConst.timeout else DEFAULT_TIMEOUT
        connection.connectTimeout = timeout
        connection.readTimeout = timeout
        try {
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val answer = JSONObject(body)
            // A missing errNo reads as -1, so such an answer counts as an error.
            if (answer.optInt("errNo", -1) != 0) {
                throw IllegalStateException("AB server answered errNo " + answer.optInt("errNo", -1))
            }
            return answer.getJSONObject("data").getJSONArray("list")
        } finally {
            connection.disconnect()
        }
    }

    private fun parseItems(array: JSONArray): List<ABItemBean> {
        val list = ArrayList<ABItemBean>()
        for (i in 0 until array.length()) {
            // An element that is not a JSON object throws, and the whole list is rejected.
            list.add(AbItemConverter.fromJson(array.getJSONObject(i)))
        }
        return list
    }

    private fun prefs() = context.getSharedPreferences("abtest_answer", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_ITEMS = "items"
        private const val DEFAULT_TIMEOUT = 3000
    }
}
