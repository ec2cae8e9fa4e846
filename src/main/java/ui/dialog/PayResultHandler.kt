/*
 * Converts payment results from several channels into one result code and forwards it, with the
 * channel code, to an ActionCallback. msg.what names the channel and msg.obj carries that
 * channel's raw result. handleMessage casts obj to the type that channel uses, maps it to success,
 * failure or cancel, and calls onResult on the Looper thread the handler was created on.
 */
package ui.dialog

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import app.qqpay.request.QqPayResponseSuccess
import model.BaseAdInfo
import java.lang.ref.WeakReference

internal class PayResultHandler(reference: WeakReference<ActionCallback?>) : Handler() {
    /**
     * The weak reference is read once here, and construction throws if it is already empty, so any
     * built instance holds a non-null callback.
     */
    private val callback: ActionCallback? = reference.get()

    init {
        if (callback == null) throw RuntimeException("Activity弱引用不存在")
    }

    // msg.what: 0 WeChat, 1 Alipay, 2 QQ wallet, 9 coin pay; resultCode: 0 success, 1 failed, 2 canceled
    override fun handleMessage(msg: Message) {
        if (callback == null) {
            return
        }
        // Starts as failed; each channel branch only overrides it for success or cancel, and an
        // unknown what value keeps 1.
        var resultCode = 1
        when (msg.what) {
            0 -> {
                val resp = msg.obj as BaseResp
                //需要处理的结果
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> resultCode = 0
                    BaseResp.ErrCode.ERR_COMM -> {}
                    BaseResp.ErrCode.ERR_USER_CANCEL -> resultCode = 2
                    else -> {}
                }
            }
            1 -> {
                val resultStr = msg.obj as String
                val payResult = AlipayResult()
                payResult.resultStatus = ""
                payResult.result = ""
                payResult.memo = ""
                if (!TextUtils.isEmpty(resultStr)) {
                    // The raw string is split on ";" into key={value} segments, and each segment
                    // is matched by its leading key.
                    val split = resultStr.split(";")
                    for (data in split) {
                        if (data.startsWith("resultStatus")) {
                            payResult.resultStatus = payResult.extractValue(
                                data,
                                "resultStatus"
                            )
                        }
                        if (data.startsWith("result")) {
                            payResult.result =
                                payResult.extractValue(data, "result")
                        }
                        if (data.startsWith("memo")) {
                            payResult.memo =
                                payResult.extractValue(data, "memo")
                        }
                    }
                }
                val resultStatus = payResult.resultStatus
                when {
                    // Status 9000 or 8000 counts as success and 6001 as canceled; 6002, any other
                    // status, or an empty status stays failed.
                    TextUtils.equals(resultStatus, "9000") ||
                            TextUtils.equals(resultStatus, "8000") -> resultCode = 0
                    TextUtils.equals(resultStatus, "6001") -> resultCode = 2
                    TextUtils.equals(resultStatus, "6002") -> {}
                    else -> {}
                }
            }
            9 -> {
                run {
                    // The coin-pay listeners post true after a response and false after a network
                    // error.
                    val success = msg.obj as Boolean
                    resultCode = if (success) 0 else 1
                }
            }
            2 -> {
                run {
                    val response = msg.obj as BaseAdInfo
                    // Only a QqPayResponseSuccess can change the code, and any other BaseAdInfo
                    // stays failed; a retCode of -1 or a message saying the user gave up counts as
                    // canceled.
                    if (response is QqPayResponseSuccess) {
                        if (response.retCode != 0) {
                            if (response.retCode == -1 || response.retMsg.contains("用户主动放弃支付")) {
                                resultCode = 2
                            }
                        } else if (!response.isSuccess) {
                            resultCode = 0
                        }
                    }
                }
            }
        }
        // Exceptions thrown by the callback are printed and swallowed so they do not escape
        // handleMessage.
        try {
            callback.onResult(resultCode, msg.what)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
