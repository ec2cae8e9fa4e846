/*
 * Pairs a host that may be null with a list of fallback strings; neither can change once built.
 */
package com.dradenor.parent.utils.abtest

import com.baidu.homework.common.utils.INoProguard

data class PlayerDomainData(
    val host: String?,
    val fallback: List<String>,
) : INoProguard
