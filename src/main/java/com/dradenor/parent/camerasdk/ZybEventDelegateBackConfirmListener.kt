/*
 * Handles the two buttons of a DialogBuilder dialog: the left button only dismisses it, while the
 * right one dismisses it, clears the shared FuseMultiDataManager data, asks the delegate to go to
 * the index with the transfer entity, and reports a confirmed back action to the optional
 * callback.
 */
package com.dradenor.parent.camerasdk

import android.app.Activity
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.camera2.CameraBackAction
import com.dradenor.camera.entity.TransferEntity
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.permission.CallBack

internal class ZybEventDelegateBackConfirmListener(private val activity: Activity,
                                                   private val dialogUtil: DialogBuilder, private val delegate: ZybEventDelegate,
                                                   private val transferEntity: TransferEntity, private val callBack: CallBack<CameraBackAction>?) : DialogBuilder.DialogButtonListener {
    override fun OnLeftButtonClick() {
        // When a loaded Robust patch claims this method, the patched code runs instead and this
        // body is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27577, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Nothing happens after the activity is destroyed.
        if (!activity.isDestroyed) {
            dialogUtil.dismissDialog()
        }
    }

    override fun OnRightButtonClick() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27578, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A click arriving after destruction neither navigates nor notifies.
        if (!activity.isDestroyed) {
            dialogUtil.dismissDialog()
            FuseMultiDataManager.getInstance().clear()
            delegate.outerNeedToIndex(activity, transferEntity)
            // If the callback is null, the confirmed back action is not reported to anyone.
            if (callBack != null) {
                callBack.call(CameraBackAction.CAMERA_BACK_CONFIRM)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
