/*
 * Says whether the tab shows and gives its text; by default it is hidden with empty text.
 */
package com.dradenor.parent.utils.abtest

import com.baidu.homework.common.utils.INoProguard

data class HomeLiveCourseTabItem(
    var show: Boolean = false,

    /**
     * 文案
     */
    var name: String = ""
) : INoProguard
