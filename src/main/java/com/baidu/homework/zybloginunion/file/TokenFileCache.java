package com.baidu.homework.zybloginunion.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The union-login token kept in a file that a subclass names ({@link #getCacheFile()}), so that
 * the apps sharing the login find it. An empty or missing file means no token.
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
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String token = new String(bytes, 0, read, StandardCharsets.UTF_8).trim();
            return token.isEmpty() ? null : token;
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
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
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
