/*
 * Keeps pending tasks in a PriorityBlockingQueue so they come out by priority rather than by
 * arrival. process wraps a task in a PrioritizedFuture, drops any equal entry and offers the
 * wrapper again. createTask polls the head, which is the least element by PrioritizedFuture's
 * compareTo.
 */
package task.queue;

import androidx.annotation.GuardedBy;

import app.scheduler.LifecycleExecutor;

import cache.download.CacheDownloader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 带有优先级的任务队列
 */
public final class PriorityTaskQueue<N extends PrioritizedTask<N, Result>, Result>
        extends UpdateTask<N, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @GuardedBy("mLock")
    public final PriorityBlockingQueue<UpdateTask<N, Result>.PrioritizedFuture<N>> queue;

    public PriorityTaskQueue(LifecycleExecutor scheduler, LifecycleExecutor mainScheduler) {
        super(scheduler, mainScheduler);
        queue = new PriorityBlockingQueue<>();
    }

    @Override
    public final UpdateTask<N, Result>.PrioritizedFuture<N> createTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10825, new Class[0], UpdateTask.PrioritizedFuture.class);
        // poll yields null on an empty queue, and entries that compare equal come out in no
        // guaranteed order.
        return proxy.isSupported ? (UpdateTask.PrioritizedFuture) proxy.result : queue.poll();
    }

    @Override
    public final void process(CacheDownloader.DownloadTask t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 10826, new Class[]{PrioritizedTask.class}, Void.TYPE).isSupported) {
            return;
        }
        UpdateTask<N, Result>.PrioritizedFuture<N> priorityFuture = new PrioritizedFuture<>(t);
        // Removing before offering lets a resubmitted task be placed by its current priority
        // instead of being queued twice; the queue is unbounded, so offer never refuses.
        queue.remove(priorityFuture);
        queue.offer(priorityFuture);
    }
}
