/*
 * Builds a named stat event with key/value params and sends it through StatsHub, dropping a share
 * of sends set by sampleRate. Events from create report every time. Events from the constructor
 * keep a rate of 1, so about one send in a hundred goes through.
 */
package app.stats

class StatEvent(private val eventName: String) {
    private var sampleRate = 1
    private val params = ArrayList<String>()

    companion object {
        @JvmStatic
        fun create(name: String): StatEvent {
            val event = StatEvent(name)
            event.sampleRate = 100
            return event
        }
    }

    // Keys and values are stored alternately; an existing key gets its value replaced.
    fun addParam(key: String, value: String?): StatEvent {
        // Empty keys and null values are ignored without notice, and the builder is still
        // returned.
        if (key.isNotEmpty() && value != null) {
            var i = 0
            while (i < params.size) {
                if (key == params[i]) {
                    // Keys sit at even indices, so i + 1 is the value slot for that key.
                    params[i + 1] = value
                    return this
                }
                i += 2
            }
            params.add(key)
            params.add(value)
        }
        return this
    }

    // sampleRate is a percentage; 100 always reports.
    fun send() {
        // E.g. at rate 1, random times 100 falls below 1 on about one call in a hundred.
        if (sampleRate == 100 || Math.random() * 100 < sampleRate) {
            StatsHub.instance.reportEvent(eventName, params.toTypedArray())
        }
    }

}
