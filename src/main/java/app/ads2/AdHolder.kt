package app.ads2

/**
 * The kinds of splash slot that SplashAdManager lets into a load; a slot names its kind, and the
 * kind's id is the slot's hash.
 */
enum class AdHolder {
    FAST_TYPE;

    fun id(): Int = ordinal
}
