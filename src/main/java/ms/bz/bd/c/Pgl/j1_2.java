/*
 * Loads a native library by name and records each success in a HashSet, so a later request for the
 * same name returns early. It first tries dd_2.l. On UnsatisfiedLinkError it targets a file in the
 * app's private lib directory. If that file is absent, it deletes sibling files sharing the mapped
 * name and asks the pbld resolver to supply the library for x1_2's ABIs. It then loads the file
 * with System.load.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.util.Log;

import com.lorradex.gt.mt_2;
import com.lorradex.jw.dd_2;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

public final class j1_2 {
    /**
     * Names are added only after a load succeeds, so a failed load is retried on the next call.
     * The set belongs to each instance, and h1_2 builds a new loader per call.
     */
    protected final HashSet l = new HashSet();
    protected final h1_2.pblb mt;
    protected final h1_2.pgla en;

    public final void l(Context context) {
        // The context is needed on the fallback path to locate the private lib directory.
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        }
        Locale locale = Locale.US;
        l(context, "", null);
    }

    private void l(Context context, String str, String str2) {
        if (this.l.contains(str)) {
            Locale locale = Locale.US;
            return;
        }
        try {
            ((x1_2) this.mt).getClass();
            dd_2.l(str);
            this.l.add(str);
            Locale locale2 = Locale.US;
        } catch (UnsatisfiedLinkError e) {
            // Fall back to a copy in the app's private lib directory, removing stale copies first.
            Log.getStackTraceString(e);
            Locale locale3 = Locale.US;
            ((x1_2) this.mt).getClass();
            // A name already starting with lib is kept as is; otherwise System.mapLibraryName maps
            // it, so foo becomes libfoo.so.
            String mapLibraryName = str.startsWith("lib") && str.endsWith("") ? str : System.mapLibraryName(str);
            // A non-empty second argument picks a file name built by a_2.c from the mapped name, a
            // dot and that argument. Otherwise the mapped name is used unchanged.
            File file = str2 == null || str2.length() == 0 ? new File(mt_2.l(context, "lib", 0), mapLibraryName) : new File(mt_2.l(context, "lib", 0), androidx.concurrent.futures.a_2.c(mapLibraryName, ".", str2));
            // An existing file is loaded directly without calling the resolver, even when it was
            // left there by an earlier run.
            if (!file.exists()) {
                File libDir = mt_2.l(context, "lib", 0);
                ((x1_2) this.mt).getClass();
                String mapLibraryName2 = str.startsWith("lib") && str.endsWith("") ? str : System.mapLibraryName(str);
                File soFile;
                if (str2 != null && str2.length() != 0) {
                    soFile = new File(mt_2.l(context, "lib", 0), androidx.concurrent.futures.a_2.c(mapLibraryName2, ".", str2));
                } else {
                    soFile = new File(mt_2.l(context, "lib", 0), mapLibraryName2);
                }
                ((x1_2) this.mt).getClass();
                String name = str.startsWith("lib") && str.endsWith("") ? str : System.mapLibraryName(str);
                // Lists every file in lib whose name begins with the mapped name. listFiles
                // returns null when the directory cannot be read, and the cleanup is then skipped.
                File[] listFiles = libDir.listFiles(new i1_2(name));
                if (listFiles != null) {
                    int length = listFiles.length;
                    for (int i = 0; i < length; i++) {
                        File file2 = listFiles[i];
                        // Everything except the target path is removed, such as copies with a
                        // different suffix.
                        if (!file2.getAbsolutePath().equals(soFile.getAbsolutePath())) {
                            file2.delete();
                        }
                    }
                }
                // The resolver receives the context, the ABI list, the mapped name, the target
                // file and this loader. System.load then uses the same path, so if the resolver
                // leaves no file there, the load throws.
                h1_2.pgla resolver = this.en;
                String[] abis = ((x1_2) this.mt).l();
                ((x1_2) this.mt).getClass();
                String mapLibraryName3 = str.startsWith("lib") && str.endsWith("") ? str : System.mapLibraryName(str);
                ((pbld) resolver).l(context, abis, mapLibraryName3, file, this);
            }
            ((x1_2) this.mt).getClass();
            // If System.load throws, the error propagates and the name is not recorded.
            System.load(file.getAbsolutePath());
            this.l.add(str);
            Locale locale4 = Locale.US;
        }
    }

    /**
     * mt is cast to x1_2 on both the normal and fallback paths, so any other h1_2.pblb
     * implementation makes loading fail with ClassCastException.
     */
    public j1_2(h1_2.pblb mt, pbld en) {
        this.mt = mt;
        this.en = en;
    }
}
