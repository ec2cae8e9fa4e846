/*
 * Extends the event callbacks with a setup step that receives a context and a FrameLayout.
 */
package com.homework.handwriting.delegate

import android.content.Context
import android.widget.FrameLayout

interface IBottomContainerEventDelegate : IEventDelegate {
    /**
     * 初始化View
     */
    fun initView(context: Context, viewGroup: FrameLayout)

}
