package locator

/**
 * Settings of the service locator, handed to its registry when the registry is made; the
 * locator builds the default one on first use.
 */
class RouterConfig private constructor() {

    /** Builds the default settings. */
    class Default {
        fun build(): RouterConfig = RouterConfig()
    }
}
