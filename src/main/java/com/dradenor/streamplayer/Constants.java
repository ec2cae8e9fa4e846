package com.dradenor.streamplayer;

import java.util.HashMap;

import org.webrtc.SessionDescription;

public class Constants {

    public enum PlayerError {
        INIT_ERROR,
        CONNECT_ERROR,
        DECODE_ERROR,
        MIC_PERMISSION_ERROR,
    }

    public enum PlayerState {
        NONE,
        INIT,
        START,
        CONNECTING,
        /**
         * ICE 连接已建立，但尚未开始播放，PLAYING 在其后。
         */
        CONNECTED,   // ICE 已经建立连接
        PLAYING,
        DISCONNECTED,
        STOP,
        CLOSE,
    }

    public enum ClientType {
        RECEIVE_ONLY,
        SEND_ONLY,
        SEND_AND_RECEIVE
    }

    public static class Stream {

        /**
         * These fields are package-private and are set only in the constructor; a Stream
         * identifies which peer connection an event belongs to.
         */
        String uid;
        String name;
        String roomId;
        /**
         * The type is a plain int whose values are not defined in this class.
         */
        int type;
        ClientType clientType;

        public Stream(String uid, String name, String roomId, int type, ClientType clientType) {
            this.uid = uid;
            this.name = name;
            this.roomId = roomId;
            this.type = type;
            this.clientType = clientType;
        }
    }

    /**
     * Peer connection events.
     */
    public static interface PeerConnectionEvents {

        /**
         * Callback fired once local SDP is created and set.
         */
        void onLocalDescription(final SessionDescription sdp, final Stream stream);

        /**
         * Callback fired once connection is established (IceConnectionState is
         * CONNECTED).
         */
        void onIceConnected(final Stream stream);

        /**
         * Callback fired once connection is closed (IceConnectionState is
         * DISCONNECTED).
         */
        void onIceDisconnected(final Stream stream);

        /**
         * Callback fired once connection is closed (IceConnectionState is
         * FAILED).
         */
        void onIceConnectionFailed(final Stream stream);

        /**
         * Callback fired when the IceConnectionState changes.
         */
        void onIceStateChange(final int state, final Stream stream);

        /**
         * Delivers a captured frame together with its width and height; the byte layout is not
         * defined here.
         */
        void onScreenshot(int width, int height, byte[] bytes);

        /**
         * stream create or stat change
         */
        void onStreamAdd(final Stream stream, final String streamId);

        /**
         * This is the counterpart of onStreamAdd and receives the same stream and streamId pair.
         */
        void onStreamRemove(final Stream stream, final String streamId);

        /**
         * Callback fired once factory is created.
         */
        void onFactoryCreated();

        /**
         * Callback fired once peer connection statistics is ready.
         */
        void onAudioStatitcs(final HashMap<String, String> stats);

        /**
         * Reports an error code together with a message; the codes are plain ints, not PlayerError
         * values.
         */
        void onPeerConnectionError(final int errorCode, final String error);
    }
}
