/*
 * Produces a new ExposureHelper each time it is invoked, without caching.
 */
package com.dradenor.sdk.player.player.exo

import solvotia.ExposureHelper

import kotlin.jvm.functions.Function0

object ExoComponentProviderA : Function0<ExposureHelper> {
    override fun invoke(): ExposureHelper = ExposureHelper()
}
