/*
 * Holds the event names that GameDownloadController logs through Analytics for the data-use
 * prompt, the download outcome and the unzip outcome; each value equals its field name.
 */
package com.dradenor.parent.explain.utils;

public class Events {

    public static String EXPLAIN_GAME_DOWNLOAD = "EXPLAIN_GAME_DOWNLOAD";

    public static String EXPLAIN_GAME_DOWNLOAD_NOTE_SHOW = "EXPLAIN_GAME_DOWNLOAD_NOTE_SHOW";

    public static String EXPLAIN_GAME_DOWNLOAD_NOTE_CLICK_BACK = "EXPLAIN_GAME_DOWNLOAD_NOTE_CLICK_BACK";

    public static String EXPLAIN_GAME_DOWNLOAD_NOTE_CLICK_CONTINUE = "EXPLAIN_GAME_DOWNLOAD_NOTE_CLICK_CONTINUE";

    public static String EXPLAIN_GAME_UNZIP = "EXPLAIN_GAME_UNZIP";

}
