package com.baidu.speech;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu speech SDK's engine factory (not served; the recognizer is a native
 * engine that is not rebuilt here). The engine it makes has no recognizer: "asr.start" ends the
 * round at once with an "asr.finish" error (engine not present) and "asr.exit"; "asr.stop" and
 * "asr.cancel" end a round still running with "asr.exit". Each round sends "asr.exit" once.
 */
public final class EventManagerFactory {
    /** The error that a start reports: the recognition engine is missing. */
    public static final int ERROR_NO_ENGINE = 9;

    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String type) {
        return new NoEngineManager();
    }

    private static final class NoEngineManager implements EventManager {
        private final List<EventListener> listeners = new ArrayList<>();
        private boolean running;

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                running = true;
                dispatch("asr.finish", "{\"error\":" + ERROR_NO_ENGINE + ",\"sub_error\":" + ERROR_NO_ENGINE
                        + ",\"desc\":\"speech engine not present\"}");
                exit();
            } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
                exit();
            }
        }

        private void exit() {
            if (running) {
                running = false;
                dispatch("asr.exit", "{}");
            }
        }

        private void dispatch(String event, String params) {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onEvent(event, params, null, 0, 0);
            }
        }
    }
}
