/*
 * Posts third-party login token data built from the arguments and the view model's last input,
 * routing success through AccessTokenListener to UploadingInfoListener with the upload type. A
 * network error sets a failure state and an idle effect, shows the server's error text when
 * present, and reports a performance event.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.SetAccessToken
import com.dradenor.api.config.YongsterStatusPreference
import com.dradenor.parent.utils.PerfMonitor
import login.AccessTokenListener
import login.AuthApi
import app.prefs.PreferenceHelper
import app.AppContextHolder

/**
 * 提交第三方登录的 token 信息，成功结果交给 [UploadingInfoListener] 处理
 */

internal suspend fun UserPassportCommonViewModel.uploadingInfo(
    code: String, access_token: String, ouid: String, state: String,
    expire_time: Long, clientId: String, idToken: String, uploadType: Int
) {
    val viewModel = this
    val liveRequestManager = viewModel.requestManager
    // lastInput is passed as the phone-number field of the request input.
    val phoneNumber = viewModel.lastInput
    val target = UploadingInfoListener(viewModel, uploadType)
    val errorListener = object : NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError) {
            viewModel.setState { UserPassportCommonUiStates(PassportOutcome.FailureOutcome.instance) }
            viewModel.setEffect(PassportUiEvent.PassportUiEventIdle)
            val data = error.getErrorCode()
            val string = data?.errorInfo
            // A toast is shown only when the error code carries errorInfo.
            if (string != null) {
                viewModel.setEffect(PassportUiEvent.ShowToast(string))
            }
            // Reporting uses phoneNumber, not lastInput, and is skipped when it is null.
            viewModel.phoneNumber?.also {
                PerfMonitor.reportLoginPerf(
                    it,
                    "tokenFail",
                    "ErrorCode=$data",
                    viewModel.sourceTag
                )

            }
        }
    }
    val fetch = AuthApi.getInstance()
    // The stored status int is widened to Long for the input.
    val input = SetAccessToken.Input.buildInput(
        code, access_token, ouid, state, expire_time,
        phoneNumber, "0", "0", 0,
        PreferenceHelper.getInt(
            YongsterStatusPreference.KEY_YONGSTER_STATUS
        ).toLong()
    )
    val request = NetRequest.post(
        AppContextHolder.application,
        input,
        AccessTokenListener(fetch, target), errorListener
    )
    // The built request is handed to the view model's request manager.
    liveRequestManager.request = request
}
