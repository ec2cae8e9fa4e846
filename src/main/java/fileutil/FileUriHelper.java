package fileutil;

import android.net.Uri;

import java.io.File;

public final class FileUriHelper {

    /** The file: Uri of a local file. */
    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }
}
