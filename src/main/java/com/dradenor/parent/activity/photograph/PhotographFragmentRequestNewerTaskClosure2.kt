package com.dradenor.parent.activity.photograph

import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d

class PhotographFragmentRequestNewerTaskClosure2 : c.b_2() {

    /**
     * Errors are dropped, so the entry views keep their current state.
     */
    override fun onErrorResponse(error: d) {
        // Errors of the newer task request are ignored
    }

}
