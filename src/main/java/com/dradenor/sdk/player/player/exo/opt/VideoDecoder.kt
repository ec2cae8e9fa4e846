/*
 * Holds a decoder name with a mutable priority that defaults to zero.
 */
package com.dradenor.sdk.player.player.exo.opt

import com.baidu.homework.common.utils.INoProguard

data class VideoDecoder @JvmOverloads constructor(val name: String, var priority: Int = 0) : INoProguard
