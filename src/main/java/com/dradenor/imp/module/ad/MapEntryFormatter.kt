/*
 * Renders an entry as key=value. A non-String key throws ClassCastException.
 */
package com.dradenor.imp.module.ad

object MapEntryFormatter : (Map.Entry<*, *>) -> CharSequence {

    override fun invoke(entry: Map.Entry<*, *>): CharSequence {
        return (entry.key as String) + "=" + entry.value
    }
}
