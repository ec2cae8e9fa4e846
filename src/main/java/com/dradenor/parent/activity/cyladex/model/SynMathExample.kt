/*
 * Holds two integer dimensions and a URL string, each with a default value.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynMathExample(var width: Int = 0, var height: Int = 0, var url: String = "")
