/*
 * register scans an owner's class chain by reflection and adds a Receiver per annotated
 * one-parameter method to one static list, shared across threads under its own lock. post picks
 * the matching receivers from that list and hands each to deliver, which chooses a thread from the
 * ThreadMode and calls invoke. unregister drops every receiver of an owner, so owners should
 * unregister before they are discarded.
 */
package com.baidu.homework.eventbus.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.event.Event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The live module's event bus: objects register, and each of their @Subscribe methods gets the posted events
 * whose type its parameter takes (numbered events only with its code or eventType, where that is set), in the
 * order of the receivers' priority, on the thread its ThreadMode names. A posted number becomes an Event.
 */
public final class EventBusHelper {

    private static final String TAG = "EventBusHelper";
    /**
     * Every read and write takes this list's lock; register re-sorts it by descending priority and
     * unregister keeps that order.
     */
    private static final List<Receiver> receivers = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached pool for ASYNC receivers and for BACKGROUND ones posted from the main thread.
     */
    private static final ExecutorService background = Executors.newCachedThreadPool();

    private EventBusHelper() {
    }

    private static final class Receiver {
        final Object owner;
        final Method method;
        final Class<?> type;
        final Subscribe subscribe;

        Receiver(Object owner, Method method, Subscribe subscribe) {
            this.owner = owner;
            this.method = method;
            // register only builds receivers for one-parameter methods, so index 0 always exists.
            this.type = method.getParameterTypes()[0];
            this.subscribe = subscribe;
        }

        /**
         * Example: with code 5 and eventType unset, new Event(5, x) is taken and Event(6, x) is
         * not; an event that is not a CodeEvent is matched on its type alone.
         */
        boolean takes(Object event) {
            if (!type.isInstance(event)) {
                return false;
            }
            if (event instanceof CodeEvent) {
                int code = ((CodeEvent) event).getCode();
                if (subscribe.code() != -1 && subscribe.code() != code) {
                    return false;
                }
                return subscribe.eventType() == -1 || subscribe.eventType() == code;
            }
            return true;
        }
    }

    public static void register(Object owner) {
        // An owner that already holds a receiver is skipped, so a second register does not double
        // its deliveries.
        if (owner == null || isRegistered(owner)) {
            return;
        }
        List<Receiver> found = new ArrayList<>();
        // Walks the superclasses too, so annotated methods declared in a parent class also become
        // receivers.
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscribe s = m.getAnnotation(Subscribe.class);
                if (s != null && m.getParameterTypes().length == 1) {
                    // Allows private and package-private receivers to be invoked.
                    m.setAccessible(true);
                    found.add(new Receiver(owner, m, s));
                }
            }
        }
        synchronized (receivers) {
            receivers.addAll(found);
            // Collections.sort is stable, so receivers of equal priority keep registration order;
            // priority 10 runs before 0.
            Collections.sort(receivers, (a, b) -> b.subscribe.priority() - a.subscribe.priority());
        }
    }

    public static boolean isRegistered(Object owner) {
        synchronized (receivers) {
            for (Receiver r : receivers) {
                // Compared by identity, not equals.
                if (r.owner == owner) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void unregister(Object owner) {
        synchronized (receivers) {
            // Walks backwards so a removal does not shift the next element past the loop.
            for (int i = receivers.size() - 1; i >= 0; i--) {
                if (receivers.get(i).owner == owner) {
                    receivers.remove(i);
                }
            }
        }
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        // Matches are copied under the lock and delivered outside it, so a receiver may register,
        // unregister or post while being called.
        List<Receiver> targets = new ArrayList<>();
        synchronized (receivers) {
            for (Receiver r : receivers) {
                if (r.takes(event)) {
                    targets.add(r);
                }
            }
        }
        for (Receiver r : targets) {
            deliver(r, event);
        }
    }

    public static void post(int code) {
        // The data is null; Event extends CodeEvent, so receivers typed as CodeEvent, BusEvent,
        // EventMessage or Event with a matching or unset number all take it.
        post(new Event<Object>(code, null));
    }

    public static void postEvent(Object event) {
        post(event);
    }

    public static void sendEvent(int code) {
        post(code);
    }

    public static void postEventCode(int code) {
        post(code);
    }

    private static void deliver(final Receiver r, final Object event) {
        ThreadMode mode = r.subscribe.threadMode();
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        // A MAIN receiver posted from another thread is queued on the main looper and runs after
        // post returns.
        if (mode == ThreadMode.MAIN && !onMain) {
            mainHandler.post(() -> invoke(r, event));
        } else if (mode == ThreadMode.ASYNC || (mode == ThreadMode.BACKGROUND && onMain)) {
            // ASYNC always goes to the pool; BACKGROUND only when posted from the main thread.
            background.execute(() -> invoke(r, event));
        } else {
            // Everything else, including POSTING, runs inline on the poster's thread before post
            // returns.
            invoke(r, event);
        }
    }

    /**
     * These two exceptions are logged rather than rethrown, so one failing receiver does not stop
     * the others; the second logs the receiver's own exception.
     */
    private static void invoke(Receiver r, Object event) {
        try {
            r.method.invoke(r.owner, event);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + r.method, e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "receiver failed: " + r.method, e.getCause());
        }
    }
}
