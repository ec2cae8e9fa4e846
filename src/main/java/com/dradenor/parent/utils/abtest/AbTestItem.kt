/*
 * Holds one A/B test entry decoded from the "abTest" JSON list.
 */
package com.dradenor.parent.utils.abtest

import com.baidu.homework.common.utils.INoProguard

data class AbTestItem(

    var name: String = "",
    var hitValue: Int = 0,
    var mark: String = ""
) : INoProguard
