/*
 * A SynModel subtype carrying a section id and example text, plus optional nested
 * SynMathAmountOptions and SynMathExample objects.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynMathModule(var sectionId: String = "", var exampleStr: String = "",
                                  var amountOptions: SynMathAmountOptions? = null,
                                  var mathExample: SynMathExample? = null) : SynModel()
