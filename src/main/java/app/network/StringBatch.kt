/*
 * Gathers key-value strings and logs them as one analytics event called name, subject to
 * percentage sampling and a non-null NetworkConfig.config.
 */
package app.network

import app.stats2.Analytics

class StringBatch(val name: String) {

    /**
     * Keys sit at even indices with each value right after; repeated keys overwrite their value.
     */
    private val pairs = ArrayList<String?>()
    var sampleRate = 1

    fun put(k: String?, v: String?) {
        if (k.isNullOrEmpty() || v == null) {
            return
        }
        run {
            var i = 0
            while (i < pairs.size) {
                if (k == pairs[i]) {
                    pairs[i + 1] = v
                    return
                }
                i += 2
            }
        }
        pairs.add(k)
        pairs.add(v)
    }

    fun report() {
        // sampleRate is a percent: 0 never sends, 100 always, 30 sends when the draw is under 30.
        if (sampleRate == 0 || sampleRate != 100 && Math.random() * 100.0 >= sampleRate.toDouble()) {
            return
        }
        val buff = pairs.toTypedArray()
        val mayUrl = NetworkConfig.config
        if (mayUrl != null) {
            Analytics.logEvent(name, *buff)
        }
    }
}
