/*
 * Handles LastPageState updates for an ImpNaActivity. On Success it parses the last-page JSON into
 * ComponentItem objects and renders them. Then, if keyInfo is set, it asks the view model for
 * config data built from keyInfo fields, sending a null pageVersion or prov as an empty string. On
 * Error it records an HTI_038 tracking event with the API path and the error text.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.requestConfigData
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.viewmodel.LastPageState
import app.util.PayFlowPondHelper
import json.JsonParser2

/**
 * 最后一页内容处理器
 */
class LastPageContentHandler(private val activity: ImpNaActivity) : (LastPageState) -> Unit {
    override fun invoke(state: LastPageState) {
        when (state) {
            is LastPageState.Empty -> {
                // 初始状态，不处理
            }
            is LastPageState.Success -> {
                val lastPageContent = state.lastPage.lastPageContent
                // runCatching swallows parse and render failures, so the config request below
                // still runs when the content is malformed.
                runCatching {
                    val components = JsonParser2.fromJson<List<ComponentItem>>(
                        lastPageContent,
                        ImpNaActivityRegisterEventCListClosure1x2x1x1().type
                    )
                    this.activity.renderComponents(components, false)
                }
                
                // 触发配置请求
                this.activity.keyInfo?.let { keyInfo ->
                    this.activity.viewModel.requestConfigData(
                        keyInfo.pageVersion ?: "", keyInfo.pageId, keyInfo.skuId, keyInfo.saleChannel,
                        keyInfo.extdata, PayFlowPondHelper.getEncodedFlowPond(this.activity.keyInfo),
                        keyInfo.gradeId, keyInfo.prov ?: ""
                    )
                }
            }
            is LastPageState.Error -> {
                this.activity.trackHti(
                    "HTI_038", 
                    "path", "/cube/api/native/last/page",
                    "errstr", state.errStr
                )
            }
        }
    }
}
