/*
 * Holds one optional bottom-container event delegate and drops the reference on destroy.
 */
package com.homework.handwriting.delegate

class HandwritingManagerDelegate {
    /**
     * 搜索结果等代理的事件
     */
    var bottomContainerEventDelegate: IBottomContainerEventDelegate? = null

    fun onDestroy() {
        bottomContainerEventDelegate = null
    }
}
