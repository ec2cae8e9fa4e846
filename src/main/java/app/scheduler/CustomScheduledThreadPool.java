/*
 * A ScheduledThreadPoolExecutor that puts an extra wrapper around cancel-on-shutdown tasks and
 * rethrows their failures on the worker thread. decorateTask puts each Runnable whose
 * ShutdownAwareTask flag is true inside a WrappedScheduledFuture, which forwards every Future and
 * Delayed call to the pool's own task. afterExecute then receives that wrapper as the executed
 * task and reads its outcome through get. Unflagged runnables and all Callables keep the pool's
 * plain futures, so their failures stay inside the future.
 */
package app.scheduler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class CustomScheduledThreadPool extends ScheduledThreadPoolExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomScheduledThreadPool(int i, ThreadFactory threadFactory) {
        super(i, threadFactory);
    }

    @Override
    public final void afterExecute(Runnable runnable, Throwable th) {
        if (!PatchProxy.proxy(new Object[]{runnable, th}, this, changeQuickRedirect, false, 10459, new Class[]{Runnable.class, Throwable.class}, Void.TYPE).isSupported) {
            super.afterExecute(runnable, th);
            // A periodic task is done only after it throws or is cancelled, so a healthy repeating
            // task skips this block; a one-shot task is done once it has run, so get returns
            // without blocking.
            if (runnable instanceof WrappedScheduledFuture && ((WrappedScheduledFuture) runnable).isDone()) {
                try {
                    ((WrappedScheduledFuture) runnable).get();
                } catch (CancellationException ignored) {
                } catch (ExecutionException e) {
                    // For example, a flagged task that throws IllegalStateException makes get
                    // raise ExecutionException with that cause, and a RuntimeException wrapping it
                    // leaves afterExecute; the worker thread then ends and the pool starts a
                    // replacement. A cancelled task is ignored.
                    if (e.getCause() != null) {
                        throw new RuntimeException(e.getCause());
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    @Override
    public final <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> runnableScheduledFuture) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable, runnableScheduledFuture}, this, changeQuickRedirect, false, 10458, new Class[]{Runnable.class, RunnableScheduledFuture.class}, RunnableScheduledFuture.class);
        if (proxy.isSupported) {
            return (RunnableScheduledFuture) proxy.result;
        }
        // Flagged tasks are wrapped so afterExecute can surface their failures.
        if ((runnable instanceof ShutdownAwareTask) && ((ShutdownAwareTask) runnable).isCancelOnShutdown()) {
            // Only this Runnable overload is overridden, so work the pool schedules through the
            // Callable overload is never wrapped.
            return new WrappedScheduledFuture<>(runnableScheduledFuture);
        }
        return runnableScheduledFuture;
    }

    /**
     * Every method returns the inner future's answer, so the pool queues, runs and cancels the
     * wrapper as it would the inner task; afterExecute tests for this wrapper type.
     */
    public static final class WrappedScheduledFuture<V> implements RunnableScheduledFuture<V> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final RunnableScheduledFuture<V> future;

        public WrappedScheduledFuture(RunnableScheduledFuture<V> runnableScheduledFuture) {
            this.future = runnableScheduledFuture;
        }

        @Override
        public final long getDelay(TimeUnit timeUnit) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timeUnit}, this, changeQuickRedirect, false, 10461, new Class[]{TimeUnit.class}, Long.TYPE);
            if (proxy.isSupported) {
                return (Long) proxy.result;
            }
            return this.future.getDelay(timeUnit);
        }

        @Override
        public final void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10463, new Class[0], Void.TYPE).isSupported) {
                // The inner future records any exception in itself instead of throwing it, and
                // afterExecute retrieves it from there.
                this.future.run();
            }
        }

        @Override
        public final boolean isPeriodic() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10460, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return this.future.isPeriodic();
        }

        @Override
        public final int compareTo(Delayed obj) {
            // Two PatchProxy checks, one declared with an Object parameter and one with Delayed,
            // may answer before the inner future's compareTo decides the queue order.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10469, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            Delayed delayed = (Delayed) obj;
            PatchProxyResult delayedProxy = PatchProxy.proxy(new Object[]{delayed}, this, changeQuickRedirect, false, 10462, new Class[]{Delayed.class}, Integer.TYPE);
            if (!delayedProxy.isSupported) {
                return this.future.compareTo(delayed);
            }
            return ((Integer) delayedProxy.result).intValue();
        }

        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            // The flag is boxed as a Byte, 1 for true and 0 for false, for the PatchProxy call.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(mayInterruptIfRunning ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10464, new Class[]{Boolean.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return this.future.cancel(mayInterruptIfRunning);
        }

        @Override
        public final boolean isCancelled() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10465, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return this.future.isCancelled();
        }

        @Override
        public final boolean isDone() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10466, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return this.future.isDone();
        }

        @Override
        public final V get() throws ExecutionException, InterruptedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10467, new Class[0], Object.class);
            if (proxy.isSupported) {
                return (V) proxy.result;
            }
            return this.future.get();
        }

        @Override
        public final V get(long timeout, TimeUnit timeUnit) throws ExecutionException, InterruptedException, TimeoutException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeout), timeUnit}, this, changeQuickRedirect, false, 10468, new Class[]{Long.TYPE, TimeUnit.class}, Object.class);
            if (proxy.isSupported) {
                return (V) proxy.result;
            }
            return this.future.get(timeout, timeUnit);
        }
    }
}
