package routing;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.router.CacheDownPrioritizedTask;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the router's prioritized module downloads; counts the runnables that have not finished yet.
 */
public final class RouteV3PriorityTaskDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final AtomicInteger running = new AtomicInteger();

    /** Called when a runnable's completion step has run. */
    public void onRunnableFinished() {
        running.decrementAndGet();
    }

    /** One task's runnable; it counts as running from its creation until onRunnableFinished. */
    public static final class RunnableImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final CacheDownPrioritizedTask task;
        public final RouteV3PriorityTaskDelegate this$0;

        public RunnableImpl(RouteV3PriorityTaskDelegate delegate, CacheDownPrioritizedTask task) {
            this.this$0 = delegate;
            this.task = task;
            delegate.running.incrementAndGet();
        }
    }
}
