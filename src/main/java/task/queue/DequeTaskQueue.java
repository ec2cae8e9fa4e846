/*
 * Keeps pending tasks in a LinkedBlockingDeque and hands them out newest first. process wraps a
 * task in a PrioritizedFuture, drops any equal entry and appends the wrapper at the tail.
 * createTask takes from that same tail, so the most recently submitted or resubmitted task runs
 * next.
 */
package task.queue;

import androidx.annotation.GuardedBy;

import app.scheduler.LifecycleExecutor;

import cache.download.CacheDownloader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * LinkedBlockingDeque 实现任务队列,执行方式由尾部进行
 */
public final class DequeTaskQueue<N extends PrioritizedTask<N, Result>, Result> extends UpdateTask<N, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @GuardedBy("mLock")
    public final LinkedBlockingDeque<UpdateTask<N, Result>.PrioritizedFuture<N>> queue;

    public DequeTaskQueue(LifecycleExecutor scheduler, LifecycleExecutor mainScheduler) {
        super(scheduler, mainScheduler);
        queue = new LinkedBlockingDeque<>();
    }

    @Override
    public final UpdateTask<N, Result>.PrioritizedFuture<N> createTask() {
        // pollLast gives null when the deque is empty, so callers must handle having no task; a
        // Robust patch can return its own result instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10830, new Class[0], UpdateTask.PrioritizedFuture.class);
        return proxy.isSupported ? (UpdateTask.PrioritizedFuture) proxy.result : queue.pollLast();
    }

    @Override
    public final void process(CacheDownloader.DownloadTask t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 10831, new Class[]{PrioritizedTask.class}, Void.TYPE).isSupported) {
            return;
        }
        UpdateTask<N, Result>.PrioritizedFuture<N> priorityFuture = new PrioritizedFuture<>(t);
        // Removing first, by PrioritizedFuture equality, makes a resubmitted task move to the tail
        // rather than sit in the deque twice.
        queue.remove(priorityFuture);
        queue.offerLast(priorityFuture);
    }
}
