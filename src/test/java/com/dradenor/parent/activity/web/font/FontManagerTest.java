/*
 * Checks how FontManager turns a page's local-font request into a file in a fonts folder beside
 * the cache directory. The test creates kai.ttf inside that folder and outside.ttf one level above
 * it. A name with the native_local_font prefix must resolve only for the file that exists. A path
 * that climbs out with ../ must give null, and so must song.ttf, which was never created.
 */
package com.dradenor.parent.activity.web.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.common.utils.DirectoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A web page's local font is served from the app's fonts folder, and from nowhere outside it. */
@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {

    @Test
    public void aDownloadedFontIsFoundByItsNameAndANameLeavingTheFolderIsNot() throws Exception {
        DirectoryManager.init(RuntimeEnvironment.getApplication());
        // The fonts folder sits under the cache directory's parent, which the canonical-path match
        // below confirms the manager also uses.
        File fonts = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE).getParentFile(), "fonts");
        fonts.mkdirs();
        File font = new File(fonts, "kai.ttf");
        // Empty files are enough, because only existence and location are checked and never the
        // font's contents.
        new FileOutputStream(font).close();
        // This file lies one level above fonts, exactly where ../outside.ttf would reach.
        new FileOutputStream(new File(fonts.getParentFile(), "outside.ttf")).close();

        assertEquals("kai.ttf", FontManager.INSTANCE.getFontName("native_local_font/kai.ttf"));
        assertNull(FontManager.INSTANCE.getFontName("native_local_font/kai.woff"));
        // Canonical paths are compared so that relative segments or links in the cache root cannot
        // make equal files look different.
        assertEquals(font.getCanonicalPath(), FontManager.INSTANCE.getFileByPath("kai.ttf", "/native_local_font/kai.ttf").getCanonicalPath());
        assertTrue(FontManager.INSTANCE.existsFontByName("kai.ttf"));
        assertNull(FontManager.INSTANCE.getFileByPath("../outside.ttf", "/native_local_font/../outside.ttf"));
        assertFalse(FontManager.INSTANCE.existsFontByName("../outside.ttf"));
        assertNull(FontManager.INSTANCE.getFileByPath("song.ttf", "/native_local_font/song.ttf"));
    }
}
