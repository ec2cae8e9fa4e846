package com.alrato.csj.half.open

import com.homework.fastad.common.AdSlot
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos

/**
 * One CSJ load: the slot of the code and ad position, with the ad position's base settings that
 * the load copies in before asking the SDK.
 */
class CsjAdSlot(codePos: CodePos, adPos: AdPos) : AdSlot(codePos, adPos) {
    private var baseConfig: AdPos.AdPosBaseConfig? = null

    fun setAdQConfig(config: AdPos.AdPosBaseConfig?) {
        baseConfig = config
    }

    fun getAdQConfig(): AdPos.AdPosBaseConfig? = baseConfig
}
