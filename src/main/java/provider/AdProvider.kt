package provider

import java.util.concurrent.atomic.AtomicReference

/** An ad provider's cached value, which ActionHandler kind 14 hands out. */
class AdProvider {
    @JvmField val cache = AtomicReference<Any?>()
}
