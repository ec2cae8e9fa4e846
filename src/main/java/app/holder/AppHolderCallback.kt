package app.holder

/**
 * A piece of work handed to a holder screen that runs it once with [call].
 */
interface AppHolderCallback {
    fun call()
}
