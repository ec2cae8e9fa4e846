/*
 * Carries the optional values handed to a callback when it fires.
 */
package com.dradenor.imp.module.action

data class ExtraActionParam(
    val dialogType: Long = 0,
    val gradeId: String = ""
)
