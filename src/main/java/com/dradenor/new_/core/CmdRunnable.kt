/*
 * Holds one deferred command; when run, it looks up the named tracker through NLog and forwards
 * the method name and the parameters to that tracker's command.
 */
package com.dradenor.new_.core

import com.dradenor.nlog.core.NLog

internal class CmdRunnable : Runnable {
    private val trackerName: String?
    private val method: String?
    private val params: Array<out Any?>?

    constructor(trackerName:String?, method:String?, vararg params: Any?){
        this.trackerName = trackerName
        this.method = method
        this.params = params
    }

    override fun run() {
        val tracker = NLog.getTracker(trackerName)
        tracker!!.command(method!!, *(params as Array<out Any>))
    }
}
