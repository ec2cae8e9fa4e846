/*
 * Pairs a callback with a string key and a numeric id; the callback can be swapped.
 */
package com.dradenor.imp.module.action

class ModuleAction(
    val uid: String = "",
    val gradeId: Long = 0L,
    var action: ((ExtraActionParam?) -> Unit) = {}
) {
    companion object
}
