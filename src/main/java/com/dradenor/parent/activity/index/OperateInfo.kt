/*
 * Holds a mutable record pairing an integer bid with a read flag and a Long next-read time.
 */
package com.dradenor.parent.activity.index

import com.baidu.homework.common.utils.INoProguard

import java.io.Serializable

/**
 * Being a data class gives value-based equals, hashCode and copy; Serializable allows Java
 * serialization.
 */
data class OperateInfo(
        var bid: Int,
        var isRead:Boolean,
        var nextReadTime:Long
) : INoProguard, Serializable
