/*
 * Both overrides fetch ThreadLocalRandom.current() on every call, so each calling thread uses its
 * own generator and the instance keeps no state.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

import app.randomcore.RandomBase

/**
 * [Random] source utilizing [ThreadLocalRandom.current].
 */
class ThreadLocalRandomSource : RandomBase() {
    override fun nextInt2(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun random(): Random = ThreadLocalRandom.current()
}
