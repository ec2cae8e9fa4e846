/*
 * View callbacks receiving a city-switch result: the SwitchAddress on success, or the NetError on
 * failure.
 */
package com.dradenor.parent.activity.practice.interfaces

import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.base.mvp.BaseView
import com.dradenor.parent.common.net.model.v1.SwitchAddress

interface SwitchCityView : BaseView {

    fun switchCitySuccess(data: SwitchAddress)

    fun switchCityError(error: NetError)
}
