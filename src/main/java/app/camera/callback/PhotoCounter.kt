package app.camera.callback

/**
 * How many photos the camera screen holds for each mode, by the mode's type; the screen adds
 * each photo it takes or picks and clears the count when it hands them on.
 */
class PhotoCounter {
    private val counts = HashMap<Int, Int>()

    @Synchronized
    fun getCount(modeType: Int): Int = counts[modeType] ?: 0

    @Synchronized
    fun add(modeType: Int, count: Int) {
        counts[modeType] = getCount(modeType) + count
    }

    @Synchronized
    fun clear() {
        counts.clear()
    }
}
