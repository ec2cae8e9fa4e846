/*
 * Creates a new DecoderInfoFilter on every invocation; nothing is cached.
 */
package com.dradenor.sdk.player.player.exo

import kotlin.jvm.functions.Function0

object ExoComponentProviderE : Function0<DecoderInfoFilter> {
    override fun invoke(): DecoderInfoFilter = DecoderInfoFilter()
}
