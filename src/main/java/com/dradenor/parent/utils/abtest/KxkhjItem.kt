/*
 * Says whether the item shows and which h5 url it opens; by default it is hidden with no url.
 */
package com.dradenor.parent.utils.abtest

import com.baidu.homework.common.utils.INoProguard

data class KxkhjItem(
    var isShow: Boolean = false,

    /**
     * h5 url
     */
    var jumpUrl: String = ""
) : INoProguard
