/*
 * Pairs a row type with its mutable list of cells.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class ShuShiRow(
    var rowType: Int,
    var cols: MutableList<ShuShiCol>
) : Serializable, INoProguard
