package com.dradenor.parent.whole.base

/**
 * The app's provider for the whole-page search, registered once at start-up; before that, page
 * paths come back unchanged.
 */
object WholeBaseRegistry {
    @Volatile
    private var provider: IWholeBaseProvider? = null

    @JvmStatic
    fun register(provider: IWholeBaseProvider) {
        this.provider = provider
    }

    @JvmStatic
    fun getWWWUrl(path: String): String {
        return provider?.getWWWUrl(path) ?: path
    }
}
