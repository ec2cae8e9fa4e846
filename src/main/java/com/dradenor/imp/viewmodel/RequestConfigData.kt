/*
 * Builds a config-data request from page, SKU, channel, grade and province values inside the view
 * model's coroutine scope and hands it to the repository with one listener for success and one for
 * errors. A non-null response becomes a NativeDataStateUpdate. An error sets configStatus to
 * Success holding an empty NativeData, so this request never leaves an error state behind.
 */
package com.dradenor.imp.viewmodel

import androidx.lifecycle.viewModelScope
import app.prefs.IntParser
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.NativeData
import kotlinx.coroutines.launch

fun ImpViewModel.requestConfigData(
    pageVersion: String,
    pageId: Long,
    skuId: Long,
    saleChannel: Long,
    extData: String,
    flowPond: String,
    gradeId: String,
    provId: String,
) {
    viewModelScope.launch {
        // pageId and saleChannel are narrowed with toInt, so values outside the Int range wrap
        // instead of failing; an empty pageVersion is sent as 0 rather than parsed.
        val request = NativeData.Input.buildInput(
            pageId.toInt(),
            skuId,
            saleChannel.toInt(),
            extData,
            flowPond,
            0,
            IntParser.parseInt(gradeId),
            provId,
            if (pageVersion.isEmpty()) 0 else IntParser.parseInt(pageVersion),
        )
        repository.request(
            request,
            ConfigDataSuccessListener(this@requestConfigData),
            ConfigDataErrorListener(this@requestConfigData)
        )
    }
}

class ConfigDataSuccessListener(viewModel: ImpViewModel) :
    NetRequest.ResponseListener<NativeData?>() {
    private val viewModel = viewModel;
    override fun onResponse(response: NativeData?) {
        // A null response is dropped without touching state, so configStatus keeps whatever value
        // it had.
        response ?: return

        viewModel.setState(NativeDataStateUpdate(response))
    }

}

class ConfigDataErrorListener(viewModel: ImpViewModel) : NetRequest.ErrorListener() {
    private val viewModel = viewModel;

    override fun onErrorResponse(error: NetError?) {
        error?.printStackTrace()

        // On failure the page falls back to empty native data
        viewModel.setState(ConfigDataErrorStateReducer)
    }

    /**
     * Holds no data, so one shared object serves every error.
     */
    private object ConfigDataErrorStateReducer : (ImpUiState) -> ImpUiState {
        override fun invoke(p1: ImpUiState): ImpUiState = p1.copy(
            configStatus = NativeDataState.Success(
                NativeData()
            )
        )
    }
}
