/*
 * Hands out SDK, event and config delegates; each defaults to null, leaving every one optional.
 */
package com.dradenor.camera.enter

interface ICameraDelegate {
    fun getSdkDelegate(): ICameraSDKDelegate? {
        return null
    }
    fun getEventDelegate(): ICameraEventDelegate? {
        return null
    }
    fun getConfigDelegate(): ICameraConfigDelegate? {
        return null
    }
}
