/*
 * Pairs a domain string with a mutable priority, and equality and hashing both use the two fields,
 * so changing priority alters the hash of a set element or map key.
 */
package com.dradenor.parent.common.video.util

import com.baidu.homework.common.utils.INoProguard

data class PlayerDomain(val domain: String, var priority: Int = 0) :INoProguard {
    override fun hashCode(): Int {
       return domain.hashCode() * 31 + priority
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerDomain) return false

        return domain == other.domain && priority == other.priority

    }

}
