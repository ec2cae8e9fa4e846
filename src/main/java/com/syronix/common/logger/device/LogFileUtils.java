/*
 * Finds the app's log folder under its private files folder, and packs a file or a whole folder
 * tree into one zip archive. zipFiles opens the archive and closes it in a finally block. addToZip
 * walks the tree depth-first and writes one entry for each regular file, named by its path below
 * base.
 */
package com.syronix.common.logger.device;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Where the log files are kept, and zipping a finished file. */
public final class LogFileUtils {

    private LogFileUtils() {
    }

    /** The app's log folder (files/zyb_log), made if missing. */
    public static String getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "zyb_log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Zips a file, or a folder's files, into zip; entries are named under base. */
    public static void zipFiles(File source, File zip, String base) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        try {
            addToZip(out, source, base == null ? "" : base);
        } finally {
            out.close();
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String base) throws IOException {
        // Example: base "logs" and file "a.txt" give the entry "logs/a.txt", and an empty base
        // gives just "a.txt". A folder's name becomes part of its children's paths, but the folder
        // gets no entry of its own.
        String name = base.length() == 0 ? file.getName() : base + "/" + file.getName();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the folder cannot be read, and such a folder adds
            // nothing.
            if (children != null) {
                for (File child : children) {
                    addToZip(out, child, name);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, so the loop copies 8 KB at a time until
            // then.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
