/*
 * Keeps a stack of Android activities in a singleton, with the oldest at index 0 and the newest at
 * the end. pushActivity appends and popActivity removes an entry, while the finish methods only
 * call finish() and leave entries in place, so the stack shrinks only through popActivity.
 * currentActivity reads the last element, and the multi-finish methods pick activities by position
 * before finishing them.
 */
package com.dradenor.parent.activity.web.manager

import android.app.Activity
import java.util.ArrayList
import java.util.Stack

object WebActivityManager {
    /**
     * Stays null until the first push, and every reader treats null the same as an empty stack.
     */
    private var mStackAct: Stack<Activity?>? = null

    /**
     * description: push activity
     */
    fun pushActivity(act: Activity?) {
        if (mStackAct == null) {
            mStackAct = Stack()
        }
        // Duplicates are not checked, so pushing the same activity twice stores it twice.
        mStackAct?.add(act)
    }

    /**
     * description: pop activity
     */
    fun popActivity(act: Activity?) {
        if (act != null) {
            mStackAct?.remove(act)
        }
    }

    /**
     * description: 获取当前最顶部的Activity
     */
    fun currentActivity(): Activity? {
        var activity: Activity? = null
        if (mStackAct?.isNotEmpty() == true) {
            activity = mStackAct?.lastElement()
        }
        return activity
    }

    /**
     * description: finish activity
     */
    fun finishActivity(act: Activity?) {
        if (act != null) {
            act.finish()
        }
    }

    /**
     * description: 关闭管理中所有的Activity
     */
    fun finishAllActivity() {
        // Finishing an activity does not remove it here. Finished activities are taken off the
        // stack later through popActivity, so a copy is walked from the top down.
        mStackAct?.toList()?.asReversed()?.forEach { finishActivity(it) }
    }

    /**
     * description: 关闭距栈顶指定偏移位置的Activity
     */
    fun finishMultiActivity(a: Array<Int>?) {
        if (mStackAct == null || mStackAct?.isEmpty() == true || a.isNullOrEmpty()) {
            return
        }
        val actList: ArrayList<Activity?> = ArrayList(a.size)
        val actCount: Int = mStackAct!!.size
        for (arrayCount in a) {
            // Offsets count down from the top: with 5 activities, offset 0 gives index 4 and
            // offset 2 gives index 2.
            val actIndex: Int = actCount - 1 - arrayCount
            if (actIndex in 0..actCount) {
                actList.add(mStackAct!![actIndex])
            }
        }
        finishActivityList(actList)
    }

    /**
     * description: 关闭栈底起的前n个Activity，n不大于1时关闭当前Activity
     */
    fun finishMultiActivity(n: Int) {
        if (mStackAct == null || mStackAct?.isEmpty() == true) {
            return
        }
        if (n > 1) {
            val actCount: Int = mStackAct!!.size
            val start: Int = 0
            val end: Int = n
            val actList: ArrayList<Activity?> = ArrayList(n)
            // With 3 activities and n = 5, indexes 0 to 4 are tried but only 0, 1 and 2 are kept.
            for (index in start until end) {
                val actIndex: Int = index
                if (actIndex < actCount) {
                    actList.add(mStackAct!![actIndex])
                }
            }
            finishActivityList(actList)
        } else {
            finishActivity(currentActivity())
        }
    }

    /**
     * description: 关闭Activity列表中的Activity
     */
    private fun finishActivityList(actList: ArrayList<Activity?>) {
        for (activity in actList) {
            finishActivity(activity)
        }
    }
}
