/*
 * Controls a recognition session: start with vad_endpoint_timeout, stop, cancel, release.
 */
package com.dradenor.parent.activity.voice.control

interface IRecogManager {
    fun start(vad_endpoint_timeout: Int)
    fun stop()
    fun cancel()
    fun release()
}
