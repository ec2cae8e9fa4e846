/*
 * Static helpers that read text from a BufferedReader line by line, either collecting one block of
 * lines or skipping ahead to the first line matching a pattern, plus a plain holder for process
 * and thread data.
 */
package com.tencent.bugly.proguard;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LineReaderUtil {
    // Reads lines up to the first blank line or the end of the stream
    public static String readBlock(BufferedReader reader) throws IOException {
        String line;
        StringBuffer block = new StringBuffer();
        while (true) {
            line = reader.readLine();
            // Whitespace-only lines also end the block, and that line is consumed without being
            // appended.
            if (line == null || line.trim().length() <= 0) {
                return block.toString();
            }
            block.append(line + "\n");
        }
    }

    /**
     * Returns the first pattern, in argument order, that matches the whole line, paired with that
     * line; lines before it are consumed, and null means the stream ended first.
     */
    public static Object[] readUntilMatch(BufferedReader reader, Pattern... pattens) throws IOException {
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            for (Pattern patten : pattens) {
                Matcher matcher = patten.matcher(line);
                if (matcher.matches()) {
                    return new Object[]{patten, line};
                }
            }
        }
    }

    /**
     * Mutable holder whose threads map is created lazily, so it stays null until a thread is
     * added.
     */
    public static final class ProcessInfo {
        public long pid;
        public String name;
        public long startTime;
        public HashMap<String, String[]> threads;
    }
}
