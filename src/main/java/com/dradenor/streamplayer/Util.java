package com.dradenor.streamplayer;

import org.webrtc.Logging;

/** Logging of the stream players' room and session events, through the engine's log. */
final class Util {
    private Util() {
    }

    static void log(String tag, String message) {
        Logging.d(tag, message);
    }
}
