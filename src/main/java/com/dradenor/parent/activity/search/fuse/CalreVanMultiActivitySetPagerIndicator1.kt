/*
 * Response listener that, on any response, even null, sets the award-application flag on the
 * search result held in the shared reference.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.Parentawardsapply
import kotlin.jvm.internal.Ref

class CalreVanMultiActivitySetPagerIndicator1(private val searchResult: Ref.ObjectRef<CalreVanResult?>) : NetRequest.ResponseListener<Parentawardsapply>() {

    override fun onResponse(value: Parentawardsapply?) {
        (searchResult.element as CalreVanResult).isParentawardsapply = true
    }

}
