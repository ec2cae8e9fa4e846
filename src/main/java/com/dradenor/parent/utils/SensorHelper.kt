/*
 * Turns accelerometer and magnetic-field readings into a tilt direction code for a listener.
 * onResume registers this object for both sensors and onPause unregisters it. Each event that
 * onSensorChanged accepts replaces the stored reading of its sensor, then calculateOrientation
 * combines the two latest readings into orientation angles. The larger of pitch and roll decides
 * the code sent through SensorChangeListener, and that angle is kept for getRote.
 */
package com.dradenor.parent.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppEnvironment

/**
 * Function: 监听设备倾斜方向
 */
class SensorHelper: SensorEventListener {

    companion object {
        /**
         * When PatchProxy.proxy reports a call as supported through this field, each method that
         * starts with a PatchProxy.proxy check returns at once and skips its own body.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Receives 0 or 1 when a roll beyond 25 degrees dominates, 2 or 3 when a pitch beyond it
     * dominates, and 4 when the dominant angle stays within ±25 degrees.
     */
    interface SensorChangeListener{
        fun onSensorChange(orientation: Int)
    }

    private val mSensorManager: SensorManager = (AppEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)) as SensorManager

    /**
     * getDefaultSensor returns null on a device without that sensor.
     */
    private val mAccelerometer: Sensor? = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) //加速度 3轴
    private val mMagnetic: Sensor? = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) //磁场 3轴

    /**
     * Latest reading per sensor; both start as zeros and are replaced by the event's own values
     * array, not a copy, on each accepted event.
     */
    private var accelerometerValues: FloatArray = FloatArray(3)
    private var magneticFieldValues: FloatArray = FloatArray(3)

    /**
     * Reused by every calculation: mR is the 3x3 row-major rotation matrix, and mValues holds
     * azimuth, pitch and roll, first in radians, then overwritten in degrees.
     */
    private val mR: FloatArray = FloatArray(9)
    private val mValues: FloatArray = FloatArray(3)

    private var mSensorChangeListener: SensorChangeListener? = null

    /**
     * Threshold in degrees: the dominant angle must exceed it in magnitude to report a direction
     * instead of 4.
     */
    private val mOffSet = 25f // 角度偏移量

    /**
     * Time in milliseconds of the last accepted event, shared by both sensors.
     */
    private var mLastCallTime: Long = 0 // 上次更新时间

    /**
     * Signed dominant angle in degrees from the last calculation; 0 until the first one.
     */
    private var rotate: Float = 0f // 当前倾斜角度

    fun onResume() {
       if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29205, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
       try {
            // The catch swallows any exception from registration, so a failure leaves the helper
            // without updates and reports nothing.
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME); // 加速度
            mSensorManager.registerListener(this, mMagnetic, SensorManager.SENSOR_DELAY_GAME); // 磁场
        } catch (e: Exception) {
        } }

    fun onPause() {
       if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29206, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
       mSensorManager.unregisterListener(this) }

    fun setSensorChangeListener(sensorChangeListener: SensorChangeListener) {
       if (PatchProxy.proxy(arrayOf<Any?>(sensorChangeListener), this, changeQuickRedirect, false, 29207, arrayOf<Class<*>>(SensorChangeListener::class.java), Void.TYPE).isSupported) return
       // Only one listener is held; a later call replaces the earlier one.
       mSensorChangeListener = sensorChangeListener }

    override fun onSensorChanged(event: SensorEvent?) {
       if (PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 29208, arrayOf<Class<*>>(SensorEvent::class.java), Void.TYPE).isSupported) return
       val time = System.currentTimeMillis();

       // Drops any event less than 500 ms after the last accepted one, whatever its sensor; e.g.
       // events at 0, 300 and 600 ms: only 0 and 600 are processed.
       if (time - mLastCallTime < 500) return
       mLastCallTime = time;

        event?.let {
            when (it.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> {
                    accelerometerValues = it.values
                }
                Sensor.TYPE_MAGNETIC_FIELD -> {
                    magneticFieldValues = it.values
                }
            }
            // Runs after either sensor updates, so the other reading may be older or still all
            // zeros.
            calculateOrientation(accelerometerValues, magneticFieldValues)
        }
 }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private fun calculateOrientation(accelerometerValuesArray: FloatArray, magneticFieldValuesArray: FloatArray) {
       if (PatchProxy.proxy(arrayOf<Any?>(accelerometerValuesArray, magneticFieldValuesArray), this, changeQuickRedirect, false, 29209, arrayOf<Class<*>>(FloatArray::class.java, FloatArray::class.java), Void.TYPE).isSupported) return
       // Builds the rotation matrix from the gravity and geomagnetic vectors; no inclination
       // matrix is requested.
       SensorManager.getRotationMatrix(mR, null, accelerometerValuesArray, magneticFieldValuesArray)
        SensorManager.getOrientation(mR, mValues)

        // Converts radians to degrees; e.g. a pitch of -0.7 rad becomes about -40.1 degrees.
        mValues[0] = Math.toDegrees(mValues[0].toDouble()).toFloat()
        mValues[1] = Math.toDegrees(mValues[1].toDouble()).toFloat()
        mValues[2] = Math.toDegrees(mValues[2].toDouble()).toFloat()
        // 偏移角度
        if (Math.abs(mValues[1]) >= Math.abs(mValues[2])) {
            // Pitch branch, taken when |pitch| >= |roll|, ties included: pitch -40 with roll 10
            // reports 2, pitch 30 reports 3, and pitch 10 with roll 5 reports 4.
            if (mValues[1] < -mOffSet) {
                mSensorChangeListener?.onSensorChange(2)
            } else if (mValues[1] > mOffSet) {
                mSensorChangeListener?.onSensorChange(3)
            } else {
                mSensorChangeListener?.onSensorChange(4)
            }
            // Stores the signed pitch even when 4 was reported.
            rotate = mValues[1]
        } else {
            // Roll branch: roll 30 with pitch 5 reports 0, roll -30 reports 1, and pitch 10 with
            // roll -20 reports 4 because 20 is within the threshold.
            if (mValues[2] > mOffSet) {
                mSensorChangeListener?.onSensorChange(0)
            } else if (mValues[2] < -mOffSet) {
                mSensorChangeListener?.onSensorChange(1)
            } else {
                mSensorChangeListener?.onSensorChange(4)
            }
            rotate = mValues[2]
        }
    }

    /**
     * Returns the angle stored by the last calculation, not a fresh reading.
     */
    fun getRote(): Float {
        return rotate
    }

}
