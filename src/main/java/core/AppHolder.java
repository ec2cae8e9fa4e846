package core;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the process's Application once the core set-up has run; readers go through
 * {@link Accessor}, whose patch hook may hand in another holder.
 */
public final class AppHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static volatile AppHolder instance;

    public static final Accessor accessor = new Accessor();

    public final Application application;

    public AppHolder(Application application) {
        this.application = application;
    }

    public static final class Accessor {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
