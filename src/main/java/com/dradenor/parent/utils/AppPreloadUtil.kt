package com.dradenor.parent.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.infra.commoncore.InitApplication

/**
 * Device facts the ad requests and the start-up stats send, read once and kept: the CPU ABIs, the
 * SIM's carrier (by its Chinese name, "未知" when there is none), the screen's full size and the
 * build's channel. Start-up loads the class early so the first request does not wait.
 */
object AppPreloadUtil {

    private var operatorName: String? = null
    private var screenSize: Point? = null

    @JvmStatic
    fun getCpuAbi(): String = Build.SUPPORTED_ABIS.getOrNull(0) ?: ""

    @JvmStatic
    fun getCpuAbi2(): String = Build.SUPPORTED_ABIS.getOrNull(1) ?: ""

    @JvmStatic
    fun getOperatorName(): String {
        operatorName?.let { return it }
        val name = when (NetworkUtils.getOperatorId()) {
            "46000", "46002", "46004", "46007", "46008" -> "中国移动"
            "46001", "46006", "46009" -> "中国联通"
            "46003", "46005", "46011" -> "中国电信"
            else -> "未知"
        }
        operatorName = name
        return name
    }

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        screenSize?.let { return Point(it) }
        val size = Point()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (manager != null) {
            manager.defaultDisplay.getRealSize(size)
        } else {
            val metrics = context.resources.displayMetrics
            size.set(metrics.widthPixels, metrics.heightPixels)
        }
        screenSize = Point(size)
        return size
    }

    @JvmStatic
    fun getChannel(): String = InitApplication.getChannel()
}
