package com.baidu.homework.zybloginunion.file;

import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The union-login token kept in a file that a subclass names ({@link #getCacheFile()}), so that
 * the login's classes share it. An empty or missing file means no token.
 */
public abstract class TokenFileCache {

    /** The file the token is kept in; null when there is none to use. */
    public abstract File getCacheFile();

    public void writeToken(String token) {
        writeContent(token, true);
    }

    /** The stored token, or null when none is stored or the file can't be read. */
    public String readToken() {
        File file = getCacheFile();
        if (file == null || !file.isFile() || file.length() == 0) {
            return null;
        }
        byte[] bytes = FileUtils.readFile(file);
        if (bytes == null) {
            return null;
        }
        String token = new String(bytes, StandardCharsets.UTF_8).trim();
        return token.isEmpty() ? null : token;
    }

    public boolean hasToken() {
        return readToken() != null;
    }

    /**
     * Writes the content to the cache file, replacing what it held when overwrite is true and
     * appending otherwise; null content writes nothing, so with overwrite it empties the file.
     * False when the file can't be written.
     */
    public boolean writeContent(String content, boolean overwrite) {
        File file = getCacheFile();
        if (file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, !overwrite);
            if (content != null) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
