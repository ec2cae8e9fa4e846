/*
 * Provides collection subclasses that report themselves as empty and return null from poll, while
 * add and remove are forwarded to a wrapped collection. HandlerBackedList also forwards size and
 * clear. Its clone hands pending work off: it copies the wrapped list, empties it, and runs the
 * copied Runnables on a Handler bound to the given looper.
 */
package workqueue

import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import task.Logger2
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 阻止sp awaiter
 */
 object WorkQueues {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val log: Logger2 = Logger2.create("SpWaitKiller")

    class SuppressedQueue<E>(private val workFinishers: ConcurrentLinkedQueue<E>) :
        ConcurrentLinkedQueue<E>() {

        override fun poll(): E? {
            // Code that drains this queue through poll receives nothing, so elements passed to add
            // remain in workFinishers.
            return null
        }

        // This counts the object's own elements, not the ones forwarded to workFinishers.
        override val size: Int
            get() = super.size

        override fun remove(element: E): Boolean {
            return workFinishers.remove(element)
        }

        override fun add(element: E): Boolean {
            return workFinishers.add(element)
        }

        override fun isEmpty(): Boolean {
            // Reports empty whatever workFinishers holds.
            return true
        }


    }

    class SuppressedLinkedList<E>(
        private val workFinishers: LinkedList<E>
    ) :
        LinkedList<E>() {
        override val size: Int
            get() = super.size

        /**
         * As in SuppressedQueue, draining through poll yields nothing.
         */
        override fun poll(): E? {
            return null
        }

        override fun remove(element: E): Boolean {
            return workFinishers.remove(element)
        }

        override fun add(element: E): Boolean {
            return workFinishers.add(element)
        }

        override fun removeAt(index: Int): E {
            return super.removeAt(index)
        }

        override fun isEmpty(): Boolean {
            return true
        }
    }

    /**
     * clone时把sWork中待执行的任务交给sHandler执行
     */
    class HandlerBackedList<T>(private val sWork: LinkedList<T>, looper: Looper) :
        LinkedList<T>() {
        private val sHandler: Handler = Handler(looper)

        override fun removeAt(index: Int): T {
            return super.removeAt(index)
        }

        /**
         * Unlike the other two classes, size here reflects the wrapped sWork, even though isEmpty
         * always returns true.
         */
        override val size: Int
            get() = sWork.size

        override fun add(element: T): Boolean {
            return sWork.add(element)
        }

        /**
         * For example, with two pending Runnables, both are copied, sWork is cleared, and one
         * posted task runs them in order on the looper. Items that are not Runnable are skipped,
         * and the caller always receives a new empty list.
         */
        override fun clone(): Any {
            val size = sWork.size
            if (size != 0) {
                val clone: Any = sWork.clone()
                val sWorkCopy = clone as? LinkedList<*>
                // sWorkCopy不应该为NULL
                sWork.clear()
                if (sWorkCopy != null) {
                    sHandler.post {
                        for (work in sWorkCopy) {
                            (work as? Runnable)?.run()
                        }
                    }
                }
            }
            return LinkedList<T>()
        }

        override fun clear() {
            sWork.clear()
        }

        override fun isEmpty(): Boolean {
            // Returns true even while sWork holds items and size is above zero.
            return true
        }
    }



}
