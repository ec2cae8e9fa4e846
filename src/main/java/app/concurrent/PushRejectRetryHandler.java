/*
 * Hands each task a ThreadPoolExecutor refuses, along with the executor, to a separate static
 * method, so the rejection policy is decided entirely outside this class.
 */
package app.concurrent;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class PushRejectRetryHandler implements RejectedExecutionHandler {
   public PushRejectRetryHandler() {
   }

   @Override
   public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
      com.meizu.cloud.pushsdk.j.b.c(runnable, executor);
   }
}
