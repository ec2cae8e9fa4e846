/*
 * Serializable click options: a click type plus two flags, all defaulting to zero or false.
 */
package com.homework.alrato.model.local

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

class ClickExtraInfo(
    val clickType: Int = 0,
    val optimize: Boolean = false,
    val enableCtrMutex: Boolean = false,
) : Serializable, INoProguard
