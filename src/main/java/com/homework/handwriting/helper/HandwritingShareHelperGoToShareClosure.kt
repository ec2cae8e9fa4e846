/*
 * Compresses a bitmap into a JPEG file and then opens sharing for it. work builds the file through
 * BitmapUtil.compressImage, and post, whose File? parameter matches work's result type, dismisses
 * the share helper's dialog via f(). It then either routes the file to
 * HandwritingServiceRouter.shareImg with the stored shareType or shows a failure toast. Each
 * override first lets a PatchProxy redirect on changeQuickRedirect take the call.
 */
package com.homework.handwriting.helper

import android.app.Activity
import android.graphics.Bitmap
import com.baidu.homework.common.b.AsyncTasks
import com.homework.handwriting.router.HandwritingServiceRouter
import com.homework.handwriting.utils.BitmapUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

class HandwritingShareHelperGoToShareClosure internal constructor(
    private val bb: Bitmap?,
    private val shareHelper: HandwritingShareHelper,
    private val shareType: Int
) : AsyncTasks.a_2<File?>() {

    override fun work(): File? {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes = arrayOf<Class<*>>()
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 2667, classes, File::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 2667, classes, File::class.java) as File?
        }
        // A null or recycled bitmap yields null, which post treats as a failure.
        return if (bb != null && !bb.isRecycled) {
            BitmapUtil.compressImage(bb)
        } else null
    }

    override fun post(file: File?) {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes = arrayOf<Class<*>>(File::class.java)
        if (PatchProxy.isSupport(arrayOf<Any?>(file), this, patchRedirect, false, 2668, classes, Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(file), this, patchRedirect, false, 2668, classes, Void.TYPE)
            return
        }
        shareHelper.dialogUtil.f()
        // compressImage can return a file whose write failed, and length() is 0 for a missing or
        // empty file, so both cases show the toast instead of sharing.
        if (file != null && file.length() > 0L) {
            // context must be an Activity or null here, otherwise the cast throws.
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .navigation(HandwritingServiceRouter::class.java)
                .shareImg(shareHelper.context as Activity?, file, shareType)
        } else {
            com.syronix.design.dialog.DialogUtil.showToast("分享失败，请重试")
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
