/*
 * Keeps a lazily created stack of activities that callers push onto and remove from, and finishes
 * chosen activities counted from the top of that stack. finishAtPositions turns each position into
 * a stack index, collects the matching activities, then hands them to finishActivities, which
 * calls finishActivity on each one.
 */
package app.activitystack

import android.app.Activity
import java.util.ArrayList
import java.util.Stack

object ActivityStackManager {
    var activityStack: Stack<Activity>? = null

    /** The manager (it is one object); the web pages push themselves on create and leave on destroy. */
    @JvmStatic
    fun getInstance(): ActivityStackManager = this

    fun addActivityToStack(activity: Activity) {
        // The stack is created on the first push, so before any push the remove and finish calls
        // do nothing.
        val stack = activityStack ?: Stack<Activity>().also { activityStack = it }
        stack.push(activity)
    }

    fun removeActiviyFromStack(activity: Activity) {
        activityStack?.remove(activity)
    }

    fun finishActivity(activity: Activity?) {

        if (activity == null) return
        activity.finish()
    }

    fun finishActivities(activity: ArrayList<Activity>) {
        for (a in activity) {
            finishActivity(a)
        }
    }

    fun finishAtPositions(position: Array<Int>) {
        // 结束activity栈中从栈顶数起指定下标的activity
        val stack = activityStack
        if (stack == null || stack.isEmpty()) return
        if (position.isEmpty()) return

        val needFinishActivities = ArrayList<Activity>(position.size)
        val size = stack.size
        for(p in position) {
            // Positions count down from the top: with five activities, p = 0 gives index 4, the
            // newest, and p = 5 gives -1, which is skipped.
            val index = size -1 - p
            if (index >= 0 && index < size) {
                val a = stack.get(index)
                needFinishActivities.add(a)
            }
        }
        // Finishing does not pop anything; the stack only shrinks through removeActiviyFromStack.
        finishActivities(needFinishActivities)
    }
}
