package app.startup2

/**
 * The host's config object that ServerEnvInitTask hands to the camera SDK at start
 * (AppConfigHolder.adConfig). The start only creates it; it has no settings of its own.
 */
class ItemAnimationHelper
