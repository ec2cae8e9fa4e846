/*
 * Boolean-to-number helpers where true maps to 1 and false to 0, as a String or an Int.
 */
package com.syronix.dynamic.ext

fun Boolean.toIntStr(): String = if (this) 1.toString() else 0.toString()

fun Boolean.toInt(): Int = if (this) 1 else 0
