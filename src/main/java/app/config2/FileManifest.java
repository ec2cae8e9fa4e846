package app.config2;

import java.util.List;

/**
 * Not Serializable, although AppConfig.NativeConfigs holds two of these.
 */
public final class FileManifest {
    public List<FileEntry> files;
    public GrayStrategy grayStrategy;
    public String md5;

    public static final class FileEntry {
        public String name;
        public String url;
    }

    public static final class GrayStrategy {
        /**
         * Plain ints default to 0 when unset.
         */
        public int enable;
        public int value;
    }
}
