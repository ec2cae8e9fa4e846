package com.syronix.dynamic.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syronix.dynamic.utils.LogUtil

/**
 * 监听所在Activity的Destroy事件,释放对应模块的监听
 */
class QuaneMexManagerAddActivityLifecycleObserverClosure(private val moduleName: String) : DefaultLifecycleObserver {

    /**
     * Both calls act on shared QuaneMexManager state, so destroying one Activity clears the
     * lifecycle observer held for every module.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        //回收监听对象
        QuaneMexManager.mLifecycleObserver?.clear()
        QuaneMexManager.releaseListener(moduleName)
        // Logged after release so the line shows whether the map entry for this module is gone.
        LogUtil.log("addActivityLifecycle onDestroy: listener=${QuaneMexManager.mListenerMap[moduleName]}")
    }
}
