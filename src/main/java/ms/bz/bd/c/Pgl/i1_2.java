/*
 * Accepts any file whose name starts with the given prefix. j1_2 uses it to list library copies
 * that share a mapped name.
 */
package ms.bz.bd.c.Pgl;

import java.io.File;
import java.io.FilenameFilter;

public final class i1_2 implements FilenameFilter {
    final String l;

    public i1_2(String str) {
        this.l = str;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.startsWith(this.l);
    }
}
