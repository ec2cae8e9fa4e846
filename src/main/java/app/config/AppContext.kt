package app.config

/**
 * The application context holder under the name the fuse area helpers import: the same holder as
 * core.AppContext (its static context, set by the application's attach step).
 */
typealias AppContext = core.AppContext
