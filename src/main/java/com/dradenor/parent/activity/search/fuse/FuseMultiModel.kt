package com.dradenor.parent.activity.search.fuse

import android.preference.PreferenceManager
import com.baidu.homework.base.AppContext

/**
 * One picture of a many-picture fuse search: its file, where it came from (camera or album), its
 * turn in degrees, and how far its search got.
 */
class FuseMultiModel(val path: String, val from: Int, val degree: Int) {
    /** 0 and 1 while it uploads, 2 when answered; negative values are failures (-2/-3 network, -10/-101 no result, -100 blurred). */
    var status = 0

    var searchResult: CalreVanResult? = null

    /** Whether failed searches of optimised pictures are logged: the "OPTIMIZE_IMAGE" setting, on unless set off, read once. */
    val optimize: Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication()).getBoolean("OPTIMIZE_IMAGE", true)
    }
}
