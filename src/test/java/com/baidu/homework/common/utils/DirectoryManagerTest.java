/*
 * Registers a custom directory kind and fills it and two built-in kinds, SHARE and IMAGE, with
 * files. It then runs clearCache and checks which files survive. The old image is back-dated so
 * that its age, rather than its kind, decides its fate.
 */
package com.baidu.homework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Directories are handed out by kind; clearing the cache keeps each kind's files for its days. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryManagerTest {

    @Test
    public void clearCacheRemovesOnlyWhatItsKindNoLongerKeeps() throws IOException {
        // -1 as the second argument is expected, from the checks below, to keep this kind's files
        // however old they are.
        DirectoryManager.DirectoryType kept = new DirectoryManager.DirectoryType("fonts", -1);
        DirectoryManager.registerDirectory(kept);
        // getDirectory creates the folder, named after the type, on demand.
        File fontDir = DirectoryManager.getDirectory(kept);
        assertTrue(fontDir.isDirectory());
        assertEquals("fonts", fontDir.getName());

        File font = new File(fontDir, "a.ttf");
        File shared = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.SHARE), "share.jpg");
        File freshImage = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "new.jpg");
        File oldImage = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "old.jpg");
        for (File file : new File[]{font, shared, freshImage, oldImage}) {
            assertTrue(file.createNewFile());
        }
        // 8 * 24 * 60 * 60 * 1000 = 691,200,000 ms, making the file eight days old.
        oldImage.setLastModified(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);

        // Expected: the font survives, the SHARE file goes even though it is new, and IMAGE keeps
        // the new file but drops the eight-day-old one.
        DirectoryManager.clearCache();

        assertTrue(font.exists());
        assertFalse(shared.exists());
        assertTrue(freshImage.exists());
        assertFalse(oldImage.exists());
    }
}
