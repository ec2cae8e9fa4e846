/*
 * Adapts an ExecutorService to the plain Executor interface by forwarding each execute call
 * unchanged to the wrapped service.
 */
package app.network;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DelegatingExecutor implements Executor {
    public final ExecutorService delegate;
    public DelegatingExecutor(ExecutorService e) { delegate = e; }
    @Override public final void execute(Runnable command) { delegate.execute(command); }
}
