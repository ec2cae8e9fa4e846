/*
 * Requests last-page content for a page id and version on the view model's scope and routes the
 * result into lastPcContent through reducers. A page yields Success, and a NetError yields Error
 * carrying the error's text. Null responses and null errors are ignored, leaving the state
 * unchanged.
 */
package com.dradenor.imp.viewmodel

import androidx.lifecycle.viewModelScope
import app.prefs.IntParser
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.LastPage
import kotlinx.coroutines.launch

fun ImpViewModel.requestLastPageContent(pageVersion: String?, pageId: Long) {
    viewModelScope.launch {
        // A null or empty version is sent as 0, otherwise it is parsed; pageId is narrowed with
        // toInt.
        val request = LastPage.Input.buildInput(pageId.toInt(), if (pageVersion.isNullOrEmpty()) 0 else IntParser.parseInt(pageVersion))
        repository.request(request, LastPageSuccessListener(this@requestLastPageContent), LastPageErrorListener(this@requestLastPageContent))
    }
}

internal class LastPageSuccessListener(viewModel: ImpViewModel) : NetRequest.ResponseListener<LastPage?>() {
    private val viewModel = viewModel;
    override fun onResponse(response: LastPage?) {
        response?.let { page ->
            viewModel.setState(LastPageSuccessStateReducer(page))
        }
    }
}

internal class LastPageErrorListener(viewModel: ImpViewModel) : NetRequest.ErrorListener() {
    private val viewModel = viewModel;
    override fun onErrorResponse(error: NetError?) {
        error?.let { error ->
            error.printStackTrace()
            viewModel.setState(LastPageErrorStateReducer(error))
        }
    }
}

internal class LastPageErrorStateReducer(
    private val error: NetError,
) : (ImpUiState) -> ImpUiState {
    override fun invoke(p1: ImpUiState): ImpUiState {
        // Only the error's toString text is kept in state, not the NetError itself.
        return p1.copy(
            lastPcContent = LastPageState.Error(error.toString())
        )
    }
}
