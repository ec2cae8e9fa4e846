/*
 * Holds mutable event-id strings, each initialized to its own property name.
 */
package com.dradenor.parent.stat

/**
 * 统计常量库
 */
object Stat {

    var H1J001 = "H1J001"

    var H1J002 = "H1J002"

    var H1J003 = "H1J003"

    var H1J_010 = "H1J_010"

}
