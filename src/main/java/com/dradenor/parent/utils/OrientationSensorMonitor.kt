/*
 * Reads the accelerometer and magnetometer, keeps the latest sample from each, and at most once
 * every 500 ms turns them into pitch and roll in degrees. Whichever of pitch and roll has the
 * larger magnitude decides the axis. Beyond ±25 degrees on that axis the listener gets a landscape
 * or portrait mode, otherwise MODE_NONE. That axis's angle is kept for currentDegree. register and
 * unregister start and stop the sensor feed.
 */
package com.dradenor.parent.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.dradenor.camera.view.ViewCallbackAdapter
import com.dradenor.parent.base.AppInitializer2
import kotlin.math.abs

class OrientationSensorMonitor : SensorEventListener{
    companion object {
        val MODE_LANDSCAPE = 0
        val MODE_LANDSCAPE_REVERSE = 1
        val MODE_PORTRAIT = 2
        val MODE_REVERSE_PORTRAIT = 3
        /**
         * Reported whenever the deciding angle lies between -25 and 25 degrees inclusive, for
         * example a device lying nearly flat.
         */
        val MODE_NONE = 4
    }

    interface OrientationListener

    /**
     * Read at construction, so AppInitializer2.application must be set before an instance is
     * created.
     */
    private val sensorManager = AppInitializer2.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Null on devices without this sensor; register then skips it and only the other sensor feeds
     * updates.
     */
    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private val magnetometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    // 最后采集的加速度传感器值
    private var gravity = FloatArray(3)

    // 最后采集的磁场传感器值
    private var geomagnetic = FloatArray(3)

    private var lastAngle  = 0F

    /** The last tilt angle, in degrees, along the axis that decided the mode. */
    val currentDegree: Float
        get() = lastAngle
    /**
     * One timestamp throttles both sensors, so an event from either one within 500 ms of the last
     * accepted event is dropped.
     */
    private var lastSampleTime : Long = 0L

    var listener : ViewCallbackAdapter? = null

    /** Starts reading both sensors; the page calls it when it shows. */
    fun register() {
        accelerometer?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
        magnetometer?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
    }

    /** Stops reading the sensors; the page calls it when it hides. */
    fun unregister() {
        // Removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this)
    }


    override fun onSensorChanged(event: SensorEvent?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastSampleTime < 500){ // 采样间隔为500ms
            return
        }
        lastSampleTime = currentTime
        event?.let {
            when (it.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> gravity = it.values
                Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = it.values
            }

            // 计算方向
            calculateOrientation(gravity, geomagnetic)

        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    private fun calculateOrientation(gravity: FloatArray, geomagnetic: FloatArray) {
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)
        SensorManager.getOrientation(rotationMatrix, orientation)

        // 将弧度转为度
        orientation[0] = Math.toDegrees(orientation[0].toDouble()).toFloat() // 方位角（水平旋转）
        orientation[1] = Math.toDegrees(orientation[1].toDouble()).toFloat() // 俯仰角（倾斜角）
        orientation[2] = Math.toDegrees(orientation[2].toDouble()).toFloat() // 倾斜角（侧向倾斜）

        when {
            // Example: pitch -40 and roll 10 take the else branch, give MODE_PORTRAIT and set
            // lastAngle to -40. Roll 30 and pitch 5 take this branch, give MODE_LANDSCAPE and set
            // lastAngle to 30.
            abs(orientation[1]) < abs(orientation[2]) -> {
                when {
                    ( orientation[2]) < -25f -> listener?.onModeChanged(OrientationSensorMonitor.MODE_LANDSCAPE_REVERSE)
                    (orientation[2]) > 25f -> listener?.onModeChanged(OrientationSensorMonitor.MODE_LANDSCAPE)
                    else -> listener?.onModeChanged(OrientationSensorMonitor.MODE_NONE)
                }
                lastAngle = orientation[2]

            }
            else -> {
                when {
                    orientation[1] < -25f -> listener?.onModeChanged(OrientationSensorMonitor.MODE_PORTRAIT)
                    orientation[1] > 25f -> listener?.onModeChanged(OrientationSensorMonitor.MODE_REVERSE_PORTRAIT)
                    else -> listener?.onModeChanged(OrientationSensorMonitor.MODE_NONE)
                }

                lastAngle = orientation[1]
            }
        }
    }

}
