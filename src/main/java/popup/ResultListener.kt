package popup

/** Hears a popup panel's state: shown, hidden, its progress and its close. */
interface ResultListener {
    fun onShow()

    fun onHide()

    fun onProgress(progress: Int)

    fun onClose()
}
