/*
 * Wraps an optional SynSection list that defaults to null rather than empty, so callers must check
 * for null.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynBook(
    var groupSections:List<SynSection>? = null
)
