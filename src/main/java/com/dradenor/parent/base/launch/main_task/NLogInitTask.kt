/*
 * Initializes statistics at launch. The default user-agent string is stored under "EKUA" in
 * Statistics, and then StatisticsManager starts with the application, an OaidHolder and the app
 * channel.
 */
package com.dradenor.parent.base.launch.main_task

import com.baidu.homework.common.statistics.StatisticsManager
import com.homework.launchmanager.task.HeadTask
import com.dradenor.nlog.statistics.Statistics
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.OaidHolder
import com.dradenor.parent.utils.UserAgentUtil

/**
 * nlog 打点初始化
 */
class NLogInitTask: HeadTask("NLogInitTask") {


    override fun run() {
        initStatisticsBase()
    }


    private fun initStatisticsBase() {
        // One catch covers every step, so a Throwable from the user-agent lookup or setTFKv also
        // skips StatisticsManager.init. The error is only printed.
        try {

            val application = AppEnvironment.getApplication()
            val ua: String = UserAgentUtil.getDefaultUserAgentString(application)

            Statistics.setTFKv("EKUA", ua)
            StatisticsManager.init(
                AppEnvironment.getApplication(),
                OaidHolder(),
                AppEnvironment.getChannel()
            )
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }

}
