package com.dradenor.calrevan

/**
 * The fuse search's own failure codes beside NetErrorInfo's network ones: the picture could not
 * be used, the search timed out, the server failed. The values lie outside NetErrorInfo's codes.
 */
enum class FuseErrorCode(@JvmField val code: Int) {
    IMAGE_ERROR(-1001),
    TIMEOUT_ERROR(-1002),
    SERVER_ERROR(-1003)
}
