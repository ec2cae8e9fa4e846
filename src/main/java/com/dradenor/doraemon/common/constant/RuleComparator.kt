/*
 * Companion vals hold short string codes for rule comparisons: equal, not-equal, greater, less,
 * like, exists.
 */
package com.dradenor.doraemon.common.constant

class RuleComparator {
    companion object {
        val COMPARATOR_EQUAL = "eq"
        val COMPARATOR_NEQ = "neq"
        val COMPARATOR_GT = "gt"
        val COMPARATOR_LT = "lt"
        val COMPARATOR_LIKE = "lk"
        val COMPARATOR_EXIST = "ex"
    }
}
