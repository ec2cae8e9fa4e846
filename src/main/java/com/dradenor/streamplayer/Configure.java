/*
 * Holds process-wide streaming settings for video, audio and capture as public static fields that
 * other code reads and assigns directly. The fields are neither final nor volatile, so values
 * should be set before use, and a write on one thread is not guaranteed to be seen by another.
 */
package com.dradenor.streamplayer;

public class Configure {

    public static int videoBitrate = 0;
    public static int videoFps = 30;
    public static int audioBirtrate = 0;
    public static int videoWidth = 1280;
    public static int videoHeight = 720;

    public static boolean displayHud = false;
    public static boolean enableTracing = false;

    public static int videoStartBitrate = 1000;
    public static boolean enableVideo = true;
    /**
     * Codec choices are plain strings, so a misspelt name is not caught at compile time.
     */
    public static String videoCodec = "VP8";
    public static boolean hwCodec = true;
    public static boolean captureToTexture = true;

    public static boolean enableAudio = true;
    public static int audioStartBitrate = 32;
    public static String audioCodec = "OPUS";
    public static boolean disableBuiltInAEC = false;
    public static boolean disableBuiltInAGC = false;
    public static boolean disableBuiltInNS = false;
    public static boolean enableLevelControl = false;
    public static boolean useOpenSLES = false;
    public static boolean noAudioProcessing = false;
    public static boolean aecDump = false;

    public static boolean useCamera2 = false;
}
