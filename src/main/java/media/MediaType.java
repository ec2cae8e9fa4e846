package media;

import java.util.EnumSet;
import java.util.Set;

/**
 * The picture types that the album chooser offers (SelectionSpec.mimeTypeSet); each reads as its MIME
 * type, which the chooser hands to the platform's picker.
 */
public enum MediaType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mimeType;

    MediaType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Every picture type: what the album launchers let the user pick. */
    public static Set<MediaType> imageTypes() {
        return EnumSet.allOf(MediaType.class);
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
