/*
 * Holds a device ID with its error code and the source it came from. Equality and hashCode cover
 * all three fields, so the same ID found in two different sources is not equal.
 */
package app.deviceid

internal class DidData(val did: String, val error: ErrorCode, val source: DidSource) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DidData) return false

        if (did != other.did) return false
        if (error != other.error) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var result = did.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "DidData(did=" + this.did + ", err=" + this.error + ", src=" + this.source + ')'
    }

}
