/*
 * Describes a downloadable file set: entries by name and URL, an md5 string, and a gray strategy
 * of two ints. It holds data only.
 */
package app.config2;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, because AppConfig.NativeConfigs holds two of these.
 */
public final class FileManifest implements Serializable {
    public List<FileEntry> files;
    public GrayStrategy grayStrategy;
    public String md5;

    public static final class FileEntry implements Serializable {
        public String name;
        public String url;
    }

    public static final class GrayStrategy implements Serializable {
        public int enable;
        public int value;
    }
}
