/*
 * Presents a CustomScheduledThreadPool as a ScheduledExecutorService whose task methods forward to
 * that pool and whose lifecycle methods leave it alone. Unless PatchProxy answers, each execute,
 * submit, schedule and invoke call goes straight to the delegate, so the pool's decorateTask and
 * afterExecute handling applies to work sent this way. Shutdown and termination calls never reach
 * the pool, and this view reports itself running.
 */
package app.scheduler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledExecutorDelegate implements ScheduledExecutorService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CustomScheduledThreadPool delegate;

    @Override
    public final boolean isShutdown() {
        // Fixed at false regardless of the delegate's own state.
        return false;
    }

    @Override
    public final boolean isTerminated() {
        return false;
    }

    public ScheduledExecutorDelegate(CustomScheduledThreadPool customScheduledThreadPool) {
        this.delegate = customScheduledThreadPool;
    }

    @Override
    public final void execute(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10495, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            // The pool schedules this with zero delay and passes the Runnable to decorateTask,
            // where a flagged MarkedRunnable is wrapped and its failure rethrown after it runs.
            this.delegate.execute(runnable);
        }
    }

    @Override
    public final <T> Future<T> submit(Runnable runnable, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable, t}, this, changeQuickRedirect, false, 10489, new Class[]{Runnable.class, Object.class}, Future.class);
        if (proxy.isSupported) {
            return (Future) proxy.result;
        }
        // The pool turns the runnable and result into a Callable, so this task is never wrapped
        // and its failures stay in the returned Future.
        return this.delegate.submit(runnable, t);
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final <T> Future<T> submit(Callable<T> callable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callable}, this, changeQuickRedirect, false, 10488, new Class[]{Callable.class}, Future.class);
        if (proxy.isSupported) {
            return (Future) proxy.result;
        }
        // decorateTask is not overridden for Callables, so their exceptions surface only through
        // get on the returned Future.
        return this.delegate.submit(callable);
    }

    @Override
    public final List<Runnable> shutdownNow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10487, new Class[0], List.class);
        // Returns a fresh empty list; no task is removed from the pool or interrupted.
        return proxy.isSupported ? (List) proxy.result : new ArrayList();
    }

    @Override
    public final ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable, new Long(initialDelay), new Long(period), timeUnit}, this, changeQuickRedirect, false, 10485, new Class[]{Runnable.class, Long.TYPE, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        if (proxy.isSupported) {
            return (ScheduledFuture) proxy.result;
        }
        // Repeats until the task throws or is cancelled; a flagged runnable is wrapped, so a throw
        // ends the repetition and afterExecute rethrows it.
        return this.delegate.scheduleAtFixedRate(runnable, initialDelay, period, timeUnit);
    }

    @Override
    public final ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable, new Long(initialDelay), new Long(delay), timeUnit}, this, changeQuickRedirect, false, 10486, new Class[]{Runnable.class, Long.TYPE, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        if (proxy.isSupported) {
            return (ScheduledFuture) proxy.result;
        }
        // The next run starts the given delay after the previous run ends; for example, a 2-second
        // run with a 1-second delay repeats every 3 seconds.
        return this.delegate.scheduleWithFixedDelay(runnable, initialDelay, delay, timeUnit);
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection) throws InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, this, changeQuickRedirect, false, 10491, new Class[]{Collection.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Each Callable is wrapped in a task that is not a ShutdownAwareTask, so none is flagged,
        // and the futures come back in the collection's iteration order.
        return this.delegate.invokeAll(collection);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        // Returns false at once without waiting, whatever the timeout.
        return false;
    }

    @Override
    public final ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable, new Long(delay), timeUnit}, this, changeQuickRedirect, false, 10483, new Class[]{Runnable.class, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        if (proxy.isSupported) {
            return (ScheduledFuture) proxy.result;
        }
        // A delay of zero or less runs the task as soon as a worker is free.
        return this.delegate.schedule(runnable, delay, timeUnit);
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10490, new Class[]{Runnable.class}, Future.class);
        if (proxy.isSupported) {
            return (Future) proxy.result;
        }
        // This goes through the Runnable decorateTask, so a flagged MarkedRunnable is wrapped;
        // CancelAwareExecutor.submit passes an unflagged one, which stays unwrapped.
        return this.delegate.submit(runnable);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> collection) throws InterruptedException, ExecutionException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, this, changeQuickRedirect, false, 10493, new Class[]{Collection.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Returns one Callable's result that completed without throwing and cancels the rest; an
        // empty collection throws IllegalArgumentException.
        return (T) this.delegate.invokeAny(collection);
    }

    @Override
    public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit timeUnit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callable, new Long(delay), timeUnit}, this, changeQuickRedirect, false, 10484, new Class[]{Callable.class, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        if (proxy.isSupported) {
            return (ScheduledFuture) proxy.result;
        }
        // This Callable overload is never wrapped, so the value or exception is read from the
        // returned ScheduledFuture.
        return this.delegate.schedule(callable, delay, timeUnit);
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection, new Long(timeout), timeUnit}, this, changeQuickRedirect, false, 10492, new Class[]{Collection.class, Long.TYPE, TimeUnit.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Tasks still unfinished when the timeout expires are cancelled and returned as cancelled
        // futures.
        return this.delegate.invokeAll(collection, timeout, timeUnit);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection, new Long(timeout), timeUnit}, this, changeQuickRedirect, false, 10494, new Class[]{Collection.class, Long.TYPE, TimeUnit.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Throws TimeoutException if no Callable succeeds before the timeout.
        return (T) this.delegate.invokeAny(collection, timeout, timeUnit);
    }
}
