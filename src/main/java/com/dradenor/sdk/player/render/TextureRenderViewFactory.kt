/*
 * Creates a new TextureRenderView on each createRenderView call; the static create() gives Java
 * callers a new factory.
 */
package com.dradenor.sdk.player.render

import android.content.Context

class TextureRenderViewFactory : RenderViewFactory() {
    companion object {
        @JvmStatic
        fun create(): TextureRenderViewFactory {
            return TextureRenderViewFactory()
        }
    }

    override fun createRenderView(context: Context): IRenderView {
        return TextureRenderView(context)
    }
}
