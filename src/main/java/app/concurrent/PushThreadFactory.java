/*
 * Supplies an executor's threads by delegating each newThread call to a static factory method and
 * returning its thread unchanged.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

public final class PushThreadFactory implements ThreadFactory {
   public PushThreadFactory() {
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      return com.meizu.cloud.pushsdk.j.b.b(runnable);
   }
}
