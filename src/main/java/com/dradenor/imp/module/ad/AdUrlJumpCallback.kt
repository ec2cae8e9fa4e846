/*
 * Receives the outcome of an ad click's URL jump, with that URL.
 */
package com.dradenor.imp.module.ad

interface AdUrlJumpCallback {
    fun onJumpResult(success: Boolean, url: String)
}
