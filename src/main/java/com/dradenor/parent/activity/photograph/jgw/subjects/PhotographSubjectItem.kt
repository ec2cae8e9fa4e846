/*
 * Describes one subject entry and decides whether its corner mark shows. For showType 2, the seen
 * state lives in a single MarkLocalInfo object in preferences, keyed per item by cacheKey.
 * shouldShowMark creates that object if it is absent, while markShown only updates an existing
 * one. So markShown records nothing until shouldShowMark has run for some item with isShow 1 and
 * showType 2.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects

import android.view.View
import com.baidu.homework.common.utils.INoProguard
import com.dradenor.parent.activity.photograph.HomePagePreference
import keyutil.CompositeKeyUtils
import app.prefs.PreferenceHelper
import java.io.Serializable

data class PhotographSubjectItem(
        val title: String, val drawableResId: Int,
        val imgUrl: String = "",
        val markText: String = "",
        val isShow: Int = 0,
        val jumpUrl: String = "",
        val showType: Int = 0,
        val id: Int = 0,
        val from: Int = 0,
        val onClickListener: (View, PhotographSubjectItem) -> Any?
) {

    class MarkLocalInfo : Serializable, INoProguard {
        var entry = mutableMapOf<String, Boolean>()
    }

    /**
     * Built only from from and id, so items sharing both values share one seen record.
     */
    fun cacheKey():String{
        return "PhotographSubjectItem-" + CompositeKeyUtils.join(from, id, "-{") + "}"
    }

    // showType 1 shows the mark when there is text; showType 2 shows it until markShown() records it
    fun shouldShowMark(): Boolean {
        return 1 == isShow && when (showType) {
            1 -> markText.isNotEmpty()
            2 -> {
                val info = PreferenceHelper.getObject(HomePagePreference.HOME_SUBJECT_MARK_SHOW, MarkLocalInfo::class.java)
                if (info == null) {
                    PreferenceHelper.putObject(HomePagePreference.HOME_SUBJECT_MARK_SHOW, MarkLocalInfo())
                    true
                } else {
                    // Elvis binds tighter than ==, so a missing key counts as not yet shown and
                    // only a stored true hides the mark.
                    info.entry[cacheKey()] ?: false == false
                }
            }
            else -> false
        }
    }

    fun markShown() {
        if (2 == showType) {
            PreferenceHelper.getObject(HomePagePreference.HOME_SUBJECT_MARK_SHOW, MarkLocalInfo::class.java)?.let {
                it.entry[cacheKey()] = true
                PreferenceHelper.putObject(HomePagePreference.HOME_SUBJECT_MARK_SHOW, it)
            }
        }
    }


}
