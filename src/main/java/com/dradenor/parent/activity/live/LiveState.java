package com.dradenor.parent.activity.live;

import androidx.room.t_2;
import androidx.room.u_2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * Process-wide live state holder. The state starts at 1, and the initialized flag records whether
 * a real value has been stored.
 */
public final class LiveState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LiveState INSTANCE;
    /** INSTANCE under the name part of the callers use. */
    public static final LiveState instance;
    public static final Lazy firstLazy;
    public static volatile int liveState;
    public static final Lazy secondLazy;
    public static final AtomicBoolean initialized;

    /** The live tab stays hidden while the live-course entry switch reads 1 (its state until the server answers). */
    public static boolean isLiveTabHidden() {
        return liveState == 1;
    }

    /** Asks the server for the live-course entry switch off the main thread (ZhiBoFilterRequest stores it). */
    public static void initLiveAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ZhiBoFilterRequest().requestZhiBoFilter();
            }
        }, "LiveStateInit").start();
    }

    // Stores the new state and marks it as set
    public static final void updateState(LiveState instance, int state) {
        if (PatchProxy.proxy(new Object[]{instance, new Integer(state)}, null, changeQuickRedirect, true, 20679, new Class[]{LiveState.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, instance, changeQuickRedirect, false, 20674, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Volatile write so readers on other threads see the new state; the flag is set after the
        // state is written.
        liveState = state;
        initialized.set(true);
    }

    static {
        LiveState liveState2 = new LiveState();
        INSTANCE = liveState2;
        instance = liveState2;
        // Both lazy values are created here but built only on first access.
        firstLazy = LazyKt.lazy(new t_2(4));
        liveState = 1;
        secondLazy = LazyKt.lazy(new u_2(1));
        initialized = new AtomicBoolean(false);
    }
}
