/*
 * Pairs a nullable integer list with a current value that defaults to zero.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynMathAmountOptions(var values: List<Int>? = null,
                                         var currentValue: Int = 0)
