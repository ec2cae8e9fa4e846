/*
 * Sends correction requests through a shared repository and checks and re-encodes each reply
 * before passing it on to the caller. fetchRecord and submitRecord each create a Ref holder and
 * give the repository a wrapping callback. They then store the returned Volley request in that
 * holder so the wrapper can see whether it was cancelled. A successful reply goes through submit,
 * which validates it, runs CorrectionEncoder on its answers, and delivers it only while the
 * request is uncancelled. A missing service, a throwing call, or a bad reply all reach the
 * caller's onFailure with a reason string.
 */
package correction

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import kotlin.jvm.internal.Ref
import text.StringUtils2
import parent.correction.CorrectionRepository

object CorrectionManager {

    data class SubmitParams(
        val image: ByteArray,
        val ref: Int,
        val referer: Int = 0,
        val gradeId: Int,
        val angle: Int = 0,
        val isGuide: Int = 0,
        val isOptimize: Int = 0,
        val sid: String = "",
        val isDebug: Int = 0,
        val multiId: String,
        val multiCount: Long,
        val imgCorrection: Long = 0L,
        val sessionId: String,
        val upspeed: String = "",
        val dwspeed: String = "",
        val abtest: String,
        val firstActTime: Long = 0L,
        val guideImage: String = "",
        val metric: String = "",
        val coordinate: String = "",
        val useModelCorrect: Int = 0,
        val preSid: String = "",
    )

    data class RecordParams(
        val sid: String,
        val gradeId: Int,
        val abtest: String,
        val upspeed: String = "",
        val dwspeed: String = "",
        val targetTid: String = "",
        val firstActTime: Long = 0L,
        val hasUT: Int = 0,
    )

    /**
     * Within this object only reason and cause are filled; cause holds the caught exception.
     */
    data class Failure(
        val reason: String,
        val netError: NetError? = null,
        val cause: Throwable? = null,
    )

    interface ResultCallback<T> {
        fun onSuccess(response: T)

        fun onFailure(failure: Failure)
    }

    interface CorrectionCallback : UrlProvider

    /**
     * Handles history-record replies: passing record.sid makes submit reject a reply whose sid
     * differs from the requested one.
     */
    class SubmitCallback(
        val requestRef: Ref.ObjectRef<Request<*>?>,
        val record: RecordParams,
        val correction: CorrectionCallback,
        val callback: ResultCallback<CorrectResponse>,
    ) : ResultCallback<CorrectResponse> {
        override fun onSuccess(response: CorrectResponse) {
            // A cancelled request drops the reply silently: neither onSuccess nor onFailure is
            // called. If the reply arrives before requestRef is filled, element is null and the
            // check lets it through.
            if (requestRef.element?.isCanceled == true) return
            submit(
                response = response,
                sid = record.sid,
                urlProvider = correction,
                callback = callback,
                failureReason = "批改记录数据异常，请重试",
            ) { requestRef.element?.isCanceled != true }
        }

        override fun onFailure(failure: Failure) {
            callback.onFailure(failure)
        }
    }

    /**
     * Handles fresh submissions: sid is null, so validateCorrection accepts any non-blank sid in
     * the reply.
     */
    class SubmitResultCallback(
        val requestRef: Ref.ObjectRef<Request<*>?>,
        val correction: CorrectionCallback,
        val callback: ResultCallback<CorrectResponse>,
    ) : ResultCallback<CorrectResponse> {
        override fun onSuccess(response: CorrectResponse) {
            if (requestRef.element?.isCanceled == true) return
            submit(
                response = response,
                sid = null,
                urlProvider = correction,
                callback = callback,
                failureReason = "批改结果数据异常，请重试",
            ) { requestRef.element?.isCanceled != true }
        }

        override fun onFailure(failure: Failure) {
            callback.onFailure(failure)
        }
    }

    /**
     * Must be set before fetchRecord or submitRecord is called. While it is null, both report
     * failure at once and return null. It is volatile so a value assigned on one thread is seen by
     * the calling threads.
     */
    @JvmField
    @Volatile
    var service: CorrectionRepository? = null

    fun fetchRecord(
        context: Context,
        record: RecordParams,
        callback: ResultCallback<CorrectResponse>,
    ): Request<*>? {
        val service = this.service ?: run {
            callback.onFailure(Failure(reason = "批改服务未初始化"))
            return null
        }
        // Shared with the wrapping callback, which reads it to detect cancellation; it is filled
        // only after the repository call returns.
        val requestRef = Ref.ObjectRef<Request<*>?>()
        return try {
            service.fetchRecord(
                context = context,
                record = record,
                callback = SubmitCallback(
                    requestRef = requestRef,
                    record = record,
                    correction = service,
                    callback = callback,
                ),
            ).also { requestRef.element = it }
        } catch (e: Exception) {
            // The caller gets onFailure and a null request, so it has nothing to cancel.
            callback.onFailure(Failure(reason = "批改记录加载失败，请稍后重试", cause = e))
            null
        }
    }

    fun submitRecord(
        context: Context,
        params: SubmitParams,
        callback: ResultCallback<CorrectResponse>,
    ): Request<*>? {
        val service = this.service
        if (service == null) {
            callback.onFailure(Failure(reason = "批改服务未初始化"))
            return null
        }
        val requestRef = Ref.ObjectRef<Request<*>?>()
        val request = try {
            service.submitCorrection(
                context = context,
                params = params,
                callback = SubmitResultCallback(
                    requestRef = requestRef,
                    correction = service,
                    callback = callback,
                ),
            ).also { requestRef.element = it }
        } catch (e: Exception) {
            callback.onFailure(Failure(reason = "批改请求失败，请稍后重试", cause = e))
            // Returning here skips the retry-policy change, as there is no request.
            return null
        }
        // Keep the current timeout but send the submission only once.
        request?.let {
            // For example, a current timeout of 2500 ms becomes a policy of 2500 ms, 0 retries and
            // backoff 1.0. A timeout then fails the request instead of sending the image again.
            it.setRetryPolicy(
                DefaultRetryPolicy(
                    it.retryPolicy.currentTimeout,
                    0,
                    1.0f,
                )
            )
        }
        return request
    }

    // Validates the response, fills in its page info and delivers it if still wanted.
    fun submit(
        response: CorrectResponse,
        sid: String?,
        urlProvider: UrlProvider,
        callback: ResultCallback<CorrectResponse>,
        failureReason: String,
        shouldDeliver: () -> Boolean,
    ) {
        try {
            validateCorrection(response, sid)
            // validateCorrection has already thrown if answers were null; this only narrows the
            // type.
            val answers = requireNotNull(response.answers)
            // The encoder rewrites the reply's lists in place (they are the parsed ArrayLists).
            val encode = CorrectionEncoder.encode(
                CorrectAnswers(
                    answers.tids as MutableList<String>,
                    answers.mainPageInfo as MutableList<String>,
                    answers.commonPageInfo,
                    answers.encryption,
                    answers.gzip,
                    answers.allTids as MutableList<String>,
                ),
                response.encode,
                urlProvider,
            )
            // Only commonPageInfo is copied back from the encoder's result, and a null becomes
            // empty.
            answers.commonPageInfo = encode.commonPageInfo.orEmpty()
            if (shouldDeliver()) {
                callback.onSuccess(response)
            }
        } catch (e: Exception) {
            // Exceptions from validation, from encoding and from callback.onSuccess all end here
            // with the caller's failure reason.
            callback.onFailure(Failure(reason = failureReason, cause = e))
        }
    }

    /**
     * Throws IllegalArgumentException at the first failed check, in this order: blank sid, sid
     * mismatch (only when an expected sid is given), missing picture, non-positive width or height
     * (for example 0 by 600), blank picture URL, null answers.
     */
    fun validateCorrection(response: CorrectResponse, sid: String?) {
        if (StringUtils2.isBlank(response.sid)) {
            throw IllegalArgumentException("Missing correction sid")
        }
        if (sid != null && response.sid != sid) {
            throw IllegalArgumentException("Correction history sid does not match request")
        }
        val picture = response.picture ?: throw IllegalArgumentException("Missing correction picture")
        if (picture.width <= 0 || picture.height <= 0) {
            throw IllegalArgumentException("Invalid correction picture dimensions")
        }
        if (StringUtils2.isBlank(picture.url)) {
            throw IllegalArgumentException("Missing correction picture URL")
        }
        if (response.answers == null) {
            throw IllegalArgumentException("Missing correction answers")
        }
    }
}
