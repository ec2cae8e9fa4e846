/*
 * Supplies a DialogBuilder through the Function0 contract, so it can be passed wherever a
 * no-argument factory is expected. Each invoke builds a new instance unless the Robust proxy
 * returns one.
 */
package com.dradenor.parent.activity.classes

import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object DialogUtilInitializer : Function0<DialogBuilder> {

    override fun invoke(): DialogBuilder {
        val invokePatch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            18880,
            arrayOf(),
            DialogBuilder::class.java
        )
        // When the proxy reports this method as patched, its result is used in place of the
        // default construction.
        if (invokePatch.isSupported) {
            return invokePatch.result as DialogBuilder
        }
        return DialogBuilder()
    }

    /**
     * 所有的类都会有这个静态变量，存储patch修改的数据
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
