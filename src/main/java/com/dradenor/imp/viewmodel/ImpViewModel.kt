/*
 * Turns ordering and payment actions into requests, each launched in a coroutine tied to
 * viewModelScope. submitOrder builds its own input, sends it through the shared repository and
 * writes the response or the error into ImpUiState. The other actions hand their arguments to
 * helpers, three of which also get this view model.
 */
package com.dradenor.imp.viewmodel

import androidx.lifecycle.viewModelScope
import app.navigation.AppInfo
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.IUiEffect
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.models.Submitorder
import kotlinx.coroutines.launch

class ImpViewModel : BaseViewModel<ImpUiState, Nothing, IUiEffect>() {

    @JvmField
    val repository = ApiRequester()

    override fun createInitialState(): ImpUiState {
        return ImpUiState()
    }

    /**
     * 提交订单
     */
    fun submitOrder(
        appInfo: AppInfo,
        skuList: String,
        saleChannel: String,
        flowPondJson: String,
        lastFrom: String?,
        submitOrderExtraBean: SubmitOrderExtraBean,
        ruleId: String
    ) {
        viewModelScope.launch {
            // A ruleId of the literal text "null" is sent as "0"; any other value, such as "12",
            // passes unchanged.
            var ruleIdValue = ruleId
            if (ruleIdValue == "null") {
                ruleIdValue = "0"
            }
            // The arguments are positional, so their order must match buildInput. The platform is
            // fixed to "android" and the version code is sent as text.
            val built = Submitorder.Input.buildInput(
                skuList,
                saleChannel,
                flowPondJson,
                lastFrom,
                appInfo.appId,
                appInfo.userAgent,
                appInfo.cuid,
                appInfo.versionCode.toString(),
                appInfo.versionName,
                "android",
                submitOrderExtraBean.payChannel.toString(),
                ruleIdValue,
                submitOrderExtraBean.isPresent
            )

            repository.request(
                built,
                object : NetRequest.ResponseListener<Submitorder>() {
                    override fun onResponse(submitorder: Submitorder?) {
                        // A null response is dropped, leaving submitOrderStatus as it was.
                        if (submitorder != null) {
                            setState(SubmitOrderStateUpdate(submitorder, submitOrderExtraBean))
                        }

                    }
                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        // A null error is dropped as well; otherwise the error is stored together
                        // with the same extra bean that was sent.
                        if (error != null) {
                            setState {
                                copy(submitOrderStatus = SubmitOrderResult.Error(error, submitOrderExtraBean))
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * 查询订单支付结果
     */
    fun requestCheckOrder(orderIds: String) {
        viewModelScope.launch { requestCheckOrderJob(orderIds, this@ImpViewModel) }
    }

    /**
     * 获取支付方式列表
     */
    fun requestPayChannelList() {
        viewModelScope.launch { requestPayList() }
    }

    /**
     * 加企微（addWxType 3）：请求小程序链接，结果放进 lpcUrlStatus
     */
    fun onSendLpcUrl(
        bean: SubmitOrderExtraBean, taskId: String, channelId: String, uid: String, pvid: String,
        gradeId: String, skuId: String, actId: String, appletTypeId: String
    ) {
        viewModelScope.launch {
            // The trailing () calls the constructed object's invoke operator, so the request runs
            // inside this coroutine.
            LpcUrlRequestCoroutine(taskId, channelId, uid, pvid, gradeId, skuId, actId, appletTypeId, this@ImpViewModel, bean)()
        }
    }

    /**
     * 请求跳转页（jumpNaPage）的页面配置
     */
    fun requestPageJson(extdata: String, flowPond: String, pageIds: String) {
        viewModelScope.launch { PageJsonRequestCoroutine(extdata, flowPond, pageIds, this@ImpViewModel)() }
    }
}
