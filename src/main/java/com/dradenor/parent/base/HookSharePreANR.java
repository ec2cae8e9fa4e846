/*
 * Replaces the callback of the main thread's ActivityThread handler by reflection, so that chosen
 * lifecycle messages first call SpHelper.beforeSpBlock with the message's name. The path runs from
 * currentActivityThread() to its private mH handler, then sets Handler's mCallback to a new
 * SpCompatCallback. The callback always returns false, so Handler still passes each message on to
 * mH's own handling, and the hook only adds a step before it. A callback already in mCallback is
 * replaced, not chained. The hook applies only on API 23 to 25, and it must run on a process whose
 * ActivityThread already exists.
 */
package com.dradenor.parent.base;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.common.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @className: HookSharePreANR
 * @packageName: com.dradenor.parent.base
 * @description: SharedPreference ANR hook拦截
 */
public final class HookSharePreANR {


    public static final HookSharePreANR INSTANCE = new HookSharePreANR();
    private static final Logger log = Logger.getLogger("HookSharePreANR");

    private HookSharePreANR() {
    }

    public final Logger getLog$app_patriarchRelease() {
        return log;
    }

    public final void hookHandlerCallback() {
        // SDK_INT below 23, or 26 and above, returns without hooking, so only 23, 24 and 25 are
        // patched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }

        try {
            Class class_ActivityThread = Class.forName("android.app.ActivityThread");
            if (class_ActivityThread != null) {
                Method method_currentActivityThread = class_ActivityThread.getDeclaredMethod("currentActivityThread");
                if (method_currentActivityThread != null) {
                    // currentActivityThread is static, so it is invoked with a null receiver; a
                    // null result skips the hook.
                    Object activityObj = method_currentActivityThread.invoke(null);
                    if (activityObj != null) {
                        Field field_mH = class_ActivityThread.getDeclaredField("mH");
                        if (field_mH != null) {
                            // mH is private, so access is opened before reading it from the
                            // ActivityThread instance.
                            field_mH.setAccessible(true);
                            Object obj_mHandler = field_mH.get(activityObj);

                            if (obj_mHandler instanceof Handler) {

                                Handler handler = (Handler) obj_mHandler;
                                {
                                    // mCallback is declared on Handler itself, so it is looked up
                                    // on Handler.class and not on the runtime class of mH.
                                    Field field_mCallback = Handler.class.getDeclaredField("mCallback");
                                    if (field_mCallback != null) {
                                        field_mCallback.setAccessible(true);

                                        SpCompatCallback callback = new SpCompatCallback();
                                        // From here on, each message the main looper gives to mH
                                        // passes through SpCompatCallback first.
                                        field_mCallback.set(handler, callback);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            log.info("hook success");
        } catch (Throwable e) {
            // Setting the field is the last step, so any earlier reflection failure is only
            // printed and leaves the handler unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Maps the listed message codes to names and calls SpHelper.beforeSpBlock with that name
     * before the handler deals with the message. For example, what 104 leads to
     * beforeSpBlock("STOP_ACTIVITY_HIDE"), and a code not listed leads to no call.
     */
    @SuppressWarnings("JavadocReference")
    public static final class SpCompatCallback implements Handler.Callback {
        public static final Companion Companion = new Companion(null);
        private static final int PAUSE_ACTIVITY = 101;
        private static final int PAUSE_ACTIVITY_FINISHING = 102;
        private static final int STOP_ACTIVITY_SHOW = 103;
        private static final int STOP_ACTIVITY_HIDE = 104;
        private static final int SERVICE_ARGS = 115;
        private static final int STOP_SERVICE = 116;
        private static final int SLEEPING = 137;

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101: //ActivityThread.H.PAUSE_ACTIVITY
                    SpHelper.INSTANCE.beforeSpBlock("PAUSE_ACTIVITY");
                    break;
                case 102: //ActivityThread.H.PAUSE_ACTIVITY_FINISHING
                    SpHelper.INSTANCE.beforeSpBlock("PAUSE_ACTIVITY_FINISHING");
                    break;
                case 103: //ActivityThread.H.STOP_ACTIVITY_SHOW
                    SpHelper.INSTANCE.beforeSpBlock("STOP_ACTIVITY_SHOW");
                    break;
                case 104: //ActivityThread.H.STOP_ACTIVITY_HIDE
                    SpHelper.INSTANCE.beforeSpBlock("STOP_ACTIVITY_HIDE");
                    break;
                case SERVICE_ARGS:
                    SpHelper.INSTANCE.beforeSpBlock("SERVICE_ARGS");
                    break;
                case STOP_SERVICE: //ActivityThread.H.STOP_SERVICE
                    SpHelper.INSTANCE.beforeSpBlock("STOP_SERVICE");
                    break;
                case SLEEPING:
                    SpHelper.INSTANCE.beforeSpBlock("SLEEPING");
                    break;
            }
            // Returning false tells Handler the message was not consumed, so mH's handleMessage
            // still runs after the SpHelper call.
            return false;
        }

        /**
         * Has no members of its own; the static Companion instance is built through the marker
         * constructor with null.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }
}
