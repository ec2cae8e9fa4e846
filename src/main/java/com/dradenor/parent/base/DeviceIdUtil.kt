/*
 * Requests a device ID under the "parent" tag and the logged-in user's uid. When the callback
 * delivers it, the ID is published as "did" in both the network common parameters and the global
 * statistics properties.
 */
package com.dradenor.parent.base

import android.content.Context
import com.baidu.device.DeviceIdManager
import com.baidu.device.DidCallback
import com.baidu.device.DidData
import com.baidu.homework.common.net.Net
import com.dradenor.nlog.statistics.Statistics
import com.dradenor.parent.user.LoginUtils

object DeviceIdUtil {
    fun initDeviceId() {
        try {
            DeviceIdManager.c().init("parent", LoginUtils.getInstance().uid.toString())
                    .requestDeviceId(AppEnvironment.getApplication(), object : DidCallback {
                        override fun notify(context: Context, didData: DidData) {
                            // This runs only once the callback arrives, so anything sent before
                            // then gets no "did" value from this code.
                            Net.setCommonParam("did", didData.did)
                            Statistics.setGlobalProperties("did", didData.did)
                        }
                    })
        } catch (e: Throwable) {
        }

    }

    fun getDeviceId(): String? {
        return DeviceIdManager.a()
    }
}
