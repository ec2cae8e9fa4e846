/*
 * Plain holder for one accelerometer sample's axes, timestamp and report options.
 */
package app.motion

data class AccData(

    val x: Float = 0F,

    val y: Float = 0F,

    val z: Float = 0F,

    val accTimeStamp: Long = System.currentTimeMillis(),


    val isOptimize: Boolean = false,

    val optimizeReportDelayTime: List<Int>? = null,

    val enableCtrMutex: Boolean = false
) {

}
