/*
 * Holds the avatar, nickname and description of one VIP barrage entry.
 */
package com.dradenor.sdk.player.ui.component.mask.widget

import com.baidu.homework.common.utils.INoProguard

data class VipBarrageData(
    val avatar: String,
    val nickname: String,
    val desc: String
) : INoProguard
