/*
 * Serializable data holder for app configuration: a version string, native settings with a
 * download field and two FileManifest entries, and per-platform enable rules for Android, iPad and
 * iPhone. None of these classes has logic, and every field stays null until something fills it.
 */
package app.config2;

import java.io.Serializable;

public class AppConfig implements Serializable {
    public NativeConfigs nativeConfigs;
    public NativeEnable nativeEnable;
    public String version;

    public static class NativeConfigs implements Serializable {
        public String download;
        public FileManifest enusgop;
        public FileManifest zhcngop;
    }

    public static class NativeEnable implements Serializable {
        public AndroidConfig android;
        public IpadConfig ipad;
        public IphoneConfig iphone;

        public static class AndroidConfig implements Serializable {
            public String apiLvl;
            /**
             * Boxed Integer, so unlike a primitive int it can be null.
             */
            public Integer memory;
        }

        public static class IpadConfig implements Serializable {
            public String apiLvl;
        }

        public static class IphoneConfig implements Serializable {
            public String apiLvl;
        }
    }
}
