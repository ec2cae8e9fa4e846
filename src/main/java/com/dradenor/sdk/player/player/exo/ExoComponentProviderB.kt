/*
 * Creates a new ExoPlayerComponent on every invocation; nothing is cached.
 */
package com.dradenor.sdk.player.player.exo

import kotlin.jvm.functions.Function0

object ExoComponentProviderB : Function0<ExoPlayerComponent> {
    override fun invoke(): ExoPlayerComponent = ExoPlayerComponent()
}
