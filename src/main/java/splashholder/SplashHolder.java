package splashholder;

import app.adcontainer.SplashAdBase;

/**
 * Holds the splash adapter that a shown splash view belongs to, so that the view's close can tell
 * that adapter's splash callback that the ad was dismissed.
 */
public final class SplashHolder {
    public AdapterRef adapterRef;

    public SplashHolder(SplashAdBase adapter) {
        this.adapterRef = adapter != null ? new AdapterRef(adapter) : null;
    }

    public static final class AdapterRef {
        public final SplashAdBase adapter;

        public AdapterRef(SplashAdBase adapter) {
            this.adapter = adapter;
        }
    }
}
