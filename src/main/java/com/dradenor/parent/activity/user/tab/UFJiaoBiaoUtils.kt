/*
 * Checks an item's badge flag and, when the badge is shown, sends a read report keyed by the
 * item's badge id.
 */
package com.dradenor.parent.activity.user.tab

import android.content.Context
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.dradenor.parent.common.net.model.v1.parentUserReadBadge

object UFJiaoBiaoUtils {

    /**
     * 角标正在显示时，上报该角标已读
     * */
    fun notShow(context: Context, item: UFKeyFunctionItem) {
        // Any value other than "1", including the default "0", skips the request.
        if (item.jiaobiaoIsShow != "1") return
        f.a(
            context,
            parentUserReadBadge.Input.buildInput(item.jiaobiaoBadge), object : f.e<parentUserReadBadge>() {
                // Both callbacks are empty, so results and errors are dropped.
                override fun onResponse(response: parentUserReadBadge?) {

                }
            }, object : f.b() {
                override fun onErrorResponse(error: h?) {

                }
            })
    }

    fun showJiaoBiao(item: UFKeyFunctionItem): Boolean {
        return item.jiaobiaoIsShow == "1"
    }

}
