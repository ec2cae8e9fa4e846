package com.dradenor.parent.base

import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentUserSetmode

/**
 * The server took the new guardian mode: it is stored locally and the result callback hears true.
 */
class JzModeCallback(private val mode: Int, private val callback: (Boolean) -> Unit) :
    NetRequest.ResponseListener<ParentUserSetmode>() {
    override fun onResponse(response: ParentUserSetmode?) {
        PreferenceHelper.putInt(CommonPreference.KEY_JZ_MODE, mode)
        callback.invoke(true)
    }
}
