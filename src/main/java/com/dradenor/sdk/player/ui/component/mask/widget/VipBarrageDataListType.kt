/*
 * Gson TypeToken that captures List<VipBarrageData?>? so that lists deserialize with their element
 * type.
 */
package com.dradenor.sdk.player.ui.component.mask.widget

import com.google.gson.reflect.TypeToken

class VipBarrageDataListType internal constructor() : TypeToken<List<VipBarrageData?>?>()
