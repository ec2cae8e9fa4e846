package tk;

import android.webkit.MimeTypeMap;

/**
 * The mime type of a web resource from its url's file extension, as the platform knows it.
 */
public class MimeTypeResolver {

    /** The mime type, or null when the url has no extension or the platform knows none for it. */
    public String getMimeType(String url) {
        if (url == null) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(java.util.Locale.ROOT));
    }
}
