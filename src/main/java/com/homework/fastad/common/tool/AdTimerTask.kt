package com.homework.fastad.common.tool

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import app.motion.AccData
import com.homework.alrato.common.model.InteractConfig
import com.homework.fastad.util.AlraToUtil
import kotlin.math.sqrt

/**
 * The plain shake interaction of an ad (no click strategy): while the ad view is attached and shown
 * it listens to the accelerometer, and the first shake hands its acceleration to callback and ends
 * the interaction; destroyCallback runs when it ends.
 */
class AdTimerTask(
    context: Context,
    private val interactConfig: InteractConfig?,
    private var view: View?,
    private val callback: (AccData) -> Any?,
    private val destroyCallback: (() -> Any?)?,
) : SensorEventListener {
    private val sensorManager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private var registered = false
    private var destroyed = false

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (registered || destroyed) return
            registered = true
            val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
            sensorManager.registerListener(this@AdTimerTask, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }

        override fun onViewDetachedFromWindow(v: View) {
            registered = false
            sensorManager?.unregisterListener(this@AdTimerTask)
        }
    }

    /** starts listening; null when there is no view to listen for */
    fun start(): AdTimerTask? {
        val target = view ?: return null
        target.addOnAttachStateChangeListener(attachListener)
        if (target.isAttachedToWindow) attachListener.onViewAttachedToWindow(target)
        return this
    }

    fun destroy() {
        if (destroyed) return
        destroyed = true
        view?.removeOnAttachStateChangeListener(attachListener)
        sensorManager?.unregisterListener(this)
        view = null
        destroyCallback?.invoke()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val target = view ?: return
        if (event == null || destroyed || interactConfig == null) return
        if (!target.hasWindowFocus() || !AlraToUtil.hasVisibleArea(target)) return
        val (x, y, z) = event.values
        if (sqrt((x * x + y * y + z * z).toDouble()) > SHAKE_THRESHOLD) {
            destroy()
            callback(AccData(x, y, z))
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private const val SHAKE_THRESHOLD = 15.0
    }
}
