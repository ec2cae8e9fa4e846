/*
 * Turns a phone shake into an ad interaction. While the view is attached, it listens to the
 * accelerometer. Once a reading's magnitude passes the configured threshold with the view focused
 * and visible, it destroys itself, records the shake and a one-time show report, and hands the
 * reading to callback. attach() must be called to start; detaching the view pauses listening,
 * reattaching resumes it, and destroy() ends it for good and runs destroyCallback.
 */
package com.homework.fastad.common.tool

import adconfig.AdType
import app.motion.AccData
import telberix.AdClickStrategy
import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.model.local.ShakeStartConfig
import com.homework.fastad.util.AlraToUtil
import kotlin.math.pow
import kotlin.math.sqrt

class ShakeDetector(
    activity: Activity,
    private var view: View?,
    config: ShakeStartConfig,
    private val position: Int,
    private val callback: (AccData) -> Any?,
    @JvmField var destroyCallback: (() -> Any?)?,
) : SensorEventListener {

    private val adPos: AdPos? = config.adSlot?.adPos
    private val codePos: CodePos? = config.adSlot?.adCodePos
    private val alraToType: AdType = config.alraToType
    private val sensorManager =
        activity.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    /**
     * This is compared with the raw magnitude including gravity, about 9.8 at rest, so the default
     * 15 needs real movement.
     */
    private val threshold = config.strategyConfig?.shakeAcc ?: DEFAULT_SHAKE_THRESHOLD
    private val reportDelayTime = config.strategyConfig?.reportDelayTime
    private val mutexEnabled = config.strategyConfig?.enableCtrMutex == 1 // 是否启用互斥

    private var registered = false
    @JvmField
    var destroyed = false
    private var reported = false

    /**
     * Returns null once destroyed; otherwise it starts at once if the view is already attached.
     */
    fun attach(): ShakeDetector? {
        return if (destroyed) {
            null
        } else {
            view?.addOnAttachStateChangeListener(attachListener)
            if (view?.isAttachedToWindow == true) startListening()
            this
        }
    }

    fun destroy() {
        if (destroyed) return
        view?.removeOnAttachStateChangeListener(attachListener)
        sensorManager?.unregisterListener(this)
        // Clearing view makes later sensor events return early.
        view = null
        // Set before destroyCallback runs, so a destroy() made from inside that callback returns
        // at once.
        destroyed = true
        destroyCallback?.invoke()
    }

    private fun startListening() {
        // The flag keeps attach and the attach listener from registering twice. Detaching clears
        // it so the next attach registers again.
        if (registered) return
        registered = true
        try {
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        } catch (_: Exception) {
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        val currentView = view ?: return
        if (!currentView.hasWindowFocus() || !AlraToUtil.hasVisibleArea(currentView) || !AlraToUtil.isVisibleAndInParent(currentView) || destroyed) return
        val currentTime = System.currentTimeMillis()
        // lastShakeTime is shared by every instance, so a shake on any detector mutes all of them
        // for 100 ms.
        if (currentTime - lastShakeTime <= SHAKE_THRESHOLD_TIME) return
        val (x, y, z) = event.values
        // For example, (12, 3, 9) gives sqrt(234), about 15.3, which passes the default 15.
        val acceleration = sqrt((x.pow(2) + y.pow(2) + z.pow(2)).toDouble())
        if (acceleration > threshold) {
            // destroy() runs first, so this is the only shake that reaches callback, and
            // destroyCallback fires before it.
            destroy()
            AdClickStrategy.recordOptimizeShake(adPos?.adId, codePos, alraToType, position)
            // 上报信息展示
            if (!reported) {
                reported = true
                AdClickStrategy.recordShowFrequency(adPos, codePos, position)
            }
            lastShakeTime = currentTime
            callback(AccData(x, y, z, isOptimize = true, optimizeReportDelayTime = reportDelayTime, enableCtrMutex = mutexEnabled))
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            startListening()
        }

        override fun onViewDetachedFromWindow(v: View) {
            registered = false
            sensorManager?.unregisterListener(this@ShakeDetector)
        }
    }

    companion object {

        private const val DEFAULT_SHAKE_THRESHOLD = 15f
        private const val SHAKE_THRESHOLD_TIME = 100
        private var lastShakeTime = 0L
    }
}
