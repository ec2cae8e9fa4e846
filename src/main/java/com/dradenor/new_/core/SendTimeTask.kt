package com.dradenor.new_.core

import com.dradenor.nlog.core.NLog
import com.dradenor.nlog.core.NStorage
import com.dradenor.nlog.utils.NetUtils

internal class SendTimeTask(private val isWifi:Boolean) : Runnable {
    override fun run() {
        val onlyWifi=NLog.safeBoolean(NLog["onlywifi"],false)

        // With the only-wifi setting, the non-wifi task does nothing and the wifi task needs wifi
        // connected now.
        if (!isWifi && onlyWifi) return
        if(onlyWifi &&(!NetUtils.isWifiConnected(NLog.context!!))){
            return
        }
        NStorage.sendMessage_scanDir(false)
        NStorage.startSendTime(isWifi)
    }
}
