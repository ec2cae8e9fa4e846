/*
 * Starts a sub log task, writes one log with the sub tag and one without, and reads the task's
 * text file in the app's log directory. Stopping the task deletes that text file and leaves one
 * zip.
 */
package com.syronix.common.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.syronix.common.logger.device.LogFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A sub log task writes the lines of its sub tag to its own file, encoded text decoded, and zips the file when it stops. */
@RunWith(RobolectricTestRunner.class)
public class LogSessionTest {

    @Test
    public void aSubTaskKeepsItsSubTagsLinesDecodedAndZipsTheFileWhenItStops() throws Exception {
        File dir = new File(LogFileUtils.getLogDir(RuntimeEnvironment.getApplication()));
        Log.startSubLogTask("upload", "upload");
        // Both the plain line and the encoded line go to the task's file, the encoded one readable
        // as it was written.
        new Log("Pay", true).addSubTag("upload").e("card ok").encode("secret text");
        // No sub tag, so this line stays out of the task's file.
        new Log("Other", true).e("not for the task");

        // The task's file is the .txt whose name contains "_upload_".
        File[] texts = dir.listFiles((d, name) -> name.endsWith(".txt") && name.contains("_upload_"));
        assertEquals(1, texts.length);
        String content = new String(Files.readAllBytes(texts[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(content.contains("card ok"));
        assertTrue(content.contains("secret text"));
        assertFalse(content.contains("not for the task"));

        Log.stopSubLogTask("upload");
        // texts[0] is the File found before stopping; it no longer exists, and exactly one zip
        // named with "upload" is there.
        assertFalse(texts[0].exists());
        assertEquals(1, dir.listFiles((d, name) -> name.endsWith(".zip") && name.contains("upload")).length);
    }
}
