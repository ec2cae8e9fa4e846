package admodel

/**
 * How a feed ad position shows: not yet shown, as a single ad, or as the main or the second ad of a
 * double (two-ad) row.
 */
enum class AdDisplayMode {
    NONE,
    ONE,
    DOUBLE_MAIN,
    DOUBLE_SUB
}
