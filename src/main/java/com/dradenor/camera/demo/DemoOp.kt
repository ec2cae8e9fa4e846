/*
 * Names the three ops that DemoOpCallback turns into demo view calls.
 */
package com.dradenor.camera.demo

import com.meituan.robust.ChangeQuickRedirect

enum class DemoOp {
    UPLOAD,
    HIDE,
    REMOVE;

    public companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
