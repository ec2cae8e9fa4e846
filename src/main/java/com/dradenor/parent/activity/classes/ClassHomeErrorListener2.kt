/*
 * Handles a failed class home request by choosing what the fragment shows: the main view, reset,
 * for a main-view error code; showBanBanGuanJia when ABTestUtil.isBanBanGuanJiaMigration() is
 * true; and the error view otherwise.
 */
package com.dradenor.parent.activity.classes

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetErrorInfo
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.abtest.ABTestUtil

/**
 * 班级首页请求失败监听
 *
 */
class ClassHomeErrorListener2(
    @JvmField val fragment: ClassHomeFragment
) : NetRequest.ErrorListener() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(error: NetError?) {
        // When PatchProxy reports the call as supported, the patched handling replaces this whole
        // body.
        if (PatchProxy.proxy(
                arrayOf(
                    error
                ), this, changeQuickRedirect, false, 19951, arrayOf(NetError::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null error fails this comparison and falls through to the A/B check.
        if (error?.errorCode == NetErrorInfo.MAIN_VIEW_ERROR) {
            fragment.listStateView?.showView(ListStateController.ListState.MAIN_VIEW)
            fragment.resetToMainView()
        } else if (ABTestUtil.isBanBanGuanJiaMigration()) {
            fragment.showBanBanGuanJia()
        } else {
            fragment.listStateView?.showView(ListStateController.ListState.ERROR_VIEW)
        }
    }

}
