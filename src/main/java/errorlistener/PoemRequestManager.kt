/*
 * Queues network lookups, one per pair of sid and answer list, and keeps at most three of them in
 * flight at once. Callers choose a model with setCurrentModel or reset. drainQueue sends that
 * pending model first, then any model in models still at status 0, through sendRequest. Each
 * request ends in YWPoemResponseListener or YWPoemErrorListener, which set the model's status,
 * record a YWPoemResult, drop the request from requests and call drainQueue again, so each
 * finished request frees a slot for the next. Results are stored under a sid||answerList key and
 * passed on to the adapter if one is set, and clear cancels and forgets everything.
 */
package errorlistener

import android.app.Activity
import androidx.collection.ArrayMap
import app.AppHolder
import app.prefs.NetworkUtils
import app.prefs.StringUtils
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetRequest.ErrorListener
import com.baidu.homework.common.net.NetRequest.ResponseListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.net.model.v1.WelvirexDetailPoems
import com.dradenor.calrevan.search.FuseNewResultDialogAdapter
import org.json.JSONArray

class PoemRequestManager(@JvmField val activity: Activity) {

    companion object {
        /**
         * Shared by the companion's static helper; when a proxy result for a method reports
         * isSupported, that method skips its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Reports a result for the model with an empty json payload.
        @JvmStatic
        fun notifyFailure(manager: PoemRequestManager, code: Int, model: YWPoemRequestModel) {
            // Passes the failure through dispatchResult, so a failure is stored and shown exactly
            // like a success, differing only in code and the empty json.
            if (PatchProxy.proxy(
                    arrayOf(manager, code, model, null, 4, null),
                    null as Any?,
                    changeQuickRedirect as ChangeQuickRedirect?,
                    true,
                    15764,
                    arrayOf<Class<*>>(
                        PoemRequestManager::class.java,
                        Int::class.javaPrimitiveType!!,
                        YWPoemRequestModel::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        Any::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            manager.dispatchResult(code, model, "")
        }
    }

    /**
     * Receives every stored result, failures included, through handleDataLoadSuccess; while null,
     * results are only stored.
     */
    @JvmField
    var adapter: FuseNewResultDialogAdapter? = null

    /**
     * Model to send before anything in models; drainQueue sends it only while its status is 0, so
     * setting it does not by itself start a request.
     */
    @JvmField
    var pendingModel: YWPoemRequestModel? = null
    /**
     * Searched in order by findModel and by drainQueue; list order decides which waiting model
     * gets a free slot first.
     */
    @JvmField
    val models = ArrayList<YWPoemRequestModel>()

    /**
     * In-flight requests keyed by answer list, not by sid, so two models sharing an answer list
     * share one slot entry; its size is what drainQueue compares against the limit of three.
     */
    @JvmField
    val requests: ArrayMap<String, Request<*>> = ArrayMap()
    /**
     * Results keyed by keyOf, so a second result for the same sid and answer list replaces the
     * first.
     */
    @JvmField
    val results = LinkedHashMap<String, YWPoemResult>()
    /**
     * Only emptied by clear in this class.
     */
    @JvmField
    val builder = StringBuilder("")

    init {
        JSONArray()
    }


    /**
     * Builds a YWPoemResult from the model and the given code and json, stores it, then hands it
     * to the adapter; code 0 comes only from a successful response, negative or error codes from
     * the failure paths.
     */
    fun dispatchResult(code: Int, model: YWPoemRequestModel, json: String) {
        if (PatchProxy.proxy(
                arrayOf(code, model, json),
                this as Any?,
                changeQuickRedirect as ChangeQuickRedirect?,
                false,
                15763,
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    YWPoemRequestModel::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Copies the model's identity into the result so the adapter can match the result to its
        // question without the model.
        val sid = model.sid
        val answerList = model.answerList



        val result = YWPoemResult().apply {
            this.sid = sid
            this.code = code
            this.answerList = answerList
            this.json = json
        }
        // Example: sid "7" and answer list "a,b" give the key "7||a,b"; a repeated call for that
        // pair overwrites the earlier entry.
        results[keyOf(model)] = result

        val fuseNewResultDialogAdapter = adapter

        // Called for failures as well; the adapter must tell success from failure by result.code.
        fuseNewResultDialogAdapter?.handleDataLoadSuccess(sid, result)
    }

    /**
     * Frees the slot held under this answer list; removing a key that is absent leaves the map
     * unchanged.
     */
    fun removeRequest(ywIds: String) {
        if (!PatchProxy.proxy(
                arrayOf(ywIds),
                this as Any?,
                changeQuickRedirect as ChangeQuickRedirect?,
                false,
                15767,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            requests.remove(ywIds)
        }
    }

    /**
     * Expects the model already marked status 1 by drainQueue; checks fail fast before any network
     * call.
     */
    fun sendRequest(model: YWPoemRequestModel) {
        if (PatchProxy.proxy(
                arrayOf(model),
                this as Any?,
                changeQuickRedirect as ChangeQuickRedirect?,
                false,
                15766,
                arrayOf<Class<*>>(YWPoemRequestModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val answerList = model.answerList
        // No data network: the model is marked failed with code -2, its slot is freed and the
        // queue moves on to the next waiting model.
        if (!NetworkUtils.isDataNetworkAllowed()) {
            model.status = -1
            notifyFailure(this, -2, model)
            removeRequest(answerList)
            // This nested drainQueue can call sendRequest again, so a run of failing models is
            // worked through recursively inside one call.
            drainQueue()
            return
        }
        // An empty answer list is failed with code -1 without asking the server.
        if (answerList.length == 0) {
            model.status = -1
            notifyFailure(this, -1, model)
            removeRequest(answerList)
            drainQueue()
            return
        }
        val input =
            WelvirexDetailPoems.Input.buildInput(AppHolder.getAppId(), 5L, answerList)
        // Both listeners hold this manager and the model, so whichever fires updates the same
        // model object and frees its slot.
        val responseListener = YWPoemResponseListener(model, this)
        val errorListener = YWPoemErrorListener(model, this)
        val request = NetRequest.request(activity, input, responseListener, errorListener)
        // Only a model still marked submitted is recorded as in flight; its entry is removed later
        // by the listener through removeRequest.
        if (model.status == 1) {
            requests[answerList] = request
        }
    }

    // Keeps at most three requests in flight, starting with the pending model.
    fun drainQueue() {
        if (PatchProxy.proxy(
                arrayOf(),
                this as Any?,
                changeQuickRedirect as ChangeQuickRedirect?,
                false,
                15762,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Free slots out of three: with one request in flight, fetchCount is 2, so the pending
        // model and at most one other waiting model are sent.
        var fetchCount = 3 - requests.size
        if (fetchCount <= 0) {
            return
        }
        // The return statements inside these inline lambdas leave drainQueue itself, not just the
        // lambda.
        pendingModel?.apply {
            // Status 0 means waiting; a pending model that is already submitted, done or failed is
            // skipped and uses no slot.
            if (status == 0) {
                status = 1 //submit
                sendRequest(this)
                --fetchCount
            }
            if (fetchCount <= 0)
                return
        }

        models.forEach {
            // Re-checks the map because a sendRequest that fails at once can run a nested
            // drainQueue that has already filled slots.
            if (requests.size >= 3) return
            if (it.status == 0) {
                it.status = 1 //submit
                sendRequest(it)

                // Counts only models actually sent; models at any status other than 0 are passed
                // over.
                if (--fetchCount <= 0) {
                    return
                }
            }
        }
    }

    /** Cancels what is in flight and forgets every request and result (the result view closes). */
    fun clear() {
        // Iterates by index because ArrayMap stores values in an array; every in-flight request is
        // cancelled before the map is emptied.
        for (i in 0 until requests.size) {
            requests.valueAt(i)?.cancel()
        }
        builder.setLength(0)
        pendingModel = null
        requests.clear()
        models.clear()
        results.clear()
    }

    /** The refresh tap asks again for a question: its model goes back to status 0 and is served first. */
    fun reset(sid: String, answerList: String) {
        // Does nothing when no model matches; otherwise the model is set back to waiting and
        // becomes the first one drainQueue sends if a slot is free.
        val model = findModel(sid, answerList) ?: return
        model.status = 0
        pendingModel = model
        drainQueue()
    }

    /**
     * Only repoints pendingModel; the model keeps its current status and is sent on a later
     * drainQueue only if that status is 0.
     */
    fun setCurrentModel(sid: String, answerList: String?) {
        if (PatchProxy.proxy(
                arrayOf(sid, answerList),
                this as Any?,
                changeQuickRedirect as ChangeQuickRedirect?,
                false,
                15761,
                arrayOf<Class<*>>(String::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        findModel(sid, answerList)?.apply {
            pendingModel = this
        }
    }

    /**
     * Linear scan returning the first model whose answer list and sid both match; status is
     * ignored, and since model fields are non-null, a null argument never matches.
     */
    fun findModel(sid: String?, answerList: String?): YWPoemRequestModel? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(sid, answerList),
            this as Any?,
            changeQuickRedirect as ChangeQuickRedirect?,
            false,
            15758,
            arrayOf<Class<*>>(String::class.java, String::class.java),
            YWPoemRequestModel::class.java
        )
        if (result.isSupported) {
            return result.result as YWPoemRequestModel?
        }
        if (models.isNotEmpty()) {
            models.forEach {
                if (it.answerList == answerList && it.sid == sid)
                    return it
            }
        }
        return null
    }

    /**
     * Goes through findModel, so a stored result can be looked up here only while a model with the
     * same sid and answer list is in models.
     */
    fun findResult(sid: String?, answerList: String?): YWPoemResult? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(sid, answerList),
            this as Any?,
            changeQuickRedirect as ChangeQuickRedirect?,
            false,
            15768,
            arrayOf<Class<*>>(String::class.java, String::class.java),
            YWPoemResult::class.java
        )
        if (result.isSupported) {
            return result.result as YWPoemResult?
        }
        return if (sid != null && answerList != null) {
            val keyOf = keyOf(findModel(sid, answerList))
            results[keyOf]
        } else {
            null
        }
    }

    /**
     * Joins sid and answer list with "||", as in "7||a,b".
     */
    fun keyOf(model: YWPoemRequestModel?): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(model),
            this as Any?,
            changeQuickRedirect as ChangeQuickRedirect?,
            false,
            15765,
            arrayOf<Class<*>>(YWPoemRequestModel::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        return if (model != null)
            "${model.sid}||${model.answerList}"
        else ""
    }

    /**
     * status follows the request: 0 waiting, 1 submitted by drainQueue, 2 answered with json, -1
     * failed.
     */
    class YWPoemRequestModel(
        @JvmField val sid: String = "",
        @JvmField val answerList: String = ""
    ) {
        @JvmField
        var status = 0

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Equality includes status, so the same sid and answer list at two different stages
         * compare unequal.
         */
        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(other),
                this,
                changeQuickRedirect,
                false,
                15775,
                arrayOf<Class<*>>(Any::class.java),
                Boolean::class.javaPrimitiveType!!
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is YWPoemRequestModel) {
                return false
            }
            if (sid != other.sid) {
                return false
            }
            if (answerList != other.answerList) {
                return false
            }
            return if (status != other.status) {
                false
            } else true
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                15774,
                arrayOf<Class<*>>(),
                Integer.TYPE
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            var result = sid.hashCode()
            // Standard 31-multiplier combination of sid, answer list and status, kept consistent
            // with equals; the hash changes whenever status changes.
            result = (result * 31
                    + answerList.hashCode()) * 31 + status
            return result
        }

        override fun toString(): String {
            return "YWPoemRequestModel(sid=$sid, answerList=$answerList, status=$status)"
        }
    }

    /**
     * code is 0 for a successful response and otherwise the failure code passed to notifyFailure;
     * json is empty on failure.
     */
    class YWPoemResult {
        @JvmField
        var sid: String = ""
        @JvmField
        var code: Int = 0
        @JvmField
        var answerList = ""
        @JvmField
        var json = ""

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Two results are equal only when all four fields match.
         */
        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(other),
                this,
                changeQuickRedirect,
                false,
                15782,
                arrayOf<Class<*>>(Any::class.java),
                Boolean::class.javaPrimitiveType!!
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is YWPoemResult) {
                return false
            }
            if (sid != other.sid) {
                return false
            }
            if (code != other.code) {
                return false
            }
            if (answerList != other.answerList) {
                return false
            }
            return if (json != other.json) {
                false
            } else true
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                15781,
                arrayOf<Class<*>>(),
                Integer.TYPE
            )
            // Folds the four fields with the same 31 multiplier in the order equals compares them.
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Int
            } else ((sid.hashCode() * 31
                    + code.hashCode()) * 31 + answerList.hashCode()) * 31 + json.hashCode()
        }

        override fun toString(): String {
            return "YWPoemResult(sid=$sid, code=$code, answerList=$answerList, json=$json)"
        }
    }

    /**
     * Success path for one model's request; it ends the request and pulls the next one from the
     * queue.
     */
    class YWPoemResponseListener(
        private val model: YWPoemRequestModel,
        private val manager: PoemRequestManager
    ) : ResponseListener<Any>() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onResponse(o: Any?) {
            if (PatchProxy.proxy(
                    arrayOf(o),
                    this as Any?,
                    changeQuickRedirect as ChangeQuickRedirect?,
                    false,
                    15784,
                    arrayOf<Class<*>>(Any::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Casts the response to WelvirexDetailPoems; a null response arrives here as null and
            // is handled as a failure.
            handlerFetchResultChanged(o as WelvirexDetailPoems?)
        }

        private fun handlerFetchResultChanged(result: WelvirexDetailPoems?) {
            if (PatchProxy.proxy(
                    arrayOf(result),
                    this as Any?,
                    changeQuickRedirect as ChangeQuickRedirect?,
                    false,
                    15783,
                    arrayOf<Class<*>>(WelvirexDetailPoems::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val manager = manager
            val model = model
            // A missing response or empty json counts as failure with code -1, so the adapter
            // never receives an empty json with code 0.
            if (result == null || StringUtils.isEmpty(result.json)) {
                model.status = -1
                PoemRequestManager.notifyFailure(manager, -1, model)
            } else {
                // Marked done before dispatching, so the adapter already sees the final status if
                // it reads the model.
                model.status = 2
                result.json?.apply {
                    manager.dispatchResult(0, model, this)
                }

            }
            // Runs on both branches: the slot is freed and the next waiting model is sent whether
            // or not this one succeeded.
            manager.removeRequest(model.answerList)
            manager.drainQueue()
        }
    }

    /**
     * Failure path for one model's request, finishing the same way as a successful response.
     */
    class YWPoemErrorListener(
        private val model: YWPoemRequestModel,
        private val manager: PoemRequestManager
    ) : ErrorListener() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onErrorResponse(error: NetError?) {
            if (PatchProxy.proxy(
                    arrayOf(error),
                    this as Any?,
                    changeQuickRedirect as ChangeQuickRedirect?,
                    false,
                    15785,
                    arrayOf<Class<*>>(NetError::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val model = model
            model.status = -1
            // Falls back to -1 when there is no error or no error code; otherwise the code from
            // the error code object is passed on.
            var what = -1
            error?.getErrorCode()?.let {
                what = it.code
            }
            val manager = manager
            // Records the failure before freeing the slot, so the adapter is told before
            // drainQueue starts any further request.
            PoemRequestManager.notifyFailure(manager, what, model)
            manager.removeRequest(model.answerList)
            manager.drainQueue()
        }
    }
}
