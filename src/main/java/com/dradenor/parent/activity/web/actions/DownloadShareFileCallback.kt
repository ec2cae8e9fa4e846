/*
 * Closes out a file download started for sharing: each outcome first lets the base handler run and
 * then dismisses the dialog held in dialogUtil. On success the downloaded File, null included,
 * goes to proceedAction. On an error or a cancel the user instead sees a toast saying the pdf
 * download failed.
 */
package com.dradenor.parent.activity.web.actions

import com.android.volley.l_2.a_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.ToastUtils
import app.dialog.ToastUtil
import java.io.File

internal class DownloadShareFileCallback(private val dialogUtil: ToastUtil, private val proceedAction: (File?) -> Unit) : a_2<File>() {

    override fun onResponse(file: File?) {
        if (PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 26738,
                arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onResponse(file)
        dialogUtil.dismiss()
        // proceedAction gets the file exactly as delivered, so it must cope with a null File.
        proceedAction(file)
    }

    override fun onError(s: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 26740,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onError(s)
        dialogUtil.dismiss()
        ToastUtils.showToast("pdf文件下载失败")
    }

    override fun onCancel() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26739,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onCancel()
        // A cancel is shown to the user the same way as an error.
        dialogUtil.dismiss()
        ToastUtils.showToast("pdf文件下载失败")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
