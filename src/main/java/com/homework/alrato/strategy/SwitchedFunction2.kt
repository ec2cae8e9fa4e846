/*
 * Packs two two-argument operations into one function object, chosen by kind each time it is
 * invoked.
 */
package com.homework.alrato.strategy

import com.homework.fastad.model.CodePos
import coroutine.Context
import kotlin.jvm.functions.Function2

class SwitchedFunction2(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kind 0 passes both arguments to comparePrice; any other kind folds elements into text,
        // e.g. "" then A gives "A", then B gives "A, B".
        return when (kind) {
            0 -> LayeredLoadStrategy.comparePrice(p1 as com.homework.alrato.model.CodePos, p2 as com.homework.alrato.model.CodePos)
            else -> { val acc = p1 as String; val element = p2 as Context.CoroutineContextElement; if (acc.isEmpty()) element.toString() else "$acc, $element" }
        }
    }
}
