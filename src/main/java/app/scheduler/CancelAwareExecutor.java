/*
 * Adapts a ScheduledExecutorService to TaskSubmitter by wrapping every task in a MarkedRunnable
 * before handing it on. execute marks its wrapper as cancel-on-shutdown and submit does not;
 * CustomScheduledThreadPool.decorateTask reads that flag to decide whether a failure is rethrown
 * after the task runs, when the scheduler is that pool or a ScheduledExecutorDelegate over it.
 * While a wrapper runs, runningFlag reads true on that worker thread.
 */
package app.scheduler;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public final class CancelAwareExecutor implements TaskSubmitter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ScheduledExecutorService scheduler;
    /**
     * One flag is shared by all of this executor's wrappers, but its value is per thread, so tasks
     * on different workers never see each other's value.
     */
    public final BooleanThreadLocal runningFlag = new BooleanThreadLocal();

    public CancelAwareExecutor(ScheduledExecutorService scheduledExecutorService) {
        this.scheduler = scheduledExecutorService;
    }

    @Override
    public final boolean cancel(Future<?> future) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{future}, this, changeQuickRedirect, false, 10444, new Class[]{Future.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An already cancelled future reports success without a second cancel call; cancel(false)
        // leaves a running task uninterrupted and returns false once the task has completed.
        if (future.isCancelled()) {
            return true;
        }
        return future.cancel(false);
    }

    @Override
    public final void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10440, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        MarkedRunnable wrapped = new MarkedRunnable(runnable);
        this.scheduler.execute(wrapped);
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10447, new Class[]{Runnable.class}, Future.class);
        if (result.isSupported) {
            return (Future) result.result;
        }
        // The int argument only selects the unflagged constructor, and its value is ignored.
        MarkedRunnable wrapped = new MarkedRunnable(runnable, 0);
        return this.scheduler.submit(wrapped);
    }

    public final class MarkedRunnable implements Runnable, ShutdownAwareTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final boolean cancelOnShutdown;
        public final Runnable task;

        public MarkedRunnable(Runnable runnable) {
            this.task = runnable;
            this.cancelOnShutdown = true;
        }

        // Unflagged variant, used by submit().
        public MarkedRunnable(Runnable runnable, int i) {
            this.task = runnable;
            this.cancelOnShutdown = false;
        }

        @Override
        public final boolean isCancelOnShutdown() {
            return this.cancelOnShutdown;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            // Equality compares the wrapped task by identity and ignores the flag, so wrappers
            // from execute and submit around the same Runnable are equal; hashCode follows the
            // task to match.
            return (obj instanceof MarkedRunnable) && this.task == ((MarkedRunnable) obj).task;
        }

        @Override
        public final int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10457, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return this.task.hashCode();
        }

        @Override
        public final void run() {
            BooleanThreadLocal flag = CancelAwareExecutor.this.runningFlag;
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10456, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The finally block restores false even when the task throws, so the thread does not
            // carry a stale true into its next task.
            flag.set(true);
            try {
                this.task.run();
            } finally {
                flag.set(false);
            }
        }
    }
}
