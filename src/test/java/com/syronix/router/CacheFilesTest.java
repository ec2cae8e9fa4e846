/*
 * Checks CacheFiles on a temporary module folder that holds two tars, a diff and a catalog.
 * deleteFilesExcept keeps the named tar and the file that is neither tar nor diff, and it removes
 * the diff even though the diff is named. deleteDiffFiles removes a newly added diff and does
 * nothing for a folder that does not exist.
 */
package com.syronix.router;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String[] namesIn(File dir) throws Exception {
        String[] names = dir.list();
        // File.list gives no fixed order, so the names are sorted before comparing.
        Arrays.sort(names);
        return names;
    }

    @Test
    public void aModuleCleanupKeepsTheNamedTarsAndWhatIsNeitherTarNorDiff() throws Exception {
        File moduleDir = folder.newFolder("module");
        for (String name : new String[]{"v1.tar", "v2.tar", "v1-v2.diff", "catalog.json"}) {
            new File(moduleDir, name).createNewFile();
        }

        CacheFiles.deleteFilesExcept(moduleDir, "v2.tar", "v1-v2.diff");

        // A diff goes even when it is named among the files to keep.
        assertEquals(Arrays.asList("catalog.json", "v2.tar"), Arrays.asList(namesIn(moduleDir)));

        new File(moduleDir, "v2-v3.diff").createNewFile();
        // Only the new diff goes; the catalog and the kept tar remain.
        CacheFiles.deleteDiffFiles(moduleDir);
        assertEquals(Arrays.asList("catalog.json", "v2.tar"), Arrays.asList(namesIn(moduleDir)));

        // A folder that isn't there is left alone.
        CacheFiles.deleteDiffFiles(new File(moduleDir, "missing"));
    }
}
