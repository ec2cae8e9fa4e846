/*
 * Pairs a grade id with its display name; instances are Serializable.
 */
package com.dradenor.parent.activity.book

import com.baidu.homework.common.utils.INoProguard

import java.io.Serializable

data class GradeInfo(
    var gradeId: Int,
    var name: String
): INoProguard, Serializable
