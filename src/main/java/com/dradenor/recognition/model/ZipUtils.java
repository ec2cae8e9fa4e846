/*
 * The path form opens the file and hands its stream to the stream form, which makes outDir if
 * needed and copies each non-directory entry through an 8 KB buffer into outDir/fileName.
 */
package com.dradenor.recognition.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a handwriting model archive: the archive holds the encrypted model as its one file, and
 * it is written to {@code outDir/fileName} (the name ModelManager then decrypts from).
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    public static void UnZipFolder(String zipPath, String outDir, String fileName) throws IOException {
        try (InputStream in = new FileInputStream(zipPath)) {
            UnZipFolder(in, outDir, fileName);
        }
    }

    /**
     * The caller's stream is closed on return, because closing the ZipInputStream also closes the
     * stream it wraps.
     */
    public static void UnZipFolder(InputStream in, String outDir, String fileName) throws IOException {
        File dir = new File(outDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // The output file is reopened and truncated for each entry, so with several
                // entries only the last one's bytes remain.
                try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    int read;
                    // read gives -1 at the end of the current entry, not at the end of the
                    // archive.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
