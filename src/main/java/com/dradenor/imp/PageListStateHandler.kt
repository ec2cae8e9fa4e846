package com.dradenor.imp

import com.dradenor.imp.viewmodel.PageResult
import util.Logger2

class PageListStateHandler(
    private val activity: ImpNaActivity,
) : Function1<PageResult, Unit> {
    override fun invoke(state: PageResult) {
        when (state) {
            is PageResult.Success -> {
                // Modules showing a page get a jump into the native page as their action.
                state.data?.pageList?.forEach { pageInfoItem ->
                    activity.mActionManager.handlePageJumpAction(pageInfoItem.pageId.toLong(), PageJumpAction(pageInfoItem, activity))
                }
            }
            is PageResult.Error -> Logger2.log(state.err?.getErrorCode()?.errorInfo ?: "")
            is PageResult.Idle -> {}
        }
    }
}
