/*
 * Routes each DemoOp to one method on the held ImagePreviewView, unless a Robust patch handles the
 * call first.
 */
package com.dradenor.camera.demo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.media.ImagePreviewView

/** Hands the host's demo ops back to the camera's demo view (ImagePreviewView). */
class DemoOpCallback constructor(controller: ImagePreviewView) {

    private val controller: ImagePreviewView

    init {
        this.controller = controller
    }

    operator fun invoke(op: DemoOp) {
        // When changeQuickRedirect holds a patch that reports isSupported, the patch replaces the
        // whole body and the view is never called.
        if (PatchProxy.proxy(arrayOf<Any?>(op), this, changeQuickRedirect, false, 9568, arrayOf<Class<*>>(DemoOp::class.java), Void.TYPE).isSupported) {
            return
        }
        when (op) {
            DemoOp.UPLOAD -> controller.sendModeMessage()
            DemoOp.HIDE -> controller.hideWithAnimation()
            DemoOp.REMOVE -> controller.dismissHints()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
