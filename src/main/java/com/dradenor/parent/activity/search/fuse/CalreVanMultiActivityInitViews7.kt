/*
 * An Int callback that ignores its argument and returns Unit.
 */
package com.dradenor.parent.activity.search.fuse

object CalreVanMultiActivityInitViews7 : Function1<Int, Unit> {
    override fun invoke(p1: Int) {

    }

}
