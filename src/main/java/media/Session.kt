package media

/**
 * A playback session that posted tasks hand to the session listeners; the tasks hold its lock while
 * they notify.
 */
class Session
