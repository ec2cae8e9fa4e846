package com.syronix.cache.strategy;

/**
 * How a cached web container treats the web view's HTTP cache: NORMAL follows the responses'
 * cache headers, FORCE takes whatever is cached (even stale) before going to the network, and
 * NO_CACHE always loads from the network.
 */
public enum CacheStrategy {
    NORMAL,
    FORCE,
    NO_CACHE
}
