package com.dradenor.calrevan.base

/**
 * The permissions whose "always denied" state the correction screens remember, so that the rules
 * dialog can send the user to the settings instead of asking again.
 */
enum class GRPType {
    CAMERA_PERMISSION,
    STORAGE_PERMISSION
}
