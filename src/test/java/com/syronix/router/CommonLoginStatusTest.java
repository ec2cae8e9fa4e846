/*
 * Tests CommonLoginStatus.download against a LoopbackServer. On a good reply, the body lands at
 * RouteV3CacheFileUtil's tar path for the record's name and hash, and the record is marked
 * finished. On a 404 no file is left, the record is marked as an error, and needUpdate stays set.
 */
package com.syronix.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import hybridconfig.HybridConfig;
import routecache.RouteV3CacheFileUtil;
import testsupport.LoopbackServer;

/** The router downloads a module's resource tar from its record's url into the module cache. */
@RunWith(RobolectricTestRunner.class)
public class CommonLoginStatusTest {
    private LoopbackServer server;
    /**
     * Runnable::run as the executor runs any task it is handed at once on the calling thread, so
     * download's work is finished when it returns.
     */
    private final CommonLoginStatus updater = new CommonLoginStatus(new HybridConfig(), Runnable::run);

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Name and hash choose the cache file, and url is the server base plus the path. needUpdate
     * starts true so the tests can see whether download clears it.
     */
    private FileProviderUtils record(String name, String hash, String path) {
        FileProviderUtils record = new FileProviderUtils();
        record.name = name;
        record.hash = hash;
        record.url = server.url() + path;
        record.needUpdate = true;
        return record;
    }

    @Test
    public void aDownloadedTarLandsInTheModuleFolderAndFinishesTheRecord() throws Exception {
        server.reply = "tar-bytes";
        FileProviderUtils record = record("course", "v2", "/course/v2.tar");

        assertTrue(updater.download(record));

        File tar = RouteV3CacheFileUtil.getTarFilePath("course", "v2");
        assertEquals("tar-bytes", new String(Files.readAllBytes(tar.toPath()), StandardCharsets.UTF_8));
        // The request went to the record's own url path, not to one built from the name and hash.
        assertEquals("/course/v2.tar", server.lastPath());
        assertEquals(CommonLoginStatus.STATUS_FINISH, record.status);
        assertFalse(record.needUpdate);
    }

    @Test
    public void aFailedDownloadLeavesNoTarAndMarksTheRecordFailed() {
        server.status = 404;
        FileProviderUtils record = record("exam", "v1", "/exam/v1.tar");

        assertFalse(updater.download(record));

        // No partial tar remains after the failed response.
        assertFalse(RouteV3CacheFileUtil.getTarFilePath("exam", "v1").exists());
        assertEquals(CommonLoginStatus.STATUS_ERROR, record.status);
        assertTrue(record.needUpdate);
    }
}
