/*
 * Turns accelerometer and magnetometer readings into device tilt and reports it to one listener as
 * a direction code from 0 to 4. onResume registers both sensors and onPause unregisters them. In
 * between, onSensorChanged lets through at most one event per 500 ms, keeps the latest vector from
 * each sensor and calls calculateOrientation. That method takes pitch or roll, whichever is
 * steeper, and compares it with a 25 degree threshold. It then notifies the listener and stores
 * the angle that getRote returns.
 */
package com.dradenor.calrevan.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.baidu.homework.base.AppContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SensorHelper : SensorEventListener {
    private val mSensorManager: SensorManager
    /**
     * Null when the device lacks the sensor.
     */
    private val mAccelerometer: Sensor?
    private val mMagnetic: Sensor?
    private var accelerometerValues = FloatArray(3)
    /**
     * Both vectors start as zeros, so results mean nothing until each sensor has reported once.
     */
    private var magneticFieldValues = FloatArray(3)
    /**
     * A 3x3 row-major rotation matrix, filled by getRotationMatrix and read by getOrientation;
     * mValues then holds azimuth, pitch and roll.
     */
    private val mR = FloatArray(9)
    private val mValues = FloatArray(3)

    /**
     * In degrees; a dominant angle within plus or minus 25 counts as level and yields code 4.
     */
    private val mOffSet = 25f
    private var rotate = 0f
    private var mSensorChangeListener: SensorChangeListener? = null
    private var mLastCallTime: Long = 0

    init {
        mSensorManager = AppContext.getContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        mMagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    fun onResume() {
        val patch = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 13404, arrayOf(),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        try {
            // Failures here are swallowed, leaving the helper silent rather than crashing.
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME)
            mSensorManager.registerListener(this, mMagnetic, SensorManager.SENSOR_DELAY_GAME)
        } catch (e: Exception) {
        }

    }

    fun onPause() {
        val patch = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect, false, 13405, arrayOf(),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        mSensorManager.unregisterListener(this)
    }

    fun setSensorChangeListener(sensorChangeListener: SensorChangeListener) {
        val patch = PatchProxy.proxy(
            arrayOf(sensorChangeListener), this,
            changeQuickRedirect, false, 13406, arrayOf(SensorChangeListener::class.java),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        mSensorChangeListener = sensorChangeListener
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val patch = PatchProxy.proxy(
            arrayOf(event),this,
            changeQuickRedirect,false,13407, arrayOf(SensorEvent::class.java),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        val current = System.currentTimeMillis()
        // One gate serves both sensors. If an accelerometer event passes at 0 ms, a magnetic event
        // at 300 ms is dropped. The next accelerometer event at 600 ms is then combined with the
        // older magnetic vector.
        if (current - mLastCallTime < 500) { // 500ms回调一次
            return
        }
        // Set before the null check, so a null event still uses up the window.
        mLastCallTime = current
        if (event != null) {
            when (event.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> accelerometerValues = event.values
                Sensor.TYPE_MAGNETIC_FIELD -> magneticFieldValues = event.values
            }
            calculateOrientation(accelerometerValues, magneticFieldValues)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    private fun calculateOrientation(accelerometerValues: FloatArray, magneticFieldValues: FloatArray) {
        val patch = PatchProxy.proxy(
            arrayOf(accelerometerValues,magneticFieldValues),this,
            changeQuickRedirect,false,13408, arrayOf(FloatArray::class.java,FloatArray::class.java),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        SensorManager.getRotationMatrix(mR, null,
                accelerometerValues, magneticFieldValues)
        SensorManager.getOrientation(mR, mValues)
        mValues[0] = Math.toDegrees(mValues[0].toDouble()).toFloat()
        mValues[1] = Math.toDegrees(mValues[1].toDouble()).toFloat()
        mValues[2] = Math.toDegrees(mValues[2].toDouble()).toFloat()

        // Ties go to pitch. Pitch -40 with roll 10 picks pitch, and -40 < -25 gives code 2. Pitch
        // 10 with roll -30 picks roll, and -30 < -25 gives code 1.
        if (Math.abs(mValues[1]) >= Math.abs(mValues[2])) {
            // 俯仰角为主
            if (mValues[1] < -mOffSet) {
                // The listener is called on every processed event, even when the code matches the
                // previous one.
                if (mSensorChangeListener != null) {
                    mSensorChangeListener!!.onDirectionChanged(2)
                }
            } else if (mValues[1] > mOffSet) {
                if (mSensorChangeListener != null) {
                    mSensorChangeListener!!.onDirectionChanged(3)
                }
            } else {
                if (mSensorChangeListener != null) {
                    mSensorChangeListener!!.onDirectionChanged(4)
                }
            }
            rotate = mValues[1]
        } else {
            // 横滚角为主
            if (mValues[2] > mOffSet) {
                if (mSensorChangeListener != null) {
                    mSensorChangeListener!!.onDirectionChanged(0)
                }
            } else if (mValues[2] < -mOffSet) {
                if (mSensorChangeListener != null) {
                    mSensorChangeListener!!.onDirectionChanged(1)
                }
            } else {
                if (mSensorChangeListener != null) {
                    mSensorChangeListener!!.onDirectionChanged(4)
                }
            }
            rotate = mValues[2]
        }
    }

    /**
     * Signed degrees of the last dominant angle, pitch or roll; 0 before any calculation.
     */
    fun getRote(): Float {
        return rotate
    }

    /**
     * Codes: 0 is roll above 25, 1 roll below -25, 2 pitch below -25, 3 pitch above 25, and 4
     * neither beyond the threshold.
     */
    interface SensorChangeListener {
        fun onDirectionChanged(direction: Int)
    }

    companion object {
        /**
         * One redirect shared by all instances and passed to each PatchProxy call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
