package callback

/** The outcome of a load that a card waits on before it goes on: success or failure, no data. */
interface LoadCallback<T> {
    fun onSuccess()

    fun onFailed()
}
