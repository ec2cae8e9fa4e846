/*
 * Process-wide holder of a list of handler threads and an atomic counter. The single instance is
 * reached through the nested holder class.
 */
package app.threadpool;

import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class HandlerThreadPool {
    public ArrayList<HandlerThread> threads;
    public AtomicInteger counter;

    public static final class InstanceHolder {
        /**
         * The static block runs once when InstanceHolder is first used, starting with an empty
         * list and zero.
         */
        public static final HandlerThreadPool INSTANCE;

        static {
            HandlerThreadPool pool = new HandlerThreadPool();
            pool.threads = new ArrayList<>();
            pool.counter = new AtomicInteger(0);
            INSTANCE = pool;
        }
    }
}
