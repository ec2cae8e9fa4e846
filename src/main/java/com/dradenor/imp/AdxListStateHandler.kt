/*
 * Reacts to AdxState updates by caching an ad image through the activity's ad manager; only
 * Success does anything.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.AdxState

/**
 * Adx 列表状态处理器
 */
class AdxListStateHandler(private val activity: ImpNaActivity) : (AdxState) -> Unit {
    override fun invoke(state: AdxState) {
        when (state) {
            is AdxState.Initial -> {
                // 初始状态，不处理
            }
            is AdxState.Success -> {
                val adx = state.adx
                // Only the first ad is cached, and the any() check keeps list[0] from throwing on
                // an empty list.
                if (adx.list.any()) {
                    this.activity.mAdManager.cacheAdImage(this.activity, adx.list[0])
                }
            }
            else -> {}
        }
    }
}
