/*
 * Callback contract with separate show and dismiss notifications for implementers.
 */
package com.dradenor.camera.util

interface DialogShowStatuListener {
    fun onShow()
    fun onDismiss()
}
