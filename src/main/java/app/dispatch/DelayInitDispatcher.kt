package app.dispatch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.task.DelayTask

/**
 * Runs start-up tasks on the main thread after each one's delayMillis, counted from [start]. A
 * failing task is logged and does not stop the others.
 */
class DelayInitDispatcher(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val tasks = ArrayList<DelayTask>()

    fun addTask(task: DelayTask): DelayInitDispatcher {
        tasks.add(task)
        return this
    }

    fun start() {
        for (task in tasks) {
            handler.postDelayed({
                try {
                    task.run()
                } catch (e: Throwable) {
                    Log.e("DelayInitDispatcher", "delayed task " + task.name + " failed", e)
                }
            }, task.delayMillis)
        }
        tasks.clear()
    }
}
