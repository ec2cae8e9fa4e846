package adextra

/**
 * The interaction settings that a CSJ feed request carries (AdSlot.Builder.n): whether the
 * interaction is on, its parameters, its source id and its size in dp.
 */
class FunctionItem {
    var enabled: Boolean = false
    var params: HashMap<String, Any?> = HashMap()
    var sourceId: String = ""
    var width: Float = 0f
    var height: Float = 0f
}
