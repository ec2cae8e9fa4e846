package seekbar

/**
 * Class for representing seek bar segment.
 */
data class SeekBarSegment(
    val customText: String,
    val minValue: Float,
    val maxValue: Float
) {
    /**
     * Color is fixed and is not a constructor parameter, so the generated equals and copy ignore
     * it.
     */
    val color: Int = 0xFFFFFFFF.toInt()

    // color is part of the hash and the text form, in its place after customText
    override fun hashCode(): Int {
        var result = customText.hashCode()
        // Hash order is customText, color, minValue, maxValue. Color is constant, so it shifts
        // every hash equally.
        result = result * 31 + color
        result = result * 31 + minValue.hashCode()
        return result * 31 + maxValue.hashCode()
    }

    override fun toString(): String =
        "SeekBarSegment(customText=$customText, color=$color, minValue=$minValue, maxValue=$maxValue)"
}
