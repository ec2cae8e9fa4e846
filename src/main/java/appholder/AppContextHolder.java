package appholder;

/**
 * appcontext.AppContextHolder under the name these callers use, with the app identity that a
 * provider hands to it.
 */
public class AppContextHolder extends appcontext.AppContextHolder {

    protected AppContextHolder() {
    }

    /** The running app's identity: debug mode, app id, version, channel and device ids. */
    public abstract static class AppInfo {
        public abstract boolean isDebugMode();

        public abstract String getAppId();

        public abstract int getVersionCode();

        public abstract String getVersionName();

        public abstract String getChannel();

        public abstract String getDid();

        public abstract String getAdid();
    }
}
