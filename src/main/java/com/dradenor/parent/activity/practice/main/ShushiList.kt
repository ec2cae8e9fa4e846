/*
 * Holds one row as an integer row type plus its columns; Java serialization also needs each
 * ShuShiItem to be serializable.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class ShushiList(
    var rowType: Int,
    var cols: List<ShuShiItem>
): INoProguard, Serializable
