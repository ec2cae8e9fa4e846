/*
 * Reads and writes whole text files through AtomicFile, so a write replaces the file only when
 * complete. readText returns every line followed by the system line separator; writeText writes
 * the string's bytes in the platform default charset and commits, rolling back on an IOException.
 */
package util.file;

import android.util.AtomicFile;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String readText(@NonNull File file) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 18318,
                new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();

        // openRead restores the backup file when one exists, so reads see the last committed
        // content.
        AtomicFile af = new AtomicFile(file);

        try (BufferedReader br = new BufferedReader(new InputStreamReader(af.openRead()))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                // Every line, the last included, gets a separator: an empty file yields "" and a
                // file "a\r\nb" yields "a", separator, "b", separator.
                sb.append(System.lineSeparator());
            }
        }

        return sb.toString();
    }

    public static void writeText(@NonNull File file, @NonNull String text) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, text}, null, changeQuickRedirect, true, 18317,
                new Class[]{File.class, String.class}, boolean.class);
        if (result.isSupported) {
            return;
        }
        AtomicFile af = new AtomicFile(file);

        try {
            FileOutputStream fow = af.startWrite();
            try {
                fow.write(text.getBytes());
                // finishWrite syncs, closes and commits the new file; the later close on the
                // already closed stream has no effect.
                af.finishWrite(fow);
            } catch (Throwable t) {
                try {
                    if (fow != null) {
                        fow.close();
                    }
                } catch (Throwable suppressed) {
                    t.addSuppressed(suppressed);
                }
                throw t;
            }
            if (fow != null) {
                fow.close();
            }
        } catch (IOException e) {
            // Only an IOException leads to failWrite before rethrowing; other throwables from the
            // inner block propagate without it.
            af.failWrite(null);
            throw e;
        }
    }
}
