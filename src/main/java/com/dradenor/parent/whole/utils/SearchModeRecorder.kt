package com.dradenor.parent.whole.utils

/**
 * The mode the search camera last opened in (its mode item's id: 1 single question, 2 whole page,
 * ...) and when, recorded on every camera create.
 */
object SearchModeRecorder {
    @JvmField
    var modeId: Int = -1
    @JvmField
    var recordTime: Long = 0L

    @JvmStatic
    fun record(modeId: Int) {
        this.modeId = modeId
        recordTime = System.currentTimeMillis()
    }
}
