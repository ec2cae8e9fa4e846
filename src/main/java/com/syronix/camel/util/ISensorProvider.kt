package com.syronix.camel.util

import android.hardware.Sensor

/** Abstracts Android sensor lookups. */
interface ISensorProvider {
    /**
     * Returns null when no sensor of this type is available.
     */
    fun getDefaultSensor(type: Int): Sensor?
}
