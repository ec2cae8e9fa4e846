/*
 * Wraps a read-only list of PlayerDomainData entries, each holding a host that may be null and its
 * own fallbacks.
 */
package com.dradenor.parent.utils.abtest

import com.baidu.homework.common.utils.INoProguard

data class PlayerMultiDomainData(
    val host: List<PlayerDomainData>,
) : INoProguard
