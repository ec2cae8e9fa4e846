/*
 * Supplies CorrectionManager with a token and a decoder for stored URLs, and starts two network
 * calls: loading a correction record and uploading an image for correction. Both calls follow the
 * same path. Each builds its input from a copy of the params with a positive activation time. If
 * building fails, it reports a Failure and returns null. Otherwise it sends the request with a
 * listener pair that shares one Ref holding the started request. The listeners read that Ref so
 * results are dropped once the caller cancels the returned Request.
 */
package parent.correction

import android.content.Context
import android.util.Base64
import com.android.volley.Request
import com.baidu.android.common.security.RC4
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentsearchV3CorrectInput
import app.init.AppInstallTimeUtil
import app.prefs.FileUtils
import correction.CorrectionManager
import app.antispam.RC4KeyConfig
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref

object CorrectionRepository : CorrectionManager.CorrectionCallback {
    override fun getToken(): String {
        return RC4KeyConfig.INSTANCE.getToken()
    }

    override fun buildUrl(value: String, key: String, useJsonZip: Boolean): String {
        if (value.isEmpty()) {
            return ""
        }
        // The value is Base64 without line wrapping and is RC4-decrypted with key. It is gunzipped
        // only when useJsonZip is set, then read as UTF-8.
        val decryptBytes = RC4(key).decrypt(Base64.decode(value, Base64.NO_WRAP))
        val targetBytes = if (useJsonZip) FileUtils.gunzip(decryptBytes) else decryptBytes
        return String(targetBytes!!, StandardCharsets.UTF_8)
    }

    fun fetchRecord(
        context: Context,
        record: CorrectionManager.RecordParams,
        callback: CorrectionManager.SubmitCallback
    ): Request<*>? {
        val input = try {
            // A firstActTime of 0 or less is replaced by the app install time; a positive value
            // such as 1700 is kept.
            val normalizedActTime = record.firstActTime.takeIf { it > 0L }
                ?: AppInstallTimeUtil.getAppInstallTime()
            ParentsearchV3CorrectInput.Record.buildInput(
                record.copy(firstActTime = normalizedActTime)
            )
        } catch (e: Exception) {
            callback.onFailure(CorrectionManager.Failure("记录参数不完整，请返回后重试", cause = e))
            return null
        }
        val request = Ref.ObjectRef<Request<*>?>()
        return try {
            // The Ref is set only after NetRequest.request returns. Until then the listeners see
            // null and treat the request as not canceled.
            NetRequest.request(
                context,
                input,
                HistoryResponseListener(request, callback),
                HistoryErrorListener(request, callback)
            ).also { request.element = it }
        } catch (e: Exception) {
            callback.onFailure(CorrectionManager.Failure("批改记录加载失败，请稍后重试", cause = e))
            null
        }
    }

    fun submitCorrection(
        context: Context,
        params: CorrectionManager.SubmitParams,
        callback: CorrectionManager.SubmitResultCallback
    ): Request<*>? {
        val input = try {
            val normalizedActTime = params.firstActTime.takeIf { it > 0L }
                ?: AppInstallTimeUtil.getAppInstallTime()
            ParentsearchV3CorrectInput.Submit.buildInput(
                params.copy(firstActTime = normalizedActTime)
            )
        } catch (e: Exception) {
            callback.onFailure(CorrectionManager.Failure("批改参数不完整，请返回后重试", cause = e))
            return null
        }
        val request = Ref.ObjectRef<Request<*>?>()
        return try {
            // The image is sent with the input through NetRequest.upload, and the listener pair
            // shares the Ref the same way as in fetchRecord.
            NetRequest.upload(
                context,
                input,
                params.image,
                CorrectionResponseListener(request, callback),
                CorrectionErrorListener(request, callback)
            ).also { request.element = it }
        } catch (e: Exception) {
            callback.onFailure(CorrectionManager.Failure("批改请求失败，请稍后重试", cause = e))
            null
        }
    }
}
