package com.syronix.camel.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/**
 * Caches the first successfully fetched full sensor list so repeated
 * [getDefaultSensor] calls do not query SensorManager over and over.
 */
class CachedSensorProvider(private val context: Context) : ISensorProvider {

    /**
     * Volatile so a list cached by one thread is seen by others; racing first calls may each query
     * SensorManager once.
     */
    @Volatile
    private var sensorList: List<Sensor>? = null

    override fun getDefaultSensor(type: Int): Sensor? {
        return try {
            var cached = sensorList
            // A null result (no SensorManager) is not cached, so the next call retries.
            if (cached == null) {
                val sensorManager =
                    context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
                cached = sensorManager?.getSensorList(Sensor.TYPE_ALL)
            }
            sensorList = cached
            cached?.firstOrNull { it.type == type }
        } catch (_: Throwable) {
            null
        }
    }
}
