/*
 * Formats one map entry as "key=value" for joining parameters, and a null value is written as the
 * text null.
 */
package com.dradenor.imp.module.ad

object VirtualView10696HolderProcessCYZGParamStringClosure1x1 : (Map.Entry<String, Any?>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, Any?>): CharSequence {
        return "${entry.key}=${entry.value}"
    }
}
