/*
 * Builds a FrameLayout for a BaseVideoView when invoked as a () -> FrameLayout, adding it to
 * videoView at full width and height and returning it.
 */
package com.dradenor.sdk.player.base.videoview

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LayoutCreator(
    private val context: Context,
    private val videoView: BaseVideoView<*>
) : Lambda<FrameLayout>(0), Function0<FrameLayout> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each call adds another new FrameLayout, so invoking twice leaves two children in videoView.
     * Two PatchProxy checks run in turn, typed Any then FrameLayout; either one supported skips
     * creation.
     */
    override fun invoke(): FrameLayout {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33312, arrayOf<Class<*>>(), Any::class.java)
        if (result.isSupported) {
            return result.result as FrameLayout
        }
        val layoutResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33311, arrayOf<Class<*>>(), FrameLayout::class.java)
        if (layoutResult.isSupported) {
            return layoutResult.result as FrameLayout
        }
        val frameLayout = FrameLayout(context)
        videoView.addView(frameLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return frameLayout
    }
}
