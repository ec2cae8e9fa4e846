package app.lifecycle2

/**
 * Told when the app enters the foreground or the background; isAppRoot is true when the first
 * Activity of a cold start is the one that brought it there.
 */
abstract class ForegroundListener {
    open fun onForeground(isAppRoot: Boolean) {}

    open fun onBackground(isAppRoot: Boolean) {}
}
