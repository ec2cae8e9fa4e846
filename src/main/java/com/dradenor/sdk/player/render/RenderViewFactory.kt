/*
 * Abstract factory that builds an IRenderView for a given Context.
 */
package com.dradenor.sdk.player.render

import android.content.Context

abstract class RenderViewFactory {
    
    abstract fun createRenderView(context: Context): IRenderView
}
