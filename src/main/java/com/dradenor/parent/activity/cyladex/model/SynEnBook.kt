/*
 * Wraps a nullable section list, which may also hold SynChineseSection, since it extends
 * SynSection.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynEnBook(
    var synEnSections: List<SynSection>? = null
)
