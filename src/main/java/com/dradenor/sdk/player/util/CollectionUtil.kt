package com.dradenor.sdk.player.util

/**
 * Collection helpers of the player.
 */
object CollectionUtil {

    /**
     * A copy to iterate while listeners add or remove themselves from the original.
     */
    @JvmStatic
    fun <T> copyOf(source: Collection<T>?): List<T> {
        return if (source == null) emptyList() else ArrayList(source)
    }
}
