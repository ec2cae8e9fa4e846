/*
 * Represents a URL check's outcome as Block, UnBlock or Error, each keeping the request it
 * answers.
 */
package com.syronix.hybrid.safe

internal sealed class SafeUrlCheckResponse(open val request: SafeUrlCheckRequest) {
    data class Block(override val request: SafeUrlCheckRequest) : SafeUrlCheckResponse(request)
    data class UnBlock(override val request: SafeUrlCheckRequest) : SafeUrlCheckResponse(request)
    data class Error(override val request: SafeUrlCheckRequest) : SafeUrlCheckResponse(request)
}
