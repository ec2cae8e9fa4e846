/*
 * Single-method callback contract for receiving a dismiss notification.
 */
package com.dradenor.camera.util

interface DismissListener {
    fun onDismiss()
}
