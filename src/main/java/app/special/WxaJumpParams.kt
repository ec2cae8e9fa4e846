/*
 * Holds innerId, oriId, path and verType; numbers default to zero and strings to empty.
 */
package app.special

data class WxaJumpParams(
    var innerId: Int = 0,
    var oriId: String? = "",
    var path: String? = "",
    var verType: Int = 0
)
