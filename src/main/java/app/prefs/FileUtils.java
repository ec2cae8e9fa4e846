package app.prefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import com.baidu.homework.common.utils.FileUriUtils;

public final class FileUtils {

    /** Copies everything the input gives to the output; neither stream is closed. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    /** True while external storage is mounted, so there is somewhere to write photos and downloads. */
    public static boolean isStorageAvailable() {
        return FileUriUtils.isExternalStorageAvailable();
    }

    /** Makes the directory (and its parents) where it does not exist yet. */
    public static void ensureDirectory(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The gzip data unpacked; data that is no gzip stream gives no bytes. */
    public static byte[] gunzip(byte[] data) {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** A result's photo is cleared: the file goes where it exists; null or a missing file is left alone. */
    public static void process(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** The whole content of the file; empty when it can't be read. */
    public static byte[] readBytes(File file) {
        byte[] content = com.baidu.homework.common.utils.FileUtils.readFile(file);
        return content != null ? content : new byte[0];
    }

    /** Writes the text as UTF-8 to the file at the path, replacing it and making its folder; false when that fails. */
    public static boolean writeText(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            ensureDirectory(parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
