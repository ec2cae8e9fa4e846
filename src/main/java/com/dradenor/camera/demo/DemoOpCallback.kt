package com.dradenor.camera.demo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.util.CameraDemoViewController

class DemoOpCallback constructor(controller: CameraDemoViewController) {

    private val controller: CameraDemoViewController

    init {
        this.controller = controller
    }

    /**
     * Maps each DemoOp to one controller action; the when is exhaustive, so a new enum value will
     * not compile until it is handled here.
     */
    operator fun invoke(op: DemoOp) {
        // A supported hotfix patch replaces the whole dispatch.
        if (PatchProxy.proxy(arrayOf<Any?>(op), this, changeQuickRedirect, false, 9568, arrayOf<Class<*>>(DemoOp::class.java), Void.TYPE).isSupported) {
            return
        }
        when (op) {
            DemoOp.UPLOAD -> controller.uploadDemo()
            DemoOp.HIDE -> controller.hideDemoLayout()
            DemoOp.REMOVE -> controller.removeDemoLayout()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
