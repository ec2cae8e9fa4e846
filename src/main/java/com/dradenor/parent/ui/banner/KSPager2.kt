package com.dradenor.parent.ui.banner

/**
 * Accepts a message and discards it, so calls to it produce no output.
 */
fun log(message: String) {
}
