/*
 * Writes a small tar by hand at the cache path CachePaths gives for a module and hash, then asks
 * TarModuleManager for that module and reads pages through TarModule. The helpers write bare
 * 512-byte headers, the entry data and zero padding. The test covers a './'-prefixed name, a
 * directory entry, a long-name entry, and lookups that must return null. It also checks that
 * opening the module left a catalog file that a TarModule built from the tar and catalog paths can
 * read from.
 */
package com.syronix.hybrid.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import paths.CachePaths;

/** A module's pages are read straight from its tar in the router's cache, through the tar's catalog. */
@RunWith(RobolectricTestRunner.class)
public class TarModuleManagerTest {

    /**
     * Fills only some header fields: the name in bytes 0 to 99 (cut at 100), the size as 11 octal
     * digits at offset 124, and the type flag at 156. Every other byte, the checksum included,
     * stays zero. Example: a size of 15 is written as 00000000017.
     */
    private static byte[] header(String name, int size, char type) {
        byte[] header = new byte[512];
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(nameBytes, 0, header, 0, Math.min(nameBytes.length, 100));
        byte[] sizeBytes = String.format("%011o", size).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(sizeBytes, 0, header, 124, sizeBytes.length);
        header[156] = (byte) type;
        return header;
    }

    private static void writeEntry(FileOutputStream out, String name, byte[] data, char type) throws Exception {
        out.write(header(name, data.length, type));
        out.write(data);
        // Pads the data to the next 512-byte boundary. The outer % 512 makes an exact multiple add
        // nothing, zero length included. Example: 15 bytes get 497 zeros.
        out.write(new byte[(512 - data.length % 512) % 512]);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    @Test
    public void servesAModuleFileFromItsTarAndKeepsTheCatalog() throws Exception {
        File tar = CachePaths.getTarFilePath("course", "h1");
        tar.getParentFile().mkdirs();
        // "static/" (7) plus 120 letters plus ".js" (3) gives 130 characters. That is over the
        // 100-byte name field, so the name needs a long-link entry.
        String longName = "static/" + new String(new char[120]).replace('\0', 'a') + ".js";
        try (FileOutputStream out = new FileOutputStream(tar)) {
            writeEntry(out, "./index.html", "<html>hi</html>".getBytes(StandardCharsets.UTF_8), '0');
            writeEntry(out, "static/", new byte[0], '5');
            // The long-link entry's data is the full name plus a trailing NUL. The header that
            // follows holds only the first 100 characters, so the lookup by longName shows that
            // the reader joins the two.
            writeEntry(out, "././@LongLink", (longName + "\0").getBytes(StandardCharsets.UTF_8), 'L');
            writeEntry(out, longName.substring(0, 100), "var a;".getBytes(StandardCharsets.UTF_8), '0');
            // Two zero blocks end the archive.
            out.write(new byte[1024]);
        }

        TarModule module = TarModuleManager.INSTANCE.getLegacyTarModule("course", "h1");
        assertNotNull(module);
        // The entry is stored as "./index.html" but found as "/index.html", and later as
        // "index.html". All three forms name the same page.
        assertEquals("<html>hi</html>", read(module.getInputStream("/index.html")));
        assertEquals("var a;", read(module.getInputStream(longName)));
        // A directory entry is not served as a file.
        assertNull(module.getInputStream("static/"));
        assertNull(module.getInputStream("missing.css"));

        File catalog = CachePaths.getCatalogFilePath("course", "h1");
        assertTrue(catalog.exists());
        // A module opened from the tar together with the catalog written above still finds the
        // page by name.
        TarModule fromCatalog = new TarModule("course", "h1", tar.getAbsolutePath(), catalog.getAbsolutePath(), null);
        assertEquals("<html>hi</html>", read(fromCatalog.getInputStream("index.html")));
    }

    @Test
    public void aModuleWithoutItsTarIsNotServed() {
        // No tar exists at this module's cache path, so the manager returns null rather than a
        // module.
        assertNull(TarModuleManager.INSTANCE.getLegacyTarModule("absent", "h9"));
    }
}
