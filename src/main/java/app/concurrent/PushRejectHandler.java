/*
 * Forwards every task the executor rejects, together with that executor, to a static method in
 * another package; no rejection logic of its own lives here.
 */
package app.concurrent;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class PushRejectHandler implements RejectedExecutionHandler {
   public PushRejectHandler() {
   }

   @Override
   public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
      com.meizu.cloud.pushsdk.j.a_2.b(runnable, executor);
   }
}
