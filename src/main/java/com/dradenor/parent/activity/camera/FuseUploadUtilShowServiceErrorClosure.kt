/*
 * Handles the two buttons of a dialog. Each button first dismisses the dialog held in
 * FuseUploadUtil.rotaDialogUtil. Then the left button asks the listener to close the upload, and
 * the right one asks it to reload.
 */
package com.dradenor.parent.activity.camera

import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FuseUploadUtilShowServiceErrorClosure internal constructor(private val uploadDialogListener: FuseUploadUtil.UploadDialogListener?) :
        DialogBuilder.DialogButtonListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun OnLeftButtonClick() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 18564, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        // Dismissal always comes first. If rotaDialogUtil or the listener is null, that step is
        // skipped without an error.
        FuseUploadUtil.rotaDialogUtil?.dismissDialog()
        this.uploadDialogListener?.closeUpload()
    }

    override fun OnRightButtonClick() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 18565, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        FuseUploadUtil.rotaDialogUtil?.dismissDialog()
        this.uploadDialogListener?.reload()
    }
}
